/*
 * End-to-end tests of sending text, chips and pictures, run against a local ApiStandIn server
 * started with the keys sk-test, glm-test and gemini-test. Each test points ApiClient at that
 * server through lanmevan.apiBase and clears the property afterwards. Pictures arrive through a
 * registered content URI and the result of the picker activity. Replies come in on background
 * threads, so the tests poll with waitUntil. The server's reply echoes the last user message,
 * which shows exactly what was sent, including the appended vision description.
 */
package com.lanmevan.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.lanmevan.app.databinding.ItemMsgUserBinding
import com.lanmevan.standin.ApiStandIn
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiStandIn

    @Before
    fun startServer() {
        // A fresh server for each test; its base URL replaces every endpoint's host.
        server = ApiStandIn("sk-test", "glm-test", "gemini-test")
        System.setProperty("lanmevan.apiBase", server.baseUrl())
    }

    @After
    fun stopServer() {
        // Cleared so that later tests do not send requests to a closed server.
        System.clearProperty("lanmevan.apiBase")
        server.close()
    }

    /**
     * Builds a white JPEG of the given size, with black text drawn at mid-height when text is
     * given.
     */
    private fun picture(width: Int, height: Int, text: String?): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        if (text != null) canvas.drawText(text, 40f, height / 2f, Paint().apply { textSize = 110f; color = Color.BLACK })
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }

    private fun pick(activity: MainActivity, bytes: ByteArray) {
        // The URI is keyed by the bytes' hash, so each picture gets its own supplier.
        val uri = Uri.parse("content://test.pictures/" + bytes.contentHashCode())
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        activity.binding.btnImage.performClick()
        val shadow = shadowOf(activity)
        // Answers the picker intent the image button started, as if the user had chosen uri.
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun textIsSentAndReplyStreamsIntoAiBubble() {
        SettingsStore.save(ctx, "sk-test", "", "", "", "")
        val activity = launch()
        activity.binding.inputText.setText("你好")
        // The keyboard's send action sends just as the button does.
        activity.binding.inputText.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Sending adds the user message and a "…" placeholder at once, and clears the input.
        assertEquals(listOf("你好", "…"), activity.messages().takeLast(2).map { it.content })
        assertEquals("", activity.binding.inputText.text.toString())

        // The finished reply is also the last entry in the saved history.
        waitUntil { activity.adapter.lastAiContent() == "收到：你好" }
        val saved = JSONArray(activity.savedHistory())
        assertEquals("收到：你好", saved.getJSONObject(saved.length() - 1).getString("content"))
    }

    @Test
    fun chipSendsItsTextAndStaysInInputWhileReplying() {
        SettingsStore.save(ctx, "sk-test", "", "", "", "")
        val activity = launch()
        val first = activity.binding.chipsRow.getChildAt(0) as TextView
        val second = activity.binding.chipsRow.getChildAt(1) as TextView
        // The second chip is tapped while the first reply is still coming, so it only fills the
        // input.
        first.performClick()
        second.performClick()
        assertEquals(second.text.toString(), activity.binding.inputText.text.toString())
        // The reply belongs to the first chip's text.
        waitUntil { activity.adapter.lastAiContent() == "收到：" + first.text }
    }

    @Test
    fun missingKeyAndRejectedKeyAreShownInAiBubble() {
        // No key is stored, so the missing-key notice is written into the AI bubble and nothing is
        // sent.
        val activity = launch()
        activity.binding.inputText.setText("在吗")
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent() == ctx.getString(R.string.key_need) }

        // A key the server rejects leads to the error prefix followed by httpError's text.
        SettingsStore.save(ctx, "sk-wrong", "", "", "", "")
        activity.binding.inputText.setText("在吗")
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent().startsWith(ctx.getString(R.string.error_prefix)) }
        assertTrue(activity.adapter.lastAiContent().contains("401: Authentication Fails: API key is invalid"))
    }

    @Test
    fun pictureIsDescribedByVisionAndKeptWithItsThumbnail() {
        SettingsStore.save(ctx, "sk-test", "", "", "", "glm-test")
        val activity = launch()
        // Bytes that do not decode as an image give a toast and no preview.
        pick(activity, "not a picture".toByteArray())
        assertEquals(ctx.getString(R.string.image_read_fail), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.imgPreviewWrap.visibility)

        // A 1600×1200 picture is sent scaled to 1280×960, keeping its 4:3 shape (1200 × 1280/1600
        // = 960), and is stored as a 300 px wide thumbnail.
        pick(activity, picture(1600, 1200, null))
        assertEquals(View.VISIBLE, activity.binding.imgPreviewWrap.visibility)
        activity.binding.btnSend.performClick()
        val user = activity.messages().last { it.role == "user" }
        // A picture sent without text carries a fixed placeholder as its content.
        assertEquals("［图片］", user.content)
        val thumb = Base64.decode(user.imgThumb!!.substringAfter("base64,"), Base64.DEFAULT)
        assertEquals(300, BitmapFactory.decodeByteArray(thumb, 0, thumb.size).width)
        // The stand-in describes the 1280px copy that was sent; the reply echoes the request.
        waitUntil { activity.adapter.lastAiContent().startsWith("收到：［图片］\n一张 1280×960 像素的图片") }

        // A second launch reloads the saved history, which starts with a day separator.
        val again = launch()
        val row = again.items.indexOfFirst { it is Item.Msg && it.message.role == "user" }
        assertTrue(again.items[0] is Item.Day)
        // Finds only a row that has been laid out, so the user row must be on screen.
        val holder = again.binding.recycler.findViewHolderForAdapterPosition(row)!!
        assertEquals(View.VISIBLE, ItemMsgUserBinding.bind(holder.itemView).imgThumb.visibility)
    }

    @Test
    fun pictureWithoutVisionKeyIsReadByLocalOcr() {
        SettingsStore.save(ctx, "sk-test", "", "", "", "")
        val activity = launch()
        // With no vision key, the text is read on the device and sent along with a note saying so.
        pick(activity, picture(900, 300, "HELLO 2024"))
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent().contains("本地 OCR 提取的图片文字") }
        assertTrue(activity.adapter.lastAiContent(), activity.adapter.lastAiContent().contains("HELLO 2024"))

        // A picture with no text produces a notice that no online vision key is set, instead of a
        // reply.
        pick(activity, picture(900, 300, null))
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent().startsWith("未配置在线识图 Key") }
        activity.binding.inputText.setText("x")
        // The send button works again after that notice.
        assertTrue(activity.binding.btnSend.isEnabled)
    }

    @Test
    fun failingVisionEngineFallsThroughToNextAndThenReportsItsError() {
        // glm is tried first and rejected with 401, so vision moves on to gemini, whose
        // description is appended.
        SettingsStore.save(ctx, "sk-test", "glm-wrong", "", "", "gemini-test")
        val activity = launch()
        pick(activity, picture(640, 480, null))
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent().startsWith("收到：［图片］\n一张 640×480 像素的图片") }

        // With only the failing engine left, describe's error, led by the engine name, reaches the
        // bubble.
        SettingsStore.save(ctx, "sk-test", "glm-wrong", "", "", "")
        pick(activity, picture(640, 480, null))
        activity.binding.btnSend.performClick()
        waitUntil { activity.adapter.lastAiContent().startsWith("识图失败：glm HTTP 401: Authentication Fails") }
    }
}
