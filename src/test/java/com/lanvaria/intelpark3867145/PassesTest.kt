/*
 * Checks MainActivity's Passes tab under Robolectric against the passes Backend.server holds for
 * the logged-in phone. It covers the row fields and which buttons show, sharing through a chooser,
 * deleting after a confirm dialog, a delete the server refuses, and logout when the session is
 * lost. There is no @Before: each test logs in, then openPassesTab or openMain pauses the
 * Choreographer, grants the notification permission, goes online and builds Main. All waiting goes
 * through waitFrames, which advances the main looper 16 ms per check. Server state is changed
 * either on Backend.server's records directly or, in removeOnServer, over HTTP with the stored
 * login.
 */
package com.lanvaria.intelpark3867145

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The Passes tab (MainActivity page 2): the list, sharing and deleting a pass, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PassesTest {

    @Test
    fun tabListsTheAccountsPasses() {
        logIn()
        // The account has exactly one pass; single() fails the test otherwise. Its code is
        // compared with the row below.
        val pass = Backend.server.passes(PHONE).single()
        val main = openPassesTab()
        val row = waitForRows(main, 1)[0]
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        // The pass runs from today to three days later, the first day from 00:00 and the last
        // until 23:59. The expected texts are built from the current date, so the test holds on
        // any day.
        val from = LocalDate.now()
        val to = from.plusDays(3)
        val day = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        // Pattern E with the Russian locale gives the short weekday name, which the row shows
        // upper-cased before the time.
        val weekday = DateTimeFormatter.ofPattern("E", Locale("ru", "RU"))

        assertEquals("ЖК Лесной, ул. Ленина, 1", text(R.id.text_address))
        assertEquals("А123ВС 77", text(R.id.text_plate))
        assertEquals(pass.code, text(R.id.text_barrier_code))
        assertEquals("+7 (916) 123-45-67", text(R.id.text_guest_number))
        assertEquals(from.format(day), text(R.id.text_start_date))
        assertEquals(to.format(day), text(R.id.text_end_date))
        assertEquals("${from.format(weekday).uppercase()}, с 00:00", text(R.id.text_start_time))
        assertEquals("${to.format(weekday).uppercase()}, до 23:59", text(R.id.text_end_time))
        assertEquals("2", text(R.id.text_passages_left))
        assertEquals(View.GONE, passesView(main).findViewById<View>(R.id.cl_empty).visibility)
    }

    @Test
    fun aPassWithoutPlateOrGuestHidesThoseLines() {
        // This phone's only pass has no plate and no guest number.
        logIn("79007654321")
        val row = waitForRows(openPassesTab(), 1)[0]

        assertEquals("ТЦ Радуга, пр. Мира, 15", row.findViewById<TextView>(R.id.text_address).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.ll_plate).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.ll_guest_number).visibility)
        // Without a guest number, the code line and the large share and remove buttons are the
        // ones shown.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ll_barrier_code).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.image_share).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.image_remove).visibility)
    }

    @Test
    fun aGuestPassWithoutATemplateHasNoShareButton() {
        logIn()
        // The server record is changed before the tab loads, so the row is built from a pass with
        // an empty template.
        Backend.server.passes(PHONE).single().smsTemplate = ""
        val row = waitForRows(openPassesTab(), 1)[0]
        idleFor(100) // the row's posted width check has run
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ll_guest_number).visibility)
        // Exactly one remove button shows, while neither share button does.
        visibleOf(row, R.id.image_remove, R.id.image_remove_small)
        assertTrue(listOf(R.id.image_share, R.id.image_share_small).none { row.findViewById<View>(it).visibility == View.VISIBLE })
    }

    @Test
    fun shareSendsThePassTemplateThroughAChooser() {
        logIn()
        val template = Backend.server.passes(PHONE).single().smsTemplate
        val main = openPassesTab()
        // Either share button may be the one shown. Its click starts an activity and makes no
        // request.
        visibleOf(waitForRows(main, 1)[0], R.id.image_share, R.id.image_share_small).performClick()

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent in EXTRA_INTENT, and its text must be the pass's
        // template unchanged.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(template, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deleteAfterConfirmRemovesThePassAndItsRow() {
        logIn()
        val main = openPassesTab()
        visibleOf(waitForRows(main, 1)[0], R.id.image_remove, R.id.image_remove_small).performClick()

        // Read without waiting: the confirm dialog is expected to be showing as soon as the click
        // returns.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Вы действительно хотите удалить пропуск?", message(confirm))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val empty = passesView(main).findViewById<View>(R.id.cl_empty)
        waitFrames { empty.visibility == View.VISIBLE }
        // After the confirmed delete, the server holds no passes for the account.
        assertEquals(emptyList<Any>(), Backend.server.passes(PHONE))
        assertEquals(View.GONE, passesView(main).findViewById<View>(R.id.itemsRV).visibility)

        // The next visit loads the now empty list and shows the empty state from the start.
        val again = openPassesTab()
        val emptyAgain = passesView(again).findViewById<View>(R.id.cl_empty)
        waitFrames { emptyAgain.visibility == View.VISIBLE }
        assertEquals(View.GONE, passesView(again).findViewById<View>(R.id.itemsRV).visibility)
    }

    @Test
    fun refusedDeleteShowsTheServersErrorAndKeepsTheRow() {
        logIn()
        val main = openPassesTab()
        val row = waitForRows(main, 1)[0]
        // The pass is deleted after its row was shown, so the app's own delete request meets a
        // pass that no longer exists.
        removeOnServer(Backend.server.passes(PHONE).single().id)

        visibleOf(row, R.id.image_remove, R.id.image_remove_small).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The error dialog replaces the confirm dialog as the latest one; comparing by identity
        // tells them apart.
        waitFrames { ShadowDialog.getLatestDialog() !== confirm }
        assertEquals("Пропуск не найден", message(ShadowDialog.getLatestDialog() as AlertDialog))
        // The refused delete leaves the single row in place.
        assertEquals(1, rows(main).childCount)
    }

    @Test
    fun lostSessionOnThePassesTabLogsOut() {
        logIn()
        val main = openMain()
        freshServer() // forgets the hash the app holds, so the next call answers 401
        main.findViewById<View>(R.id.navigation_passes).performClick()

        waitFrames { main.isFinishing }
        assertEquals(AuthActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val prefs = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)
        // Both stored values are emptied to empty strings. The default null makes a removed key
        // fail instead.
        assertEquals("", prefs.getString("nd72mvsgg2", null))
        assertEquals("", prefs.getString("dhv73nss4s", null))
        // The lost session leads only to logout, with no error dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    // ---- helpers ----

    /** Robolectric's default network lacks NET_CAPABILITY_INTERNET, which the app's isConnected asks for. */
    private fun online() {
        goOnline()
    }

    /**
     * Starts Main as the program does, online and with the notification permission granted.
     * The Choreographer is paused, so frames come only as [waitFrames] lets time pass: the Barriers
     * rows restart a 3 s ValueAnimator after each snapshot reload, and unpaused, Robolectric would
     * advance the clock on every frame and never let the looper go idle.
     */
    private fun openMain(): MainActivity {
        ShadowChoreographer.setPaused(true)
        // Granted before setup, so Main already holds the permission when it starts.
        shadowOf(app() as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A laid-out pager has a width, which marks Main as ready.
        waitFrames { main.findViewById<View>(R.id.main_view_pager).width > 0 }
        return main
    }

    /** Starts Main and taps the Passes tab. */
    private fun openPassesTab(): MainActivity {
        val main = openMain()
        main.findViewById<View>(R.id.navigation_passes).performClick()
        // Passes is ready once its fragment exists and has created its view.
        waitFrames { main.supportFragmentManager.fragments.any { it is PassesFragment && it.view != null } }
        return main
    }

    /** Lets 16 ms pass at a time (one frame) until the condition holds. */
    private fun waitFrames(condition: () -> Boolean) = waitUntil {
        // Advances the paused clock by one frame, then reads the condition after the looper has
        // run whatever came due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }

    private fun passesView(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is PassesFragment }.requireView()

    private fun rows(main: MainActivity): RecyclerView = passesView(main).findViewById(R.id.itemsRV)

    private fun waitForRows(main: MainActivity, count: Int): List<View> {
        val list = rows(main)
        // Waits for the exact count. Children are taken in layout order, which the tests use as
        // row order.
        waitFrames { list.childCount == count }
        return List(count) { list.getChildAt(it) }
    }

    /** The row shows either the large or the small button, depending on the guest number's width. */
    private fun visibleOf(row: View, large: Int, small: Int): View =
        listOf(large, small).map { row.findViewById<View>(it) }.single { it.visibility == View.VISIBLE }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** Deletes a pass as another device of the same account would, with the stored login. */
    private fun removeOnServer(id: Int) {
        val prefs = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)
        // Uses the same endpoint and login as the app: phone and hash are the values stored under
        // the two preference keys, and client is fixed.
        val url = URL("${BuildConfig.ENDPOINT}v2/pass?id=$id&phone=${prefs.getString("nd72mvsgg2", "")}" +
            "&hash=${prefs.getString("dhv73nss4s", "")}&client=3.5.0")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "DELETE"
        // Reading responseCode sends the request. Any answer but 200 fails the test before the
        // app's own delete is tried.
        assertEquals(200, connection.responseCode)
        connection.disconnect()
    }
}
