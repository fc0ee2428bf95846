package com.lanvaria.intelpark3867145

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import org.robolectric.RuntimeEnvironment
import com.lanvaria.intelpark3867145.standin.StandInServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.joda.time.DateTimeZone
import java.time.Duration
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The account most tests log in as (seeded in stubs/server/seed.json). */
const val PHONE = "79001234567"

/** One stand-in server for the whole run, on the port of the endpoint the surefire properties name. */
object Backend {
    val server: StandInServer by lazy { StandInServer.start(java.net.URI(BuildConfig.ENDPOINT).port) }
}

fun app(): Context = RuntimeEnvironment.getApplication()

/** The stand-in server, back at its seeded state. */
fun freshServer(): StandInServer = Backend.server.also { it.reset() }

/** Resets the stand-in, then stores a login as AuthViewModel.setAuthData does, with a hash it issued. */
fun logIn(phone: String = PHONE) {
    freshServer()
    val hash = Backend.server.issueHash(phone)
    app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).edit()
        .putString("nd72mvsgg2", phone).putString("dhv73nss4s", hash).commit()
}

/** Runs the main looper until the condition holds: the app's HTTP calls answer on other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
        Thread.sleep(20)
    }
}

/** Robolectric's default network has no internet capability; the screens check it before each request. */
fun goOnline() {
    val manager = app().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Taps a tab of Main, then draws frames until its pager has settled there: the pager moves only as it is drawn. */
fun tapTab(main: Activity, tab: Int) {
    val pager = main.findViewById<ViewPager>(R.id.main_view_pager)
    var settled = false
    val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            settled = state == ViewPager.SCROLL_STATE_IDLE
        }
    }
    pager.addOnPageChangeListener(listener)
    main.findViewById<View>(tab).performClick()
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    waitFor { (pager.parent as View).draw(canvas); settled }
    pager.removeOnPageChangeListener(listener)
}

/** Moves the main looper's clock on by [ms]. */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** waitUntil with the clock moving: a pending layout holds the main thread's messages until a frame runs. */
fun waitFor(condition: () -> Boolean) = waitUntil { idleFor(20); condition() }

/** The device clock reads about 21:00, so the stand-in's ranges (hours before now) fall on known local hours. */
fun setEveningZone() {
    val utcMinutes = (System.currentTimeMillis() / 60_000 % 1440).toInt()
    var offset = Math.floorMod(21 * 60 - utcMinutes, 1440)
    if (offset > 14 * 60) offset -= 1440
    val id = String.format(Locale.ROOT, "GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
    TimeZone.setDefault(SimpleTimeZone(offset * 60_000, id))
    DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(offset * 60_000))
}
