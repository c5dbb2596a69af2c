/*
 * Runs a single-screen chat that sends typed text or a picked image to a chat model through
 * ApiClient and streams the reply into the last assistant bubble. A picked image is first turned
 * into text, by the online vision engines when any key is set and otherwise by LocalOcr, and that
 * text is passed along with the message history. All messages and day headers live in items, which
 * is handed to ChatAdapter, and every insertion goes through addMessage so headers stay in step.
 * The sending flag blocks a second send until finishSend clears it, and saveHistory and
 * loadHistory keep the messages as JSON in shared preferences.
 */
package com.lanmevan.app

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanmevan.app.databinding.ActivityMainBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding
    lateinit var adapter: ChatAdapter
    /**
     * Holds Item.Day headers and Item.Msg entries in display order; every change must be followed
     * by an adapter notify call.
     */
    val items = mutableListOf<Item>()
    /**
     * Set by sendMessage and cleared only by finishSend; sendCurrent and updateSendEnabled both
     * read it.
     */
    private var sending = false
    /**
     * Full image data URL (long side at most 1280, JPEG quality 85) waiting to be sent; while it
     * is non-null the send button is enabled even with empty text.
     */
    private var pendingImageDataUrl: String? = null
    /**
     * Thumbnail (long side at most 300, quality 70) that is stored with the user message and in
     * history in place of the full image.
     */
    private var pendingImageThumb: String? = null
    /**
     * Day text of the last header inserted; it is reset when the list is cleared.
     */
    private var lastDayKey = ""
    lateinit var sysPrompt: String
    private val prefs by lazy { getSharedPreferences("chenhansheng_prefs", MODE_PRIVATE) }

    /**
     * The callback gets a null uri when the picker is cancelled, and then nothing changes.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) onImagePicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash library requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // readAsset returns an empty string on any failure, so a missing or blank asset falls back
        // to the built-in prompt.
        sysPrompt = readAsset("system_prompt.txt").ifBlank { defaultPrompt() }
        setupList()
        setupInput()
        setupChips()
        setupTopBar()
        setupTopButton()
        // History is loaded after setupList because addMessage needs the adapter, and the welcome
        // messages are added only when nothing was restored.
        loadHistory()
        if (items.isEmpty()) showWelcome()

        if (!SettingsStore.hasDeepseekKey(this)) {
            // Posted with a delay rather than shown directly during onCreate. It is shown only while
            // started: if the app was left it waits until the app is back, and is dropped on destroy.
            binding.root.postDelayed({ lifecycleScope.launchWhenStarted { SettingsDialog.newInstance().show(supportFragmentManager, "settings") } }, 700)
        }
    }

    private fun setupList() {
        adapter = ChatAdapter(items)
        // stackFromEnd keeps a short conversation anchored to the bottom of the list.
        binding.recycler.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val lm = rv.layoutManager as LinearLayoutManager
                // The top button appears once the first visible position is above 6, that is from
                // the eighth item on.
                binding.btnTop.visibility =
                    if (lm.findFirstVisibleItemPosition() > 6) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * Adds a Day header before the message when its day text differs from the last header's. Two
     * messages on the same day share one header, and a message on the next day gets a new header
     * first. Only the previous header is compared, so a day that comes back after another day gets
     * a second header.
     */
    private fun addMessage(msg: Message) {
        val day = ChatAdapter.dayText(msg.ts)
        if (day != lastDayKey) {
            lastDayKey = day
            items.add(Item.Day(day))
            adapter.notifyItemInserted(items.size - 1)
        }
        items.add(Item.Msg(msg))
        adapter.notifyItemInserted(items.size - 1)
        binding.recycler.smoothScrollToPosition(items.size - 1)
    }

    /**
     * Replaces the text of the streaming assistant bubble, which sendMessage creates as a
     * placeholder, and keeps the list scrolled to the end.
     */
    fun updateLastAi(text: String) {
        adapter.updateStreaming(text)
        binding.recycler.smoothScrollToPosition(items.size - 1)
    }

    private fun setupInput() {
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every edit re-evaluates whether the send button is enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateSendEnabled()
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.inputText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) { sendCurrent(); true } else false
        }
        binding.btnSend.setOnClickListener { sendCurrent() }
        binding.btnImage.setOnClickListener { pickImage.launch("image/*") }
        // Dropping both pending strings makes an empty input unsendable again.
        binding.imgPreviewCancel.setOnClickListener {
            pendingImageDataUrl = null
            pendingImageThumb = null
            binding.imgPreviewWrap.visibility = View.GONE
            updateSendEnabled()
        }
    }

    private fun onImagePicked(uri: Uri) {
        // The full data URL is built first. If it fails, the toast is shown and the previous
        // pending image is left untouched.
        val dataUrl = compressToDataUrl(uri, 1280, 85)
        if (dataUrl == null) {
            Toast.makeText(this, R.string.image_read_fail, Toast.LENGTH_SHORT).show()
            return
        }
        // A failed thumbnail does not block sending: the pending image is still set, but the
        // decoded bytes are empty, so the preview stays hidden.
        val thumb = compressToDataUrl(uri, 300, 70)
        pendingImageDataUrl = dataUrl
        pendingImageThumb = thumb
        val thumbB64 = thumb?.removePrefix("data:image/jpeg;base64,") ?: ""
        val bytes = Base64.decode(thumbB64, Base64.DEFAULT)
        if (bytes.isNotEmpty()) {
            binding.imgPreview.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            binding.imgPreviewWrap.visibility = View.VISIBLE
        }
        updateSendEnabled()
    }

    private fun updateSendEnabled() {
        // Sending needs content (non-blank text or a pending image) and no request in flight.
        val has = binding.inputText.text.isNotBlank() || pendingImageDataUrl != null
        binding.btnSend.isEnabled = has && !sending
    }

    private fun sendCurrent() {
        if (sending) return
        val text = binding.inputText.text.toString().trim()
        // The pending values are captured before they are cleared, so the request keeps them while
        // the input is reset for the next message.
        val imgData = pendingImageDataUrl
        val imgThumb = pendingImageThumb
        if (text.isBlank() && imgData == null) return

        pendingImageDataUrl = null
        pendingImageThumb = null
        binding.imgPreviewWrap.visibility = View.GONE
        binding.inputText.setText("")
        updateSendEnabled()
        sendMessage(text, imgData, imgThumb)
    }

    private fun sendMessage(text: String, imgDataUrl: String?, imgThumb: String?) {
        // An image-only message is shown and stored under a fixed placeholder text.
        val displayText = if (text.isBlank()) "［图片］" else text
        // The user message carries only the thumbnail. It is saved at once, so it persists even if
        // the reply fails.
        addMessage(Message("user", displayText, System.currentTimeMillis(), imgThumb))
        saveHistory()
        sending = true
        updateSendEnabled()
        // The "…" bubble is the placeholder that the streaming callbacks below overwrite.
        addMessage(Message("assistant", "…", System.currentTimeMillis()))

        // The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            var visionDesc: String? = null
            // 图片 → 视觉
            if (imgDataUrl != null) {
                // Every engine is mapped to its key, blank keys included, and ApiClient.vision
                // receives the whole map.
                val visionKeys = SettingsStore.VISION_ENGINES.associateWith { SettingsStore.getVisionKey(this@MainActivity, it) }
                val hasVisionKey = visionKeys.values.any { it.isNotBlank() }
                var visionError: String? = null
                if (hasVisionKey) {
                    try {
                        visionDesc = ApiClient.vision(imgDataUrl, visionKeys)
                    } catch (e: Exception) {
                        // Only the exception message is kept, so it can be shown in the failure
                        // text below.
                        visionError = e.message
                    }
                }
                // Fallback：本地 OCR 提字；都拿不到实质内容就明说
                if (visionDesc.isNullOrBlank()) {
                    val plain = LocalOcr.ocr(this@MainActivity, imgDataUrl)
                    visionDesc = if (plain.isNotBlank()) "（本地 OCR 提取的图片文字：$plain）" else null
                }
                // With no usable description, the bubble gets one of two messages, chosen by
                // whether any vision key existed, and the model is not called.
                if (visionDesc.isNullOrBlank()) {
                    val tail = if (hasVisionKey)
                        "识图失败：${visionError ?: "引擎未返回内容"}；本地也未识别到文字。请稍后再试或补配其他视觉引擎"
                    else
                        "未配置在线识图 Key，且本地未识别到文字（图片可能无文字内容）。点右上角 ⚙ 配置任意视觉引擎即可正常识图"
                    updateLastAi(tail)
                    finishSend()
                    return@launch
                }
            }

            val key = SettingsStore.getDeepseekKey(this@MainActivity)
            // A missing key is checked after the image step, and the bubble then shows the
            // key_need text instead of a reply.
            if (key.isBlank()) {
                updateLastAi(getString(R.string.key_need))
                finishSend()
                return@launch
            }

            // The history sent to the model holds every message in the list, including the user
            // message just added.
            val msgs = items.filterIsInstance<Item.Msg>().map { it.message }
            // On each chunk, the first chunk replaces "…" and later ones are appended, so "…",
            // "好", "的" yields "好" and then "好的". On completion the full text replaces the bubble,
            // or a fixed note if it is empty. An error shows error_prefix plus the message. Both
            // of these end by saving and calling finishSend.
            ApiClient.streamDeepSeek(
                msgs,
                visionDesc,
                key,
                sysPrompt,
                { chunk -> adapter.updateStreaming(adapter.lastAiContent().let { if (it == "…") chunk else it + chunk }); binding.recycler.smoothScrollToPosition(items.size - 1) },
                { full -> adapter.updateStreaming(full.ifEmpty { "（没有回复）" }); saveHistory(); finishSend() },
                { err -> updateLastAi(getString(R.string.error_prefix) + err); saveHistory(); finishSend() }
            )
        }
    }

    /**
     * Every exit path of sendMessage ends here, which re-enables sending and returns focus to the
     * input.
     */
    fun finishSend() {
        sending = false
        updateSendEnabled()
        binding.inputText.requestFocus()
    }

    // ---------- 快捷 chips ----------
    private fun setupChips() {
        val chips = arrayOf("怎么跟领导处关系？", "饭局上怎么敬酒不尴尬？", "追女生有没有好办法？", "失恋了，怎么走出来？", "被同事穿小鞋怎么办？")
        for (c in chips) {
            // The chip is inflated without attaching, so it gets chipsRow's layout params before
            // addView adds it.
            val tv = layoutInflater.inflate(R.layout.item_chip, binding.chipsRow, false) as TextView
            tv.text = c
            // Tapping a chip replaces the input text and sends it; while a send is running,
            // sendCurrent returns early and the chip text stays in the input.
            tv.setOnClickListener {
                binding.inputText.setText(c)
                sendCurrent()
            }
            binding.chipsRow.addView(tv)
        }
    }

    // ---------- 顶栏 ----------
    private fun setupTopBar() {
        binding.btnSettings.setOnClickListener {
            SettingsDialog.newInstance().show(supportFragmentManager, "settings")
        }
        binding.btnMore.setOnClickListener { showMoreMenu() }
    }

    private fun showMoreMenu() {
        // The order of this array must match the indices 0 to 2 handled in the when below.
        val opts = arrayOf(getString(R.string.menu_top), getString(R.string.menu_clear), getString(R.string.menu_about))
        AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert).setTitle("更多")
            .setItems(opts) { _, which ->
                when (which) {
                    0 -> binding.recycler.smoothScrollToPosition(0)
                    1 -> confirmClear()
                    2 -> Toast.makeText(this, R.string.about_text, Toast.LENGTH_LONG).show()
                }
            }
            .show()
    }

    private fun confirmClear() {
        // An already empty list only shows the clear_ok toast, without a dialog.
        if (items.isEmpty()) { Toast.makeText(this, R.string.clear_ok, Toast.LENGTH_SHORT).show(); return }
        AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert).setMessage(R.string.confirm_clear)
            .setPositiveButton("确定") { _, _ ->
                items.clear(); lastDayKey = ""; adapter.notifyDataSetChanged()
                // The stored history is removed as well, and showWelcome then saves the new
                // welcome messages again.
                prefs.edit().remove("history").apply()
                showWelcome()
            }
            .setNegativeButton("取消", null).show()
    }

    private fun setupTopButton() {
        binding.btnTop.setOnClickListener { binding.recycler.smoothScrollToPosition(0) }
    }

    private fun showWelcome() {
        // The two welcome messages arrive 350 ms and then 800 ms apart and are saved only after
        // both are added; leaving the activity earlier cancels the rest.
        lifecycleScope.launch {
            delay(350)
            addMessage(Message("assistant", "哟，来啦？坐下聊。老子陈汉升，港城人，现在东海财经学院读书。", System.currentTimeMillis()))
            delay(800)
            addMessage(Message("assistant", "有啥事儿直说——感情上的、饭局上的、工作上的、被人欺负了，都能跟你掰扯两句。发图也行，老子眼神好使。", System.currentTimeMillis()))
            saveHistory()
        }
    }

    // ---------- 持久化 ----------
    fun saveHistory() {
        // Only Msg items are written; day headers are rebuilt by addMessage on load. The "img"
        // field is present only for messages with a thumbnail, and any error is ignored.
        try {
            val arr = JSONArray()
            items.filterIsInstance<Item.Msg>().forEach {
                val o = JSONObject()
                o.put("role", it.message.role); o.put("content", it.message.content); o.put("ts", it.message.ts)
                it.message.imgThumb?.let { t -> o.put("img", t) }
                arr.put(o)
            }
            prefs.edit().putString("history", arr.toString()).apply()
        } catch (_: Exception) {}
    }

    /**
     * Missing fields default to role "user", empty content and the current time. A blank img
     * becomes null. A parse error stops the loop but keeps the messages already added.
     */
    private fun loadHistory() {
        try {
            val raw = prefs.getString("history", null) ?: return
            val arr = JSONArray(raw)
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val role = o.optString("role", "user")
                val content = o.optString("content", "")
                val ts = o.optLong("ts", System.currentTimeMillis())
                val img = o.optString("img", "").takeIf { it.isNotBlank() }
                addMessage(Message(role, content, ts, img))
            }
        } catch (_: Exception) {}
    }

    // ---------- Assets & 图片 ----------
    private fun readAsset(name: String): String = try {
        // Any failure to open or read the asset yields an empty string.
        assets.open(name).bufferedReader().use { it.readText() }
    } catch (_: Exception) { "" }

    /**
     * Returns null if the stream cannot be opened, the image cannot be decoded, or any step
     * throws.
     */
    private fun compressToDataUrl(uri: Uri, maxSide: Int, quality: Int): String? {
        return try {
            val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
            // Decoded at the largest power-of-two reduction that keeps the long side at least
            // maxSide, so a large photo is never decoded at full size.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
            var sample = 1
            // Integer division. For a 4000x3000 image with maxSide 300, the steps are 2000, 1000,
            // 500 and then 250, which is below 300, so sample is 8. The image is decoded at
            // 500x375 and then scaled by 0.6 to 300x225.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size,
                BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
            // Never upscales: the factor is capped at 1. A 4000x3000 photo with maxSide 1280 is
            // decoded at 2000x1500, gets 1280/2000 = 0.64 and becomes 1280x960. The coerceAtLeast(1)
            // keeps a very thin image, such as 10000x1 scaled to 1280x0, at a valid size of at least 1.
            val scale = minOf(1f, maxSide.toFloat() / maxOf(bitmap.width, bitmap.height))
            val scaled = Bitmap.createScaledBitmap(bitmap,
                (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            val out = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
            // createScaledBitmap can return the same bitmap when the size is unchanged, so the
            // source is recycled separately only when it differs.
            if (scaled != bitmap) bitmap.recycle()
            scaled.recycle()
            "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        } catch (_: Exception) { null }
    }

    /**
     * Built-in persona prompt, used when system_prompt.txt is missing or blank.
     */
    private fun defaultPrompt(): String =
        "# 你的人物设定\n你是陈汉升，18岁，东海财经学院公共管理二班学生。你的灵魂是35岁重生归来的成功商人。\n" +
        "说话短句为主，口头禅\"老子\"\"嘿嘿\"，先结论后理由，反问句是核心武器。\n" +
        "对用户当兄弟处，随意直接；聊正经事时靠谱认真。"
}
