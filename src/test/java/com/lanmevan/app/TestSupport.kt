/*
 * Helpers shared by the Robolectric tests: launching MainActivity, running the main looper until a
 * condition holds, and reading the chat messages and the saved history.
 */
package com.lanmevan.app

import android.content.Intent
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Starts MainActivity as the launcher does and lets the welcome lines play. */
fun launch(): MainActivity {
    // A launcher intent, so the activity takes its normal start path.
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    // Two seconds of looper time lets the timed welcome and the key dialog run.
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    return activity
}

/** Runs the main looper, a little time at a time, until cond holds (network replies come back on it). */
fun waitUntil(cond: () -> Boolean) {
    // Gives up with "timed out" after 30 s of real time.
    val end = System.currentTimeMillis() + 30_000
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // The sleep lets the network threads make progress between looper runs.
        Thread.sleep(10)
    }
}

/**
 * Messages only, in list order, without the day rows.
 */
fun MainActivity.messages(): List<Message> = items.filterIsInstance<Item.Msg>().map { it.message }

/**
 * Returns null when no history is stored.
 */
fun MainActivity.savedHistory(): String? =
    getSharedPreferences("chenhansheng_prefs", android.content.Context.MODE_PRIVATE).getString("history", null)
