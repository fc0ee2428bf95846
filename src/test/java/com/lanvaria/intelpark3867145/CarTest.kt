/*
 * Drives the app's car session in Robolectric and checks what the host is shown: the gate list,
 * opening a gate from a row, and the no-internet, not-authorised and error message screens with
 * their single action. startCar finds and starts the session. The helpers then read the top screen
 * from TestScreenManager and the latest template that screen returned to TestAppManager, so each
 * assertion sees what the host would draw at that moment. Every test calls logIn and sets the
 * network state before startCar, because the first screen shown depends on them. waitUntil then
 * lets asynchronous loads and clicks finish before checking.
 */
package com.lanvaria.intelpark3867145

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.car.app.CarAppService
import androidx.car.app.OnDoneCallback
import androidx.car.app.Screen
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestAppManager
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class CarTest {

    /**
     * The car context of the running session. startCar assigns it, so every helper below must run
     * after startCar.
     */
    private lateinit var car: TestCarContext

    /**
     * The car host: finds the car app service by its intent filter and starts its session. The
     * session's screen manager follows the car context's lifecycle, which SessionController leaves
     * alone, so it is moved here first; then each pushed screen starts and is asked for a template.
     */
    private fun startCar() {
        // Builds the action and category a host would bind with, and setPackage keeps the query to
        // this app. single() fails the test if the manifest declares no such service or more than
        // one.
        val bind = Intent("androidx.car.app.CarAppService").addCategory("androidx.car.app.category.IOT").setPackage(app().packageName)
        val name = app().packageManager.queryIntentServices(bind, 0).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(name) as Class<CarAppService>, bind).create().get()
        car = TestCarContext.createCarContext(app())
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        SessionController(service.onCreateSession(), car, bind).moveToState(Lifecycle.State.RESUMED)
    }

    /**
     * The screen on top of the stack. Taps push and pop screens, so tests read it again after each
     * waitUntil instead of keeping a reference.
     */
    private fun top(): Screen = car.getCarService(TestScreenManager::class.java).top

    /** The template the host shows now: the last one it got from the top screen. */
    private fun shown(): Template {
        val top = top()
        // templatesReturned keeps every (screen, template) pair in order, including pairs from
        // popped screens and earlier templates of this screen. The lookup therefore takes the last
        // pair whose screen is the current top by identity, and throws if that screen never
        // returned one.
        return car.getCarService(TestAppManager::class.java).templatesReturned.last { it.first === top }.second
    }

    /**
     * The casts fail the test when the top shows a message instead of a list. The !! expects a
     * ListTemplate built with a single list, and every item is taken to be a Row.
     */
    private fun list(): List<Row> = (shown() as ListTemplate).singleList!!.items.map { it as Row }

    /**
     * True only for a ListTemplate that has finished loading. A loading list, a message or any
     * other template gives false, so waitUntil can poll this from the first moment of a session.
     */
    private fun listShown(): Boolean = (shown() as? ListTemplate)?.isLoading == false

    private fun message(): String = (shown() as MessageTemplate).message.toString()

    /**
     * Holds every toast since the car context was created, in order. The tests compare the whole
     * list, so a second toast, for example from a repeated open, would fail them.
     */
    private fun toasts(): List<CharSequence> = car.getCarService(TestAppManager::class.java).toastsShown

    /**
     * Clicks the first row with exactly that title through its delegate, as the host would. The
     * empty OnDoneCallback ignores the result, so tests wait for toasts or screen changes instead.
     */
    private fun tapRow(title: String) = list().first { it.title.toString() == title }.onClickDelegate!!.sendClick(object : OnDoneCallback {})

    /**
     * single() requires the message screen to carry exactly one action, and the tests click it to
     * retry.
     */
    private fun tapAction() = (shown() as MessageTemplate).actions.single().onClickDelegate!!.sendClick(object : OnDoneCallback {})

    private val connectivity get() = app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Robolectric's active network has no capabilities (offline): give it internet access. */
    private fun online() = goOnline()

    /**
     * Clears the active network's capabilities, undoing what online() sets. Tests switch between
     * the two in the middle of a session to send the app down its offline path.
     */
    private fun offline() = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)

    @Test
    fun carListsGatesInSavedOrder() {
        logIn()
        online()
        // Saves the order "20,11", which puts those gate ids first in that order. Выезд is gate 11
        // (see carOpensGateWhileParked), and the remaining gate, Въезд, follows.
        app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).edit().putString("jvbsb7bsv3", "20,11").commit()
        startCar()
        // Right after start the first template is a ListTemplate that is still loading, shown
        // before any gates arrive.
        assertTrue((shown() as ListTemplate).isLoading)
        waitUntil { listShown() }
        assertEquals("Шлагбаумы", (shown() as ListTemplate).title.toString())
        assertEquals(listOf("Шлагбаум паркинга", "Выезд", "Въезд"), list().map { it.title.toString() })
        // Each row has one text line, the address. The two gates of the same complex share the
        // same address.
        assertEquals(listOf("БЦ Северный, Дмитровское ш., 7", "ЖК Лесной, ул. Ленина, 1", "ЖК Лесной, ул. Ленина, 1"),
            list().map { it.texts.single().toString() })
    }

    @Test
    fun carSaysSoWhenTheAccountHasNoGates() {
        logIn()
        // Empties the gate lists of every object the phone's account has on the server, so the
        // list loads with no rows instead of failing.
        Backend.server.objects(PHONE).forEach { it.gates.clear() }
        online()
        startCar()
        waitUntil { listShown() }
        assertEquals(emptyList<Row>(), list())
        assertEquals("Не нашли шлагбаумы...", (shown() as ListTemplate).singleList!!.noItemsMessage.toString())
    }

    @Test
    fun carOpensGateWhileParked() {
        logIn()
        online()
        startCar()
        waitUntil { listShown() }
        val row = list().first { it.title.toString() == "Выезд" }
        // A parked-only click lets the host accept the tap only while the car is parked.
        assertTrue(row.onClickDelegate!!.isParkedOnly)
        tapRow("Выезд")
        waitUntil { toasts().isNotEmpty() }
        assertEquals(listOf("Шлагбаум успешно открыт"), toasts().map { it.toString() })
        // The server records every gate id it opened. Exactly one entry, "11", shows the tap
        // reached Выезд once.
        assertEquals(listOf("11"), Backend.server.openedGates())
    }

    @Test
    fun carShowsServerRefusalOfGate() {
        logIn()
        online()
        startCar()
        waitUntil { listShown() }
        // The phone now holds another account, which has no such gate.
        logIn("79007654321")
        // The list still holds the first account's rows, so the open request goes out under a
        // login that has no such gate. The server's refusal text comes back as the toast.
        tapRow("Въезд")
        waitUntil { toasts().isNotEmpty() }
        assertEquals(listOf("Шлагбаум не найден"), toasts().map { it.toString() })
    }

    @Test
    fun carOfflineScreenRetriesTheList() {
        logIn()
        offline()
        startCar()
        assertTrue(top() is NoInternetScreen)
        assertEquals("Нет подключения к сети!", message())
        tapAction() // still offline: the screen stays
        waitUntil { true }
        assertTrue(top() is NoInternetScreen)

        online()
        tapAction()
        // The retry replaces the offline screen with the gate list, which then loads. Both
        // conditions must hold at the same time.
        waitUntil { top() is CarGatesScreen && listShown() }
        assertEquals(3, list().size)
    }

    @Test
    fun carOpensGateAfterOfflineRetry() {
        logIn()
        online()
        startCar()
        waitUntil { listShown() }
        // Going offline after the list is up means the open request, not the list load, meets the
        // missing network.
        offline()
        tapRow("Въезд")
        // An open attempt made offline pushes the no-internet screen instead of showing a toast.
        waitUntil { top() is NoInternetScreen }
        online()
        // Retrying online repeats the open of the tapped gate, so a success toast appears and
        // Въезд's id, 10, is the only one recorded.
        tapAction()
        waitUntil { toasts().isNotEmpty() }
        assertEquals(listOf("Шлагбаум успешно открыт"), toasts().map { it.toString() })
        assertEquals(listOf("10"), Backend.server.openedGates())
    }

    @Test
    fun carNotAuthorisedScreenReturnsToListAfterLogin() {
        logIn()
        online()
        // Replaces the stored value under this key with one the server does not accept, so the
        // list load is refused and the not-authorised screen comes up.
        app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE).edit().putString("dhv73nss4s", "revoked").commit()
        startCar()
        waitUntil { top() is NoAuthScreen }
        assertEquals("Вы не авторизованы. Войдите в приложение на телефоне", message())
        assertEquals("Повторить", (shown() as MessageTemplate).actions.single().title.toString())

        // Logging in again stores a value the server accepts, so the same retry action now leads
        // to the list.
        logIn()
        tapAction()
        waitUntil { top() is CarGatesScreen && listShown() }
        assertEquals(3, list().size)
    }

    @Test
    fun carNotAuthorisedWhenOpeningAndOfflineRetry() {
        logIn()
        online()
        startCar()
        waitUntil { listShown() }
        freshServer() // the server forgets the login
        tapRow("Въезд")
        waitUntil { top() is NoAuthScreen }
        // The request is refused before any gate opens, so no id is recorded.
        assertEquals(emptyList<String>(), Backend.server.openedGates())

        offline()
        // Retrying from the not-authorised screen while offline leads to the no-internet screen,
        // not back to the list.
        tapAction()
        waitUntil { top() is NoInternetScreen }
    }

    @Test
    fun carErrorScreenRetries() {
        logIn()
        online()
        // With the server down, the first load ends on the generic error screen.
        Backend.server.down = true
        startCar()
        waitUntil { top() is ErrorScreen }
        assertEquals("Что-то пошло не так...", message())
        Backend.server.down = false
        offline()
        tapAction()
        // The error screen's retry checks the network first, so while offline it shows the
        // no-internet screen even though the server is up again.
        waitUntil { top() is NoInternetScreen }
        online()
        tapAction()
        // Once online, the no-internet screen's retry leads back to the error screen rather than
        // straight to the list. Only the error screen's own retry then loads the gates.
        waitUntil { top() is ErrorScreen }
        tapAction()
        waitUntil { top() is CarGatesScreen && listShown() }
        assertEquals(3, list().size)
    }
}
