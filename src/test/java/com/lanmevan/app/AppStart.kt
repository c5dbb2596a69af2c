/*
 * Launches MainActivity against a local ApiStandIn server and saves three PNG captures. They show
 * the main screen, the settings dialog that opens when there is no chat key, and the dialog opened
 * by the More button. Robolectric's native graphics mode draws real pixels, so the captures show
 * the layout as rendered. The lanmevan.apiBase property is set before launch so that every request
 * reaches the local server.
 */
package com.lanmevan.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import com.lanmevan.standin.ApiStandIn
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Not a test: `mvn -q test -Pstart` starts the app in its Robolectric host with the stand-in server,
 * as a new user would, and writes what the screen shows to target/screenshot*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private fun shot(view: View, name: String) {
        // Needs a laid-out view; createBitmap throws when the width or height is 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        FileOutputStream("target/$name").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/$name")
    }

    @Test
    fun start() {
        // use closes the server once the captures are written.
        ApiStandIn("sk-test").use { server ->
            System.setProperty("lanmevan.apiBase", server.baseUrl())
            val activity = launch()
            shot(activity.window.decorView, "screenshot.png")
            // With no DeepSeek key the settings dialog has opened by itself.
            val settings = activity.supportFragmentManager.findFragmentByTag("settings") as DialogFragment
            shot(settings.dialog!!.window!!.decorView, "screenshot-settings.png")
            settings.dismiss()
            activity.binding.btnMore.performClick()
            // Runs the work the click posted so the dialog exists before it is captured.
            ShadowLooper.idleMainLooper()
            shot(ShadowDialog.getLatestDialog().window!!.decorView, "screenshot-more.png")
        }
    }
}
