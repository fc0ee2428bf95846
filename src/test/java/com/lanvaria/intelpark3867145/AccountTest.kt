/*
 * Robolectric tests of the Account tab in MainActivity: each one calls logIn, builds the activity
 * with openTab and then reads views and stored preferences. The Choreographer is paused in the
 * @Before step, so time on the main looper moves only when frames() or idleFor advance it, 16 ms
 * per poll; the waits for rows, dialogs and started activities are such polls. The tests cover the
 * phone and places shown, a refresh after the stored login changes, a rejected login on refresh,
 * and the long-press switch together with its effect on the Barriers tab.
 */
package com.lanvaria.intelpark3867145

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment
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

/** The Account tab (page 4): phone, places with balance, refresh, and the long-press-to-open setting. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A device on a network with internet access (the screens check it before each request), whose
     * frames come every 16 ms of the clock: the Barriers rows' snapshot timers never stop.
     */
    @Before
    fun online() {
        // Set in @Before so it is in force before any activity is built in the test.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        goOnline()
    }

    @Test
    fun tabShowsThePhoneAndThePlacesWithTheirBalance() {
        logIn()
        val main = openTab()
        assertEquals("+7 (900) 123-45-67", main.findViewById<TextView>(R.id.text_phone).text.toString())
        val rv = main.findViewById<RecyclerView>(R.id.placesRV)
        assertEquals(listOf("ЖК Лесной, ул. Ленина, 1", "БЦ Северный, Дмитровское ш., 7"), (0..1).map { text(row(rv, it), R.id.text_address) })
        val balance = row(rv, 0).findViewById<TextView>(R.id.text_balance)
        assertEquals(View.VISIBLE, balance.visibility)
        assertEquals("1 200 ₽", balance.text.toString())
        assertEquals(View.GONE, row(rv, 1).findViewById<View>(R.id.text_balance).visibility) // individualPayment 0
        assertEquals("Аккаунт", main.tv!!.text.toString())
    }

    @Test
    fun refreshLoadsThePlacesAgain() {
        logIn()
        val main = openTab()
        // The stored login now belongs to another account: a refresh shows that account's places.
        logIn("79007654321")
        main.findViewById<View>(R.id.image_refresh).performClick()
        val rv = main.findViewById<RecyclerView>(R.id.placesRV)
        // Waits for exactly one row rather than any row, because the two rows of the first account
        // are still shown until the reload arrives.
        frames { rv.childCount == 1 }
        assertEquals("ТЦ Радуга, пр. Мира, 15", text(row(rv, 0), R.id.text_address))
        assertEquals("350 ₽", text(row(rv, 0), R.id.text_balance))
    }

    @Test
    fun rejectedLoginOnRefreshOpensAuth() {
        logIn()
        val main = openTab()
        Backend.server.reset() // forgets the stored hash
        main.findViewById<View>(R.id.image_refresh).performClick()
        // nextStartedActivity removes each intent it returns, so the loop steps through started
        // activities until one is AuthActivity.
        frames { shadowOf(main).nextStartedActivity?.component?.className == AuthActivity::class.java.name }
        assertTrue(main.isFinishing)
        // getString with a null default tells an emptied value apart from a missing key: the test
        // expects the value written as an empty string.
        assertEquals("", prefs().getString("nd72mvsgg2", null))
    }

    @Test
    fun longPressSettingIsStoredAndBarriersThenAskToPressAndHold() {
        logIn()
        val main = openTab()
        val switch = main.findViewById<SwitchCompat>(R.id.switch_long_press)
        // Off before any setting is stored.
        assertFalse(switch.isChecked)
        switch.performClick()
        // The click alone writes the setting; it is read back with false as the default, so true
        // proves it was stored.
        assertTrue(prefs().getBoolean("mdydacw3i", false))

        main.findViewById<View>(R.id.navigation_barriers).performClick()
        val barriers = main.supportFragmentManager.fragments.first { it is BarriersFragment }.requireView()
        val rv = barriers.findViewById<RecyclerView>(R.id.itemsRV)
        // The Barriers rows load after the tab switch, so the test waits until row 0 has a view
        // holder before clicking it.
        frames { rv.findViewHolderForAdapterPosition(0) != null }
        row(rv, 0).findViewById<View>(R.id.rl_btn_open).performClick()
        frames { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Нажмите и удержите чтобы открыть", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The plain click opens no gate: the server's list of opened gates stays empty.
        assertEquals(emptyList<String>(), Backend.server.openedGates())

        // A later start shows the stored setting.
        val again = openTab()
        // The second activity reads the same preferences file, which keeps its values within the
        // test.
        assertTrue(again.findViewById<SwitchCompat>(R.id.switch_long_press).isChecked)
    }

    /** Starts MainActivity, taps the Account tab and waits for the places. */
    private fun openTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // laid out, page 0 loaded
        main.findViewById<View>(R.id.navigation_account).performClick()
        frames { main.findViewById<RecyclerView>(R.id.placesRV).childCount > 0 }
        return main
    }

    /**
     * The !! fails the test if the row is not laid out yet, which is why callers wait for rows
     * first.
     */
    private fun row(rv: RecyclerView, i: Int): View = rv.findViewHolderForAdapterPosition(i)!!.itemView

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    /** waitUntil that also lets frames pass (layout, menus and delayed posts run on the main looper's clock). */
    private fun frames(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }
}
