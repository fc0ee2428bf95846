package com.lanvaria.intelpark3867145

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.lanvaria.intelpark3867145.standin.StandInServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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
