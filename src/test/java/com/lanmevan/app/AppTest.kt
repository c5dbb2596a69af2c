/*
 * Robolectric tests of MainActivity's start-up and menus. They cover the welcome messages and how
 * they are saved, the settings dialog that asks for the chat key and its delay, saving of trimmed
 * keys, and the More menu's clear and about items. Robolectric gives each test fresh preferences,
 * so a test that needs a stored key saves it before launch. The looper is advanced by hand with
 * ShadowLooper to run posted work and timed delays.
 */
package com.lanmevan.app

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lanmevan.app.databinding.DialogSettingsBinding
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * Returns null when no fragment with the tag "settings" has been added.
     */
    private fun settingsDialog(activity: MainActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("settings") as DialogFragment?

    @Test
    fun launchShowsAndSavesWelcomeAndAsksForKey() {
        val activity = launch()
        val welcome = activity.messages()
        // The welcome is two assistant messages, and it is saved at once, so the stored history
        // holds both.
        assertEquals(listOf("assistant", "assistant"), welcome.map { it.role })
        assertEquals(2, JSONArray(activity.savedHistory()).length())
        assertEquals(View.VISIBLE, activity.binding.topbar.visibility)
        // The chips row is filled at start with five entries.
        assertEquals(5, activity.binding.chipsRow.childCount)
        // With no key stored, the dialog opens by itself within the 2 seconds launch idles.
        assertTrue(settingsDialog(activity)!!.dialog!!.isShowing)
    }

    @Test
    fun keyDialogWaitsWhenTheAppIsLeftWithinItsDelay() {
        // Pauses and stops the activity right after setup, then runs 2 s, to show the dialog is
        // held while the app is in the background.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertNull(settingsDialog(controller.get()))
        // After the activity comes back and the delay runs again, the dialog shows.
        controller.restart().resume()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(settingsDialog(controller.get())!!.dialog!!.isShowing)

        // Closed within the delay: nothing is shown and nothing throws.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    }

    @Test
    fun settingsDialogRequiresDeepseekKeyAndStoresTrimmedKeys() {
        SettingsStore.save(ctx, "old-key", "", "", "", "")
        val activity = launch()
        // A stored key means no dialog at launch; it opens only from the settings button.
        assertNull(settingsDialog(activity))
        activity.binding.btnSettings.performClick()
        ShadowLooper.idleMainLooper()
        val b = DialogSettingsBinding.bind(settingsDialog(activity)!!.requireView())
        assertEquals("old-key", b.inDeepseek.text.toString())

        // A blank key is refused: a toast appears, the dialog stays open, and the old key is kept.
        b.inDeepseek.setText("   ")
        b.btnSaveKeys.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ctx.getString(R.string.key_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(settingsDialog(activity)!!.dialog!!.isShowing)
        assertEquals("old-key", SettingsStore.getDeepseekKey(ctx))

        // Spaces around every key are trimmed on save, and the dialog closes.
        b.inDeepseek.setText(" sk-new ")
        b.inGlm.setText(" glm ")
        b.inQwen.setText("qwen ")
        b.inSiliconflow.setText(" sf")
        b.inGemini.setText("gem")
        b.btnSaveKeys.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ctx.getString(R.string.key_saved), ShadowToast.getTextOfLatestToast())
        assertNull(settingsDialog(activity))
        assertEquals("sk-new", SettingsStore.getDeepseekKey(ctx))
        // The expected list follows the field order glm, qwen, siliconflow, gemini, so it passes
        // only when VISION_ENGINES is in that order.
        assertEquals(listOf("glm", "qwen", "sf", "gem"), SettingsStore.VISION_ENGINES.map { SettingsStore.getVisionKey(ctx, it) })

        activity.binding.btnSettings.performClick()
        ShadowLooper.idleMainLooper()
        // Cancel closes the dialog.
        DialogSettingsBinding.bind(settingsDialog(activity)!!.requireView()).btnCancelKeys.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(settingsDialog(activity))
    }

    /**
     * which is the menu row index: 1 clears the history and 2 shows the about text.
     */
    private fun pickMore(activity: MainActivity, which: Int) {
        activity.binding.btnMore.performClick()
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // A null view still fires the dialog's item listener.
        list.performItemClick(null, which, which.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun moreMenuClearsHistoryAndShowsAbout() {
        SettingsStore.save(ctx, "sk", "", "", "", "")
        val activity = launch()
        pickMore(activity, 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Clearing empties the list and removes the saved history entry.
        assertTrue(activity.items.isEmpty())
        assertNull(activity.savedHistory())

        // The list is empty until the welcome plays again: clearing then needs no confirmation.
        pickMore(activity, 1)
        assertEquals(ctx.getString(R.string.clear_ok), ShadowToast.getTextOfLatestToast())

        // After 2 s the welcome has played again and been saved.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(2, activity.messages().size)
        assertNotNull(activity.savedHistory())

        pickMore(activity, 2)
        assertEquals(ctx.getString(R.string.about_text), ShadowToast.getTextOfLatestToast())
        // The about item only shows a toast; the activity stays open.
        assertFalse(activity.isFinishing)
    }
}
