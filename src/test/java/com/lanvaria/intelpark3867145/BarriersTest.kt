/*
 * Drives the Barriers tab of MainActivity, and the screens it leads to, under Robolectric against
 * Backend.server. Each test logs in, starts MainActivity and waits for the rows with rows(). It
 * then acts through clicks, menu items, raw touch events or activity results, and checks views,
 * preferences, dialogs, toasts and the gates the server recorded as opened. Rows are looked up by
 * adapter position, and the tall screen qualifier leaves room for all three to be bound at once.
 * Time moves only through idleFor and the waits, because the choreographer is paused before each
 * test. Snapshots are checked by colour with assertSnapshotOf, and by bitmap identity to tell a
 * reload from the same picture.
 */
package com.lanvaria.intelpark3867145

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.github.chrisbanes.photoview.PhotoView
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Barriers tab: the list, opening a gate, the info and camera dialogs, sorting, and the launcher shortcuts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class BarriersTest {

    /** A device on a network with internet access: the screens check it before each request. */
    @Before
    fun online() {
        goOnline()
        // frames only when the test moves the clock: the rows' snapshot timers never stop, so a
        // self-advancing vsync would keep idle() running forever
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun listFollowsTheSavedOrderWithRefreshedSnapshots() {
        logIn()
        // With 11,20 stored under this key, gates 11 and 20 lead in that order, and gate 10,
        // absent from the value, comes after them, as the titles below show.
        prefs().edit().putString("jvbsb7bsv3", "11,20").commit()
        val main = startMain()
        val rows = rows(main, 3)
        assertEquals(listOf("Выезд", "Шлагбаум паркинга", "Въезд"), rows.map { text(it, R.id.text_title) })
        assertEquals(listOf("ЖК Лесной, ул. Ленина, 1", "БЦ Северный, Дмитровское ш., 7", "ЖК Лесной, ул. Ленина, 1"),
            rows.map { text(it, R.id.text_address) })

        // gate 11 has no camera: the placeholder; the others show their own snapshot
        assertEquals(View.VISIBLE, rows[0].findViewById<View>(R.id.cl_videocam_off).visibility)
        // Gate 20 has a camera, so its placeholder stays hidden and the camera ImageView carries
        // the snapshot instead.
        assertEquals(View.GONE, rows[1].findViewById<View>(R.id.cl_videocam_off).visibility)
        // Snapshots arrive asynchronously, so colours are checked only once both camera rows hold
        // a bitmap; row 0 is left out because gate 11 has no camera.
        waitFor { snapshot(rows[1]) != null && snapshot(rows[2]) != null }
        assertSnapshotOf("20", snapshot(rows[1])!!)
        assertSnapshotOf("10", snapshot(rows[2])!!)

        // every 3 s the row loads a fresh picture
        val first = snapshot(rows[1])
        // 3100 ms takes the looper clock just past one 3 s period; a reload shows up as a
        // different Bitmap object, hence the identity test, since a colour check would match the
        // old picture too.
        idleFor(3100)
        waitFor { snapshot(rows[1]).let { it != null && it !== first } }
        // The refreshed picture must still belong to gate 20, not to another row's gate.
        assertSnapshotOf("20", snapshot(rows[1])!!)
    }

    @Test
    fun rowsStopReloadingTheirSnapshotsWhenTheTabLosesItsViewAndStartAgainOnItsReturn() {
        logIn()
        val main = startMain()
        val page = barriers(main)
        // In the default order row 0 is gate 10, as the final colour check confirms.
        val row = rows(main, 3)[0]
        waitFor { snapshot(row) != null }
        // three pages away the Barriers page loses its view
        tapTab(main, R.id.navigation_notifications)
        // A null view means the fragment's view was destroyed while the fragment itself stays in
        // the manager, so barriers() still finds it later.
        assertNull(page.view)
        // The detached row's current bitmap is kept by reference, so any later reload would show
        // as a different object.
        val last = snapshot(row)
        idleFor(3100)
        // Besides the looper time of idleFor, this waits one second of wall-clock time, so a load
        // finishing off the main looper would also have reached the row before the identity check.
        val settled = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > settled }
        assertSame(last, snapshot(row))

        tapTab(main, R.id.navigation_barriers)
        // Coming back builds a new view with new rows, so the row is looked up again instead of
        // reusing the detached one.
        val again = rows(main, 3)[0]
        waitFor { snapshot(again) != null }
        val first = snapshot(again)
        // The same 3 s cycle as in the first test, now on the rebuilt row, proves the timer
        // restarted.
        idleFor(3100)
        waitFor { snapshot(again).let { it != null && it !== first } }
        assertSnapshotOf("10", snapshot(again)!!)
    }

    @Test
    fun tapOpensTheGateWithTheBanner() {
        logIn()
        val main = startMain()
        val row = rows(main, 3)[0]
        val banner = barriers(main).requireView().findViewById<View>(R.id.ll_barrier_opening)
        val notify = barriers(main).requireView().findViewById<TextView>(R.id.text_notify)

        // performClick runs the listener at once, so the banner and its first text are checked
        // before any reply from the server.
        row.findViewById<View>(R.id.rl_btn_open).performClick()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Открываем шлагбаум…", notify.text.toString())
        // The text changes only after the server answers, so it is polled for.
        waitFor { notify.text.toString() == "Шлагбаум открыт" }
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.image_done).visibility)
        // openedGates holds the ids the server was asked to open; row 0 is gate 10.
        assertEquals(listOf("10"), Backend.server.openedGates())
        // After 2000 ms of looper time the banner has hidden itself again.
        idleFor(2000)
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun longPressSettingOpensOnlyOnHold() {
        logIn()
        // Setting this key to true makes a plain tap show a hint dialog instead of sending a
        // request, as the next assertions show.
        prefs().edit().putBoolean("mdydacw3i", true).commit()
        val main = startMain()
        val button = rows(main, 3)[2].findViewById<View>(R.id.rl_btn_open)

        button.performClick()
        assertEquals("Нажмите и удержите чтобы открыть", message(ShadowDialog.getLatestDialog() as AlertDialog))
        // 300 ms of looper time with no gate recorded shows that the tap sent nothing.
        idleFor(300)
        assertEquals(emptyList<String>(), Backend.server.openedGates())

        ShadowDialog.getLatestDialog().dismiss()
        // Row 2 in the default order is gate 20, so the hold must open exactly that gate.
        button.performLongClick()
        waitFor { Backend.server.openedGates() == listOf("20") }
    }

    @Test
    fun openRefusedShowsTheServersErrorsAndA401LogsOut() {
        logIn()
        val main = startMain()
        val button = rows(main, 3)[0].findViewById<View>(R.id.rl_btn_open)
        val banner = barriers(main).requireView().findViewById<View>(R.id.ll_barrier_opening)

        // logged in as an account that has no gate 10: the server refuses
        val other = "79007654321"
        // The preferences now carry the other number and a hash the server issued for it, so the
        // next request goes out under that account.
        prefs().edit().putString("nd72mvsgg2", other).putString("dhv73nss4s", Backend.server.issueHash(other)).commit()
        button.performClick()
        // The error dialog appears only after a network round trip, so it is polled for rather
        // than read right away.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Шлагбаум не найден", message(dialog))
        // A refused request leaves the banner hidden.
        assertEquals(View.GONE, banner.visibility)
        dialog.dismiss()

        // the stand-in forgets the login: 401 clears it and opens Auth
        freshServer()
        // The same button now sends credentials the server no longer recognises; logout shows up
        // as MainActivity finishing.
        button.performClick()
        waitFor { main.isFinishing }
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Logout leaves both keys present but empty, since a removed key would return the null
        // default here.
        assertEquals("", prefs().getString("nd72mvsgg2", null))
        assertEquals("", prefs().getString("dhv73nss4s", null))
        // Neither refused request opened a gate.
        assertEquals(emptyList<String>(), Backend.server.openedGates())
    }

    @Test
    fun infoShowsThePhoneAndCopiesIt() {
        logIn()
        val main = startMain()
        // The info icon of row 0, gate 10, opens a DialogFragment tagged InfoDialog; the 100 ms
        // let the fragment transaction run.
        rows(main, 3)[0].findViewById<View>(R.id.image_info).performClick()
        idleFor(100)
        val dialog = main.supportFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment
        val view = dialog.requireView()
        // The phone is shown formatted, while the copy action below puts the bare number with its
        // plus sign on the clipboard.
        assertEquals("+7 (900) 111-00-10", text(view, R.id.text_phone))

        view.findViewById<View>(R.id.text_copy).performClick()
        val clip = app().getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("+79001110010", clip.getItemAt(0).text.toString())
        assertEquals("Номер телефона скопирован", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.text_close).performClick()
        idleFor(100)
        // Close removes the fragment, so the tag no longer resolves.
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("InfoDialog"))
    }

    @Test
    fun cameraViewPlaysTheLiveStreamAndBackClosesIt() {
        logIn()
        val main = startMain()
        // Tapping the card of gate 10 opens the camera dialog in live mode: the zoom layout
        // holding the player is visible and the still photo view is hidden.
        rows(main, 3)[0].findViewById<View>(R.id.card_root).performClick()
        idleFor(100)
        val dialog = main.supportFragmentManager.findFragmentByTag("PhotoViewDialog") as DialogFragment
        val view = dialog.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.zoom_layout).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.photo_view).visibility)
        val player = view.findViewById<PlayerView>(R.id.player_view).player as ExoPlayer
        // The player was given the server's HLS playlist for gate 10 on the loopback port the
        // server listens on.
        assertEquals("http://127.0.0.1:${Backend.server.port()}/live/10/index.m3u8",
            player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the HLS source fetched and parsed the stand-in's live playlist
        waitFor { player.currentManifest is HlsManifest }
        // While the camera dialog is open the activity's orientation is unlocked; closing it
        // restores portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.requestedOrientation)

        view.findViewById<View>(R.id.rl_btn_back).performClick()
        idleFor(100)
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("PhotoViewDialog"))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        // Closing the dialog also leaves MainActivity's isOpeningBarrier false.
        assertFalse(main.isOpeningBarrier)
    }

    @Test
    fun cameraViewWithoutLiveRefreshesTheSnapshotKeepingTheZoom() {
        logIn()
        val main = startMain()
        // Gate 20 has no live stream, so the dialog shows the still snapshot in a PhotoView
        // instead of the player.
        rows(main, 3)[2].findViewById<View>(R.id.card_root).performClick()
        idleFor(100)
        val dialog = main.supportFragmentManager.findFragmentByTag("PhotoViewDialog") as DialogFragment
        val photo = dialog.requireView().findViewById<PhotoView>(R.id.photo_view)
        assertEquals(View.VISIBLE, photo.visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.zoom_layout).visibility)
        waitFor { photo.drawable is BitmapDrawable }
        val first = (photo.drawable as BitmapDrawable).bitmap
        assertSnapshotOf("20", first)

        // A 2x zoom is set through the supplementary matrix before the next refresh; once a new
        // bitmap arrives, the matrix must still scale by 2, showing the refresh kept the zoom.
        photo.setSuppMatrix(Matrix().apply { setScale(2f, 2f) })
        waitFor { (photo.drawable as BitmapDrawable).bitmap !== first }
        val kept = Matrix().also { photo.getSuppMatrix(it) }
        val values = FloatArray(9).also { kept.getValues(it) }
        // MSCALE_X is the horizontal scale entry of the 3x3 matrix values.
        assertEquals(2f, values[Matrix.MSCALE_X], 0.001f)

        dialog.requireView().findViewById<View>(R.id.rl_btn_back).performClick()
        idleFor(100)
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("PhotoViewDialog"))
    }

    @Test
    fun sortingReordersByDragAndTheListFollows() {
        logIn()
        val main = startMain()
        rows(main, 3)
        // clickMenuItem returns true only if the options menu handled the item; the activity it
        // asked for is then read from the shadow, as Robolectric does not launch started
        // activities by itself.
        assertTrue(shadowOf(main).clickMenuItem(R.id.barriers_sort))
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(SortingActivity::class.java.name, request.intent.component!!.className)

        val sorting = Robolectric.buildActivity(SortingActivity::class.java, request.intent).setup().get()
        val list = sorting.findViewById<RecyclerView>(R.id.itemsRV)
        // Before the drag the sort screen lists the gates in their default order: 10, 11, 20.
        waitFor { titles(list) == listOf("Въезд", "Выезд", "Шлагбаум паркинга") }

        // hold the last row's handle and drag it above the others
        drag(list, 2, -2.6f)
        // A move of 2.6 row heights up from position 2 carries the row past both others, leaving
        // it first.
        assertEquals(listOf("Шлагбаум паркинга", "Въезд", "Выезд"), titles(list))
        sorting.findViewById<View>(R.id.btn_main).performClick()
        // Save stores the new order as gate ids joined by commas, the same form the first test
        // writes by hand.
        assertEquals("20,10,11", prefs().getString("jvbsb7bsv3", null))
        assertTrue(sorting.isFinishing)
        val result = shadowOf(sorting)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // The result is delivered back by hand, and the Barriers list is then expected to follow
        // the new order.
        shadowOf(main).receiveResult(request.intent, result.resultCode, result.resultIntent)
        val list0 = barriers(main).requireView().findViewById<RecyclerView>(R.id.itemsRV)
        waitFor { titles(list0) == listOf("Шлагбаум паркинга", "Въезд", "Выезд") }
        // the rows' earlier snapshot timers run out within 3 s: each row must still show its own gate
        idleFor(3200)
        val settled = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > settled }
        // Rows are fetched again, because after the reorder the gates may be bound to different
        // views.
        val rows = rows(main, 3)
        assertSnapshotOf("20", snapshot(rows[0])!!)
        assertSnapshotOf("10", snapshot(rows[1])!!)
        // Gate 11, now last, shows the no-camera placeholder.
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.cl_videocam_off).visibility)
    }

    @Test
    fun sortingSwipeLeavesTheRowInPlace() {
        logIn()
        // Started directly with an empty bundle under EXTRA, the sort screen still comes up with
        // all three gates.
        val sorting = Robolectric.buildActivity(SortingActivity::class.java, Intent().putExtra("EXTRA", android.os.Bundle())).setup().get()
        val list = sorting.findViewById<RecyclerView>(R.id.itemsRV)
        waitFor { titles(list).size == 3 }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        // a horizontal swipe across most of the row, drawing each frame as the screen would
        val canvas = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        val y = row.top + row.height / 2f
        // The swipe starts a fifth of the way in, and each of the ten moves adds 7% of the width,
        // ending at 90%: a 70% sweep.
        val x = row.width * 0.2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            idleFor(16)
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + list.width * 0.07f * i, y, 0))
            list.draw(canvas)
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + list.width * 0.7f, y, 0))
        // Forty more 16 ms frames, about 640 ms, give the row time to settle after release.
        repeat(40) {
            idleFor(16)
            list.draw(canvas)
        }
        // The order is unchanged and the row is back within half a pixel of its resting place.
        assertEquals(listOf("Въезд", "Выезд", "Шлагбаум паркинга"), titles(list))
        assertEquals(0f, row.translationX, 0.5f)
    }

    @Test
    fun launcherShortcutOpensItsGate() {
        logIn()
        val main = startMain()
        rows(main, 3)
        // By the time the rows are shown there is one dynamic shortcut per gate, its id built from
        // the gate id.
        val shortcuts = app().getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(setOf("intelpark_gate_10", "intelpark_gate_11", "intelpark_gate_20"), shortcuts.map { it.id }.toSet())
        val shortcut = shortcuts.first { it.id == "intelpark_gate_20" }
        assertEquals("Шлагбаум паркинга", shortcut.shortLabel.toString())
        // A shortcut may carry several intents; Android launches the last and puts the earlier
        // ones behind it, so the last one is the gate action.
        val intent = shortcut.intents.last()
        assertEquals("com.intelpark.OPEN_GATE", intent.action)
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)

        // The splash screen handles the action on its own: gate 20 is recorded, a toast reports
        // the sending, and the splash finishes after starting a home-category intent.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idleFor(500)
        waitFor { Backend.server.openedGates() == listOf("20") }
        assertEquals("Отправка запроса", ShadowToast.getTextOfLatestToast())
        assertTrue(splash.isFinishing)
        assertEquals(Intent.CATEGORY_HOME, shadowOf(splash).nextStartedActivity.categories.single())
    }

    // ---- helpers ----

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    /** MainActivity as the splash opens it; page 0 loads 150 ms after the start. */
    private fun startMain(): MainActivity {
        // setup() runs the activity through create, start, resume and visible; the 200 ms then
        // cover the 150 ms page delay with a margin.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleFor(200)
        return main
    }

    /**
     * single() fails if the manager holds no BarriersFragment or more than one.
     */
    private fun barriers(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<BarriersFragment>().single()

    /** The Barriers rows once [count] of them are laid out, in adapter order. */
    private fun rows(main: MainActivity, count: Int): List<View> {
        val list = barriers(main).requireView().findViewById<RecyclerView>(R.id.itemsRV)
        waitFor {
            // findViewHolderForAdapterPosition returns null for positions that are not bound, or
            // while adapter updates are pending, so the wait needs all of these before the rows
            // are read with !!.
            list.adapter?.itemCount == count && !list.isLayoutRequested && !list.hasPendingAdapterUpdates() &&
                (0 until count).all { list.findViewHolderForAdapterPosition(it) != null }
        }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * While a layout or adapter update is pending, titles would come from stale views, so an empty
     * list is returned and waitFor keeps polling; an unbound row gives null in the list, which
     * also keeps a comparison from matching.
     */
    private fun titles(list: RecyclerView) = if (list.isLayoutRequested || list.hasPendingAdapterUpdates()) emptyList() else
        (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)?.itemView?.let { row -> text(row, R.id.text_title) } }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * android.R.id.message is the AlertDialog's message TextView; !! fails if the dialog has none.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Null while the camera image holds no BitmapDrawable, for example before the first snapshot
     * arrives.
     */
    private fun snapshot(row: View): Bitmap? = (row.findViewById<ImageView>(R.id.image_camera).drawable as? BitmapDrawable)?.bitmap

    /** The stand-in paints each snapshot in a colour made from the gate id (Media.snapshot). */
    private fun assertSnapshotOf(gid: String, bitmap: Bitmap) {
        // Hue comes from the low 8 bits of the id's hashCode, scaled to 0..1, with saturation 0.5
        // and brightness 0.55; each red, green and blue byte of pixel (4,4) must then lie within
        // 11 of the expected one, so an expected 0x80 accepts 0x8b but not 0x8c.
        val want = java.awt.Color.getHSBColor((gid.hashCode() and 0xff) / 255f, 0.5f, 0.55f).rgb
        val got = bitmap.getPixel(4, 4)
        for (shift in listOf(16, 8, 0)) {
            val d = Math.abs((want shr shift and 0xff) - (got shr shift and 0xff))
            assertTrue("snapshot of $gid: colour ${Integer.toHexString(got)} is not ${Integer.toHexString(want)}", d < 12)
        }
    }

    /** Presses the drag handle of row [from] and moves it by [rows] row heights, a little at a time, then lets go. */
    private fun drag(list: RecyclerView, from: Int, rows: Float) {
        val row = list.findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.image_drag)
        // Coordinates are in the list's space: the row's offset in the list plus the handle's
        // offset in the row, taken at the handle's centre.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Twenty steps of 20 ms each move the finger by a twentieth of the distance, so for -2.6
        // each step goes 0.13 of a row up.
        val steps = 20
        for (i in 1..steps) {
            idleFor(20)
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + row.height * rows * i / steps, 0))
        }
        idleFor(20)
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + row.height * rows, 0))
        // 500 ms after release let the drop finish before the caller reads the titles.
        idleFor(500)
    }
}
