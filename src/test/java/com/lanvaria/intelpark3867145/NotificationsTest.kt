/*
 * Drives MainActivity's Notifications tab under Robolectric against the notifications
 * Backend.server holds for PHONE. Each test logs in, starts Main, taps the tab and then polls with
 * frames(), which advances the paused main looper 16 ms per check until the screen reaches the
 * expected state. Results are read both from the views and from the server's records. Server
 * changes made outside the screens go through the app's own ApiService with the hash kept in the
 * Intelpark preferences.
 */
package com.lanvaria.intelpark3867145

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The Notifications tab (page 3), the NotificationFragment overlay and its removal, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * A device on a network with internet access (the screens check it before each request), whose
     * frames come every 16 ms of the clock: the Barriers rows' snapshot timers never stop.
     */
    @Before
    fun online() {
        // Paused with a 16 ms frame delay, each frames() step lets about one frame through. As
        // PassesTest's openMain notes, unpaused frames would keep advancing the clock and the
        // looper would never go idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        goOnline()
    }

    @Test
    fun tabListsNotificationsWithNewOnUnviewedOnes() {
        logIn()
        val main = openTab()
        val rv = list(main)
        assertEquals(listOf("Оплата", "Работы на въезде", "Новый шлагбаум"), (0..2).map { text(row(rv, it), R.id.text_title) })
        val second = row(rv, 1)
        assertEquals("Въезд 5 марта будет закрыт с 10:00 до 12:00.", text(second, R.id.text_body))
        assertEquals("03.03.2025 18:40", text(second, R.id.text_date))
        assertEquals("ЖК Лесной, ул. Ленина, 1", text(second, R.id.text_address))
        // Only row 0 has already been viewed, so its new label is hidden and the two others show
        // it.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), (0..2).map { row(rv, it).findViewById<View>(R.id.rl_label_new).visibility })
        assertEquals("Уведомления", main.tv!!.text.toString())
    }

    @Test
    fun emptyListShowsTheEmptyState() {
        logIn()
        // Empties the account on the server before Main starts, through the app's ApiService with
        // the stored hash. blockingFirst waits for each reply, so the tab's first load finds no
        // notifications.
        for (n in Backend.server.notifications(PHONE)) api().removeNotification(n.relationId, PHONE, hash(), "3.5.0").blockingFirst()
        val main = startMain()
        main.findViewById<View>(R.id.navigation_notifications).performClick()
        val empty = tab(main).findViewById<View>(R.id.cl_empty)
        // The empty state appears only after the tab's load answers, so it is polled frame by
        // frame.
        frames { empty.visibility == View.VISIBLE }
        assertEquals("Уведомлений нет", text(empty, R.id.text_notifications))
        assertEquals(View.GONE, list(main).visibility)
    }

    @Test
    fun openingAnUnviewedOneShowsItMarksItViewedAndBackClosesIt() {
        logIn()
        val main = openTab()
        val rv = list(main)
        // Row 1 is relation 9002, still unviewed, so opening it also sends the viewed request
        // checked below.
        row(rv, 1).findViewById<View>(R.id.card_root).performClick()

        val container = main.findViewById<View>(R.id.fragment_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals("03.03.2025 18:40", main.tv!!.text.toString())
        // The remove item shows only while a notification is open; after back it is hidden again.
        assertTrue(main.menu!!.findItem(R.id.notifications_remove).isVisible)
        assertEquals("Работы на въезде", text(container, R.id.text_title))
        assertEquals("Въезд 5 марта будет закрыт с 10:00 до 12:00.", text(container, R.id.text_body))
        assertEquals("ЖК Лесной, ул. Ленина, 1", text(container, R.id.text_address))

        // Two rows were unviewed, so once the viewed mark reaches the server the count view drops
        // to 1. Searching the decor view finds it wherever it sits in Main's layout.
        frames { text(main.window.decorView, R.id.tv_count_notify) == "1" }
        assertEquals("1", viewed("9002"))
        // The row already in the list updates in place, without the tab reloading.
        assertEquals(View.GONE, row(rv, 1).findViewById<View>(R.id.rl_label_new).visibility)

        // Back closes the overlay instead of leaving Main, and the pager stays on page 3, the
        // Notifications tab.
        main.onBackPressed()
        assertEquals(View.GONE, container.visibility)
        assertEquals("Уведомления", main.tv!!.text.toString())
        assertFalse(main.menu!!.findItem(R.id.notifications_remove).isVisible)
        assertEquals(3, main.findViewById<ViewPager>(R.id.main_view_pager).currentItem)
    }

    @Test
    fun removeFromTheMenuAsksThenDeletesItOnTheServerAndDropsTheRow() {
        logIn()
        val main = openTab()
        val rv = list(main)
        // Row 0 is the notification that was already viewed, so no viewed request comes before the
        // removal.
        row(rv, 0).findViewById<View>(R.id.card_root).performClick()

        main.onOptionsItemSelected(main.menu!!.findItem(R.id.notifications_remove))
        val confirm = dialog()
        assertEquals("Вы действительно хотите удалить уведомление?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        frames { main.findViewById<View>(R.id.fragment_container).visibility == View.GONE }
        // The server keeps the other two relations in their order, so the one removed was row 0's.
        assertEquals(listOf("9002", "9003"), Backend.server.notifications(PHONE).map { it.relationId })
        // The adapter drops the row only after the server's reply. The remaining titles keep their
        // order.
        frames { rv.childCount == 2 }
        assertEquals(listOf("Работы на въезде", "Новый шлагбаум"), (0..1).map { text(row(rv, it), R.id.text_title) })
        assertEquals("Уведомления", main.tv!!.text.toString())
    }

    @Test
    fun refusalsShowTheServersErrors() {
        logIn()
        val main = openTab()
        val rv = list(main)
        // Removed elsewhere after the list was loaded: marking it viewed, then removing it, are refused.
        api().removeNotification("9003", PHONE, hash(), "3.5.0").blockingFirst()
        // Row 2 was removed on the server just before this, so the viewed request for it is
        // refused and the server's error text appears in a dialog.
        row(rv, 2).findViewById<View>(R.id.card_root).performClick()
        val viewedRefused = dialog()
        assertEquals("Уведомление не найдено", message(viewedRefused))
        viewedRefused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // With the overlay still open, removing the same relation is refused too. The overlay
        // stays visible and the list keeps all three rows.
        main.onOptionsItemSelected(main.menu!!.findItem(R.id.notifications_remove))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Уведомление не найдено", message(dialog()))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fragment_container).visibility)
        assertEquals(3, rv.childCount)
    }

    @Test
    fun rejectedLoginOnTheTabOpensAuth() {
        logIn()
        val main = startMain()
        Backend.server.reset() // forgets the stored hash
        main.findViewById<View>(R.id.navigation_notifications).performClick()
        // The refused request made on opening the tab sends the app to AuthActivity.
        frames { shadowOf(main).nextStartedActivity?.component?.className == AuthActivity::class.java.name }
        // The default null makes a missing key fail, so the assertion checks that the app left the
        // stored hash as an empty string.
        assertEquals("", app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).getString("dhv73nss4s", null))
    }

    /** The Notifications tab's view: its ids (itemsRV, cl_empty) recur in the other tabs. */
    private fun tab(main: MainActivity): View =
        main.supportFragmentManager.fragments.first { it is NotificationsFragment }.requireView()

    private fun list(main: MainActivity): RecyclerView = tab(main).findViewById(R.id.itemsRV)

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Main is ready once its options menu exists and the count view holds text, that is, once
        // the first count request has answered.
        frames { main.menu != null && main.findViewById<TextView>(R.id.tv_count_notify).text.isNotEmpty() }
        return main
    }

    /** Starts MainActivity, taps the Notifications tab and waits for its rows. */
    private fun openTab(): MainActivity {
        val main = startMain()
        main.findViewById<View>(R.id.navigation_notifications).performClick()
        // Three rows mean the tab's list request has answered and every row is laid out.
        frames { list(main).childCount == 3 }
        return main
    }

    /**
     * Returns null for a position that is not laid out, and the !! then fails the test.
     */
    private fun row(rv: RecyclerView, i: Int): View = rv.findViewHolderForAdapterPosition(i)!!.itemView

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun viewed(relationId: String) = Backend.server.notifications(PHONE).first { it.relationId == relationId }.viewed

    private fun api() = App.appComponent.getApiService()

    /**
     * The default "" keeps the result non-null when the key is missing.
     */
    private fun hash() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).getString("dhv73nss4s", "")!!

    private fun dialog(): AlertDialog {
        // ShadowDialog gives only the latest dialog, so the wait ends when that one is an
        // AlertDialog that is showing.
        frames { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun message(d: AlertDialog) = d.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** waitUntil that also lets frames pass (layout, menus and delayed posts run on the main looper's clock). */
    private fun frames(condition: () -> Boolean) = waitUntil {
        // Advances the paused clock by one frame, then reads the condition after the looper has
        // run whatever came due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }
}
