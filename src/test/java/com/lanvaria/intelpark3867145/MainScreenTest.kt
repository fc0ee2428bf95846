/*
 * Checks MainActivity's bottom tab bar, unread-notification badge, push-token upload, log-out menu
 * item and its handling of a login the server rejects, all against Backend.server. Every test logs
 * in and builds MainActivity with Robolectric. idle then advances the paused main-looper clock 300
 * ms per step, so requests, layout and animations can finish before each assertion. Where the
 * result depends on the network, waitUntil repeats idle until it arrives. started waits for the
 * next started-activity intent and consumes it.
 */
package com.lanvaria.intelpark3867145

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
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

/** MainActivity's own parts: the tab bar, the unread badge, the push token, log out, and a rejected login. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * A device on a network with internet access (the screens check it before each request), whose
     * animation frames come every 16 ms of the clock rather than all at once.
     */
    @Before
    fun onlineWithRealFrames() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        goOnline()
    }

    @Test
    fun tabsSwitchThePageTheTitleAndTheFab() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)
        val fab = main.findViewById<View>(R.id.floating_action_button)
        assertEquals("Шлагбаумы", title(main))
        // The FAB starts hidden on the first tab.
        assertEquals(View.GONE, fab.visibility)

        // Each row lists the tab's clickable view, its icon, its label and the drawable that icon
        // must show.
        val tabs = listOf(
            listOf(R.id.navigation_barriers, R.id.iv_navigation_barriers, R.id.tv_navigation_barriers, R.drawable.ic_nav_barrier),
            listOf(R.id.navigation_cameras, R.id.iv_navigation_cameras, R.id.tv_navigation_cameras, R.drawable.ic_nav_cameras),
            listOf(R.id.navigation_passes, R.id.iv_navigation_passes, R.id.tv_navigation_passes, R.drawable.ic_nav_pass),
            listOf(R.id.navigation_notifications, R.id.iv_navigation_notifications, R.id.tv_navigation_notifications, R.drawable.ic_nav_notification),
            listOf(R.id.navigation_account, R.id.iv_navigation_account, R.id.tv_navigation_account, R.drawable.ic_nav_account),
        )
        val titles = listOf("Шлагбаумы", "Камеры", "Пропуска", "Уведомления", "Аккаунт")
        // Visits every other tab and then returns to page 0, so switching back to the first tab is
        // checked too.
        for (page in listOf(1, 2, 3, 4, 0)) {
            main.findViewById<View>(tabs[page][0]).performClick()
            idle()
            assertEquals(page, pager.currentItem)
            assertEquals(titles[page], title(main))
            // Only page 2 shows the FAB. Its visibility is polled with idle rather than read once.
            waitUntil { idle(); fab.visibility == if (page == 2) View.VISIBLE else View.GONE }
            tabs.forEachIndexed { i, tab ->
                val icon = main.findViewById<ImageView>(tab[1])
                // Every icon keeps its own drawable whichever tab is selected.
                assertEquals(tab[3], shadowOf(icon.drawable).createdFromResId)
                // Only the selected tab's icon has no colour filter, and every other icon is
                // tinted.
                assertEquals(i == page, icon.colorFilter == null)
                assertEquals(titles[i], main.findViewById<TextView>(tab[2]).text.toString())
            }
        }
    }

    @Test
    fun unreadNotificationsShowTheBadge() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = main.findViewById<View>(R.id.rl_notify_count)
        // The badge appears only after the unread count arrives from the server, so it is polled.
        // The count is 2 for this account.
        waitUntil { idle(); badge.visibility == View.VISIBLE }
        assertEquals("2", main.findViewById<TextView>(R.id.tv_count_notify).text.toString())
    }

    @Test
    fun startSendsThePushToken() {
        logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val token = FirebaseMessaging.getInstance().token.result
        // Polls until the server holds exactly one token for the phone, the device's Firebase
        // token.
        waitUntil { idle(); Backend.server.pushTokens(PHONE) == listOf(token) }
    }

    @Test
    fun logOutFromTheMenuClearsTheLoginAndOpensAuth() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The log-out item stays hidden until the account tab is open.
        assertEquals(false, main.menu!!.findItem(R.id.account_logout).isVisible)
        main.findViewById<View>(R.id.navigation_account).performClick()
        idle()
        assertTrue(main.menu!!.findItem(R.id.account_logout).isVisible)

        // clickMenuItem returns true when the activity handled the item, and the confirmation
        // dialog is then the latest dialog.
        assertTrue(shadowOf(main).clickMenuItem(R.id.account_logout))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Вы действительно хотите выйти из аккаунта?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // Both keys now hold empty strings rather than being removed, since a removed key would
        // return the null default instead.
        assertEquals("", prefs().getString("nd72mvsgg2", null))
        assertEquals("", prefs().getString("dhv73nss4s", null))
        assertEquals(AuthActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun loginTheServerRejectsClearsItAndOpensAuth() {
        logIn()
        // A stored value the server never issued, so MainActivity's start-up request is refused.
        prefs().edit().putString("dhv73nss4s", "0123456789abcdef0123456789abcdef").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, started(main).component!!.className)
        assertTrue(main.isFinishing)
        assertEquals("", prefs().getString("nd72mvsgg2", null))
        assertEquals("", prefs().getString("dhv73nss4s", null))
        // A refused login never reaches the push-token upload, so no token is recorded for the
        // phone.
        assertTrue(Backend.server.pushTokens(PHONE).isEmpty())
    }

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    /**
     * 300 ms of the paused clock per call, which is about 18 frames at the 16 ms frame delay set
     * above.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun title(main: MainActivity) = main.tv!!.text.toString()

    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        // idle runs every round because nothing else moves the paused clock while waiting.
        waitUntil {
            idle()
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }
}
