/*
 * Opens SplashActivity with the launch intent the package manager reports, checks its logo and
 * waits for the progress image. It then draws the window into a PNG at target/start.png.
 */
package com.lanvaria.intelpark3867145

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream

/**
 * The README's start command: starts the stand-in server and opens the app as the launcher does,
 * then saves target/start.png of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensSplashWithItsLayout() {
        // The value is unused; the reference only makes Backend.server exist before Splash starts.
        Backend.server
        val launch = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        assertEquals(Intent.ACTION_MAIN, launch.action)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        assertNotNull(activity.findViewById<ImageView>(R.id.image_logo))
        // The progress image gets its drawable only after start, so the screenshot waits for it.
        waitUntil { activity.findViewById<ImageView>(R.id.progress).drawable != null }

        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so an unmeasured window still gets a 1×1
        // bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory. mkdirs creates target
        // first so the stream can open.
        File("target").mkdirs()
        FileOutputStream("target/start.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
