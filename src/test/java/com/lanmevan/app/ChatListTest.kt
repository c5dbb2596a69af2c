/*
 * Tests how saved history becomes the chat list. Day separators appear between messages of
 * different calendar days, history that is not valid JSON is replaced by the welcome messages, and
 * the scroll-to-top button shows and hides. History is written straight into the app's preferences
 * under the "history" key before launch.
 */
package com.lanmevan.app

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatListTest {

    /**
     * commit writes synchronously, so the activity launched next sees the value.
     */
    private fun saveHistory(raw: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("chenhansheng_prefs", Context.MODE_PRIVATE)
            .edit().putString("history", raw).commit()
    }

    private fun message(role: String, content: String, ts: Long) =
        JSONObject().put("role", role).put("content", content).put("ts", ts)

    @Test
    fun historyOfTwoDaysGetsTwoSeparatorsAndUnreadableHistoryGivesWelcome() {
        // Starts at a 10:00 time, so adding 24 hours lands on the next calendar day even across a
        // clock change.
        val day1 = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 1, 10, 0) }.timeInMillis
        val day2 = day1 + TimeUnit.DAYS.toMillis(1)
        saveHistory(JSONArray().put(message("user", "昨天", day1)).put(message("assistant", "嗯", day1 + 1000))
            .put(message("user", "今天", day2)).toString())
        val items = launch().items
        // Three messages over two days give a Day row before each day's first message: Day, Msg,
        // Msg, Day, Msg.
        assertEquals(listOf("Day", "Msg", "Msg", "Day", "Msg"), items.map { it::class.simpleName })
        // Day is a data class, so the two rows differ only if their labels differ.
        assertNotEquals(items[0], items[3])

        // A truncated array cannot be parsed, so the launch falls back to the two welcome
        // messages.
        saveHistory("[{\"role\":")
        assertEquals(listOf("assistant", "assistant"), launch().messages().map { it.role })
    }

    @Test
    fun topButtonShowsPastRowSixAndScrollsBackToTop() {
        val now = System.currentTimeMillis()
        val arr = JSONArray()
        // 40 messages with one timestamp give one separator plus 40 rows, which is enough to
        // scroll.
        for (i in 0 until 40) arr.put(message(if (i % 2 == 0) "user" else "assistant", "第 $i 条", now))
        saveHistory(arr.toString())
        val activity = launch()
        val recycler = activity.binding.recycler
        val lm = recycler.layoutManager as LinearLayoutManager
        recycler.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        // At the top of the list the button is hidden.
        assertEquals(View.GONE, activity.binding.btnTop.visibility)

        recycler.scrollToPosition(activity.items.size - 1)
        ShadowLooper.idleMainLooper()
        // Once the list is scrolled to the last row, the button shows.
        assertEquals(View.VISIBLE, activity.binding.btnTop.visibility)

        activity.binding.btnTop.performClick()
        // The scroll back can take several frames, so the test waits for it instead of checking at
        // once.
        waitUntil { lm.findFirstVisibleItemPosition() == 0 }
        assertEquals(View.GONE, activity.binding.btnTop.visibility)
    }
}
