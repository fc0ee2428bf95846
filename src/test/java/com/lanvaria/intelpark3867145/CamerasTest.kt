/*
 * Drives the Cameras tab of MainActivity under Robolectric against Backend.server: each test logs
 * in, starts MainActivity, switches to the tab and reads its rows by adapter position. One test
 * follows a row tap into VideoActivity's intent and checks the extras the row passes on. Another
 * resets the server so it no longer knows the login, and expects logout. The last makes the list
 * fail, then rebuilds the tab's view and checks that the error dialog is not shown again.
 * Snapshots are matched by a colour derived from the camera id, as in the Barriers tests.
 */
package com.lanvaria.intelpark3867145

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The Cameras tab: the list with snapshots, opening a camera, and a rejected login. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class CamerasTest {

    /** A device on a network with internet access: the tab checks it before loading. */
    @Before
    fun online() {
        goOnline()
        // frames only when the test moves the clock: the Barriers page's spinner never stops, so a
        // self-advancing vsync would keep idle() running forever
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun tabListsTheCamerasWithSnapshotsAndATapOpensTheVideo() {
        logIn()
        val main = startMain()
        // Clicking the bottom-navigation item switches to the Cameras page, whose list loads after
        // that.
        main.findViewById<View>(R.id.navigation_cameras).performClick()
        val rows = rows(main, 2)
        assertEquals(listOf("Въезд, обзор", "Двор"), rows.map { text(it, R.id.text_title) })
        assertEquals(listOf("ЖК Лесной, ул. Ленина, 1", "ЖК Лесной, ул. Ленина, 1"), rows.map { text(it, R.id.text_address) })
        waitFor { rows.all { snapshot(it) != null } }
        assertSnapshotOf("c101", snapshot(rows[0])!!)
        assertSnapshotOf("c102", snapshot(rows[1])!!)
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.progress).visibility)
        // Both the row's and the page's progress views are hidden once loading is done.
        assertEquals(View.GONE, cameras(main).requireView().findViewById<View>(R.id.progress).visibility)
        val info = cameras(main).requireView().findViewById<android.webkit.WebView>(R.id.tv_info)
        // The info text goes into the WebView as HTML; the shadow records the last
        // loadDataWithBaseURL call.
        assertEquals("<p>Архив камер хранится 7 дней</p>", shadowOf(info).lastLoadDataWithBaseURL.data)

        rows[1].findViewById<View>(R.id.card_root).performClick()
        // The start is captured rather than performed; its bundle carries the stream details
        // checked below.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component!!.className)
        val extras = intent.getBundleExtra("intelpark.EXTRA_VIDEO")!!
        assertEquals("http://127.0.0.1:${Backend.server.port()}/c102", extras.getString("stream_url"))
        assertEquals("Двор", extras.getString("camera_name"))
        assertEquals("c102", extras.getString("camera_id"))
        // The token must be exactly 32 lowercase hex characters.
        assertTrue(extras.getString("token")!!.matches(Regex("[0-9a-f]{32}")))
        val till = extras.getInt("token_valid_till").toLong()
        // token_valid_till is in epoch seconds and must lie 500 to 600 seconds ahead: with now at
        // 1,000,000 s, anything from 1,000,500 to 1,000,600 passes.
        assertTrue(till in System.currentTimeMillis() / 1000 + 500..System.currentTimeMillis() / 1000 + 600)
    }

    @Test
    fun listRejectedForTheLoginLogsOut() {
        logIn()
        val main = startMain()
        // the stand-in forgets the login: the camera list answers 401
        freshServer()
        // The tab is opened only after the reset, so its list request is the one refused.
        main.findViewById<View>(R.id.navigation_cameras).performClick()
        waitFor { main.isFinishing }
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Both keys are left empty after the logout.
        assertEquals("", prefs().getString("nd72mvsgg2", null))
        assertEquals("", prefs().getString("dhv73nss4s", null))
    }

    @Test
    fun aFailedListIsReportedOnceThoughTheTabIsMadeAgain() {
        logIn()
        val main = startMain()
        // With the server down, the list request fails and the tab shows an error dialog.
        Backend.server.down = true
        tapTab(main, R.id.navigation_cameras)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Error", error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The count of dialogs shown so far is kept, to prove that no new one appears later.
        val shown = ShadowDialog.getShownDialogs().size

        // three pages away the Cameras page loses its view; coming back makes it again
        Backend.server.down = false
        val page = cameras(main)
        // The account tab is three pages away, far enough for the Cameras page to lose its view.
        tapTab(main, R.id.navigation_account)
        assertNull(page.view)
        tapTab(main, R.id.navigation_cameras)
        // Waiting for the rows shows that the rebuilt view loaded the list from the restored
        // server.
        rows(main, 2)
        // No further dialog was shown while the view was rebuilt and loaded.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    // ---- helpers ----

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    /**
     * 200 ms of looper time after setup let MainActivity load its first page before the test goes
     * on.
     */
    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(200)
        return main
    }

    /**
     * single() fails unless exactly one CamerasFragment is in the manager.
     */
    private fun cameras(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<CamerasFragment>().single()

    /** The Cameras rows once [count] of them are laid out, in adapter order. */
    private fun rows(main: MainActivity, count: Int): List<View> {
        val list = cameras(main).requireView().findViewById<RecyclerView>(R.id.itemsRV)
        // Unlike the Barriers helper, this waits until the list has as many attached children as
        // adapter items.
        waitFor { list.adapter?.itemCount == count && list.childCount == count }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The camera picture sits in the row's video_view ImageView; null until it holds a
     * BitmapDrawable.
     */
    private fun snapshot(row: View): Bitmap? = (row.findViewById<ImageView>(R.id.video_view).drawable as? BitmapDrawable)?.bitmap

    /** The stand-in paints each snapshot in a colour made from the camera id (Media.snapshot). */
    private fun assertSnapshotOf(id: String, bitmap: Bitmap) {
        // Same colour rule as the Barriers test: hue from the low 8 bits of the id's hashCode,
        // fixed saturation and brightness, and each channel within 11.
        val want = java.awt.Color.getHSBColor((id.hashCode() and 0xff) / 255f, 0.5f, 0.55f).rgb
        val got = bitmap.getPixel(4, 4)
        for (shift in listOf(16, 8, 0)) {
            val d = Math.abs((want shr shift and 0xff) - (got shr shift and 0xff))
            assertTrue("snapshot of $id: colour ${Integer.toHexString(got)} is not ${Integer.toHexString(want)}", d < 12)
        }
    }
}
