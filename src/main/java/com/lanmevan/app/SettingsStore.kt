/*
 * Keeps one deepseek key and four vision-engine keys as strings in a private SharedPreferences
 * file, each under its own constant name. Readers return an empty string when nothing is stored.
 * The has checks treat blank values as absent.
 */
package com.lanmevan.app

import android.content.Context
import android.content.SharedPreferences

// 设置键值存储：纯本地 SharedPreferences
object SettingsStore {

    private const val PREFS = "lanmevan_prefs"
    private const val KEY_DEEPSEEK = "deepseek_key"
    private const val KEY_GLM = "glm_key"
    private const val KEY_QWEN = "qwen_key"
    private const val KEY_SILICONFLOW = "siliconflow_key"
    private const val KEY_GEMINI = "gemini_key"

    /**
     * Drives hasAnyVisionKey, and each name here must also have a branch in getVisionKey or it
     * falls back to the glm key.
     */
    val VISION_ENGINES = listOf("glm", "qwen", "siliconflow", "gemini")

    private fun prefs(ctx: Context): SharedPreferences =
        ctx.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getDeepseekKey(ctx: Context): String = prefs(ctx).getString(KEY_DEEPSEEK, "") ?: ""

    fun getVisionKey(ctx: Context, engine: String): String {
        val key = when (engine) {
            "glm" -> KEY_GLM
            "qwen" -> KEY_QWEN
            "siliconflow" -> KEY_SILICONFLOW
            "gemini" -> KEY_GEMINI
            else -> KEY_GLM
        }
        return prefs(ctx).getString(key, "") ?: ""
    }

    fun hasDeepseekKey(ctx: Context): Boolean = getDeepseekKey(ctx).isNotBlank()

    fun hasAnyVisionKey(ctx: Context): Boolean =
        VISION_ENGINES.any { getVisionKey(ctx, it).isNotBlank() }

    fun save(
        ctx: Context,
        deepseek: String,
        glm: String,
        qwen: String,
        siliconflow: String,
        gemini: String,
    ) {
        // One edit rewrites all five keys together, trimmed, and apply updates memory at once
        // while writing to disk asynchronously.
        prefs(ctx).edit()
            .putString(KEY_DEEPSEEK, deepseek.trim())
            .putString(KEY_GLM, glm.trim())
            .putString(KEY_QWEN, qwen.trim())
            .putString(KEY_SILICONFLOW, siliconflow.trim())
            .putString(KEY_GEMINI, gemini.trim())
            .apply()
    }
}
