/*
 * Exercises MyFirebaseMessagingService as built by Robolectric. Data messages become notifications
 * on the app's default channel, each with a tap PendingIntent, and a new token is sent to
 * Backend.server. The tests read posted notifications back from the shadow NotificationManager by
 * the id taken from the message's notificationId. They then follow the saved tap intent through
 * SplashActivity and MainActivity. @Before pauses the Choreographer with a 16 ms frame delay and
 * goes online, and frames() lets that time pass while polling.
 */
package com.lanvaria.intelpark3867145

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.RemoteMessage
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** MyFirebaseMessagingService against the Firebase stand-in: a data message, its tap, and a new token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * A device on a network with internet access (the screens check it before each request), whose
     * frames come every 16 ms of the clock: the Barriers rows' snapshot timers never stop.
     */
    @Before
    fun online() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        goOnline()
    }

    @Test
    fun dataMessageShowsANotificationOnTheChannel() {
        logIn()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A message with only a notification part posts nothing.
        service.onMessageReceived(RemoteMessage("sender", null, "Текст"))
        assertEquals(0, manager().activeNotifications.size)

        // The data map alone is enough: its notificationId "502" becomes the notification id 502
        // read back below.
        service.onMessageReceived(RemoteMessage("sender", data(), null))
        val n = shadowOf(manager()).getNotification(502)
        assertNotNull(n)
        val channelId = app().getString(R.string.default_notification_channel_id)
        assertEquals(channelId, n.channelId)
        // The channel is registered under the id from the string resource, with the name Channel.
        assertEquals("Channel", manager().getNotificationChannel(channelId).name.toString())
        assertEquals("Работы на въезде", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Въезд 5 марта будет закрыт с 10:00 до 12:00.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The app is in the foreground here: the tap goes straight to MainActivity.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // The tap's extras sit in an _args bundle: is_push true, and notify_id 502, the id the
        // notification was posted under.
        assertEquals(true, tap.getBundleExtra("_args")!!.getBoolean("is_push"))
        assertEquals(502, tap.getBundleExtra("_args")!!.getInt("notify_id"))
    }

    @Test
    fun eachNotificationTapOpensItsOwnNotification() {
        // No logIn here: the test reads only the posted notifications and their intents.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Adding a pair whose key already exists replaces it, so this message equals data() except
        // for notificationId 501.
        service.onMessageReceived(RemoteMessage("sender", data() + ("notificationId" to "501"), null))
        service.onMessageReceived(RemoteMessage("sender", data(), null))
        // Each PendingIntent must keep its own notify_id: the second post must leave the first
        // tap's notify_id at 501.
        for (id in listOf(501, 502)) {
            val tap = shadowOf(shadowOf(manager()).getNotification(id).contentIntent).savedIntent
            assertEquals(id, tap.getBundleExtra("_args")!!.getInt("notify_id"))
        }
    }

    @Test
    fun tapOnThePushOpensTheAppOnThatNotification() {
        logIn()
        // The app's process is in the background: the tap goes through SplashActivity.
        shadowOf(app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app().packageName, 1, arrayOf(app().packageName)).apply {
                importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
            }))
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("sender", data(), null))
        val tap = shadowOf(shadowOf(manager()).getNotification(502).contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)

        // Splash is started with the tap intent itself, so the push extras reach it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, tap).setup().get()
        var next: Intent? = null
        frames {
            // nextStartedActivity removes the intent it returns. It is therefore kept in next on
            // the check that finds it, not read a second time.
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        // Main receives the intent Splash forwarded, which must still carry the notification to
        // open.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val container = main.findViewById<View>(R.id.fragment_container)
        frames { container.visibility == View.VISIBLE }
        // Page 3 is the Notifications tab, with the pushed notification open over it.
        assertEquals(3, main.findViewById<ViewPager>(R.id.main_view_pager).currentItem)
        assertEquals("03.03.2025 18:40", main.tv!!.text.toString())
        assertEquals("Работы на въезде", container.findViewById<TextView>(R.id.text_title).text.toString())
        // Opening from the push marks the notification viewed on the server. The record is found
        // by notificationId, not relationId.
        frames { Backend.server.notifications(PHONE).first { it.notificationId == "502" }.viewed == "1" }

        main.onBackPressed()
        // Back closes only the overlay; Main stays on page 3.
        assertEquals(View.GONE, container.visibility)
        assertEquals(3, main.findViewById<ViewPager>(R.id.main_view_pager).currentItem)
    }

    @Test
    fun newTokenIsSentToTheServer() {
        logIn()
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-from-firebase")
        // The server's token list for the phone must contain exactly this one token.
        frames { Backend.server.pushTokens(PHONE) == listOf("token-from-firebase") }
    }

    private fun manager() = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun data() = mapOf(
        "notificationId" to "502",
        "title" to "Работы на въезде",
        "notification" to "Въезд 5 марта будет закрыт с 10:00 до 12:00."
    )

    /** waitUntil that also lets frames pass (layout, menus and delayed posts run on the main looper's clock). */
    private fun frames(condition: () -> Boolean) = waitUntil {
        // Advances the paused clock by one frame before each check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }
}
