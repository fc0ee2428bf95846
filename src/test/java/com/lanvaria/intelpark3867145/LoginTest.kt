/*
 * Checks the login path against Backend.server. It covers SplashActivity choosing AuthActivity or
 * MainActivity from the stored login, and AuthActivity's phone step, SMS code step, resend
 * countdown and error dialogs. Tests prepare the server with logIn or freshServer, build an
 * activity with Robolectric, then drive its views. await advances the paused main-looper clock one
 * 16 ms frame per round, so animations, delayed posts and HTTP callbacks can land. started
 * consumes the next started-activity intent and dialogMessage dismisses the dialog it reads, so
 * each call sees the next event rather than one already checked.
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
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.chaos.view.PinView
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** Splash's auth check and the phone + SMS code login on AuthActivity, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * A device on a network with internet access (the screens check it before each request), whose
     * animation frames come every 16 ms of the clock rather than all at once.
     */
    @Before
    fun onlineWithRealFrames() {
        // With frames paused, layout and animation only advance with the looper clock, which is
        // why every wait in this class moves the clock itself.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        goOnline()
    }

    @Test
    fun firstStartOpensAuth() {
        freshServer()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, started(splash).component!!.className)
        // Splash finishes itself after starting AuthActivity, so it does not stay in the back
        // stack.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun storedLoginOpensMain() {
        logIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
    }

    @Test
    fun storedHashTheServerDoesNotKnowOpensAuth() {
        logIn()
        // Stores a 32-character value, the same length a real login stores (see the length check
        // below), that the server never issued.
        prefs().edit().putString("dhv73nss4s", "0123456789abcdef0123456789abcdef").commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(AuthActivity::class.java.name, started(splash).component!!.className)
    }

    @Test
    fun logInWithSmsCodeStoresHashSendsPushTokenAndOpensMain() {
        freshServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val phone = auth.findViewById<EditText>(R.id.edit_text_phone)
        typePhone(auth, "9001234567")
        // The field formats the number as digits are typed: the ten digits 9001234567 become "+7
        // (900) 123-45-67".
        assertEquals("+7 (900) 123-45-67", phone.text.toString())

        auth.findViewById<View>(R.id.btn_main).performClick()
        // The code step appears only after the server answers, so it is awaited rather than
        // checked at once.
        await { auth.findViewById<View>(R.id.rl_pin_view).visibility == View.VISIBLE }
        assertEquals("+7 (900) 123-45-67", auth.findViewById<TextView>(R.id.text_entered_phone).text.toString())
        assertEquals(View.GONE, auth.findViewById<View>(R.id.ll_et_phone).visibility)
        // The resend countdown starts at five minutes.
        assertEquals("Повторный код через 05:00", auth.findViewById<TextView>(R.id.text_counter_time).text.toString())

        // Takes the code the server last issued for this phone straight from the server, as no SMS
        // arrives.
        auth.findViewById<PinView>(R.id.pin_view).setText(Backend.server.lastCode(PHONE))
        // Entering a code relabels the main button from the phone step's text to Войти.
        assertEquals("Войти", auth.findViewById<TextView>(R.id.btn_main).text.toString())
        auth.findViewById<View>(R.id.btn_main).performClick()

        val main = started(auth)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.hasExtra("intelpark.EXTRA_MESSAGE"))
        assertTrue(auth.isFinishing)
        // After login the phone is stored under one key and a 32-character value under another.
        assertEquals(PHONE, prefs().getString("nd72mvsgg2", null))
        assertEquals(32, prefs().getString("dhv73nss4s", "")!!.length)
        // The server holds exactly one push token for the phone, the device's Firebase token.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), Backend.server.pushTokens(PHONE))
    }

    @Test
    fun refusalsShowTheServersErrors() {
        freshServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        typePhone(auth, "9005550000")
        auth.findViewById<View>(R.id.btn_main).performClick()
        assertEquals("Номер не зарегистрирован", dialogMessage())
        // An unregistered number stays on the phone step: the dialog shows the server's text and
        // the code step never opens.
        assertEquals(View.GONE, auth.findViewById<View>(R.id.rl_pin_view).visibility)

        requestCode(auth, "9001234567")
        auth.findViewById<PinView>(R.id.pin_view).setText("00000")
        auth.findViewById<View>(R.id.btn_main).performClick()
        assertEquals("Неверный код", dialogMessage())
        // peekNextStartedActivity does not consume the intent, and null means nothing was started
        // after the wrong code.
        assertNull(shadowOf(auth).peekNextStartedActivity())
        // Nothing is stored after a refused code.
        assertEquals("", prefs().getString("dhv73nss4s", ""))
    }

    @Test
    fun changePhoneGoesBackToThePhoneAndAsksForTheNewOne() {
        freshServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        requestCode(auth, "9001234567")
        // A partly typed code, which changing the phone must clear.
        auth.findViewById<PinView>(R.id.pin_view).setText("12")

        auth.findViewById<View>(R.id.text_change_phone).performClick()
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.ll_et_phone).visibility)
        assertEquals(View.GONE, auth.findViewById<View>(R.id.rl_pin_view).visibility)
        assertEquals("", auth.findViewById<PinView>(R.id.pin_view).text.toString())
        assertEquals("Получить код", auth.findViewById<TextView>(R.id.btn_main).text.toString())

        requestCode(auth, "9007654321")
        // The second request reached the server for the new number.
        assertTrue(Backend.server.lastCode("79007654321") != null)
        assertEquals("+7 (900) 765-43-21", auth.findViewById<TextView>(R.id.text_entered_phone).text.toString())
    }

    @Test
    fun getCodeAgainAsksForANewCodeWhenTheCountdownEnds() {
        freshServer()
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        requestCode(auth, "9001234567")
        val again = auth.findViewById<View>(R.id.text_reply_get_code)
        // The resend link stays hidden while the countdown runs.
        assertEquals(View.INVISIBLE, again.visibility)

        // 301 s goes one second past the five-minute (300 s) countdown. Idling moves the paused
        // clock so that every posted tick runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301))
        assertEquals("Можно запросить код снова", auth.findViewById<TextView>(R.id.text_counter_time).text.toString())
        assertEquals(View.VISIBLE, again.visibility)

        Backend.server.reset() // forgets the first code
        again.performClick()
        await { Backend.server.lastCode(PHONE) != null }
        assertEquals(View.INVISIBLE, again.visibility)
        // Asking again hides the link and restarts the countdown from 05:00.
        assertEquals("Повторный код через 05:00", auth.findViewById<TextView>(R.id.text_counter_time).text.toString())

        auth.findViewById<PinView>(R.id.pin_view).setText(Backend.server.lastCode(PHONE))
        auth.findViewById<View>(R.id.btn_main).performClick()
        assertEquals(MainActivity::class.java.name, started(auth).component!!.className)
    }

    @Test
    fun unreachableServerOnStartOffersToTryAgain() {
        logIn()
        Backend.server.down = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Ошибка подключения. Повторить?", dialogMessage())
        // dialogMessage presses the positive button, and that retry starts SplashActivity again
        // instead of moving on.
        assertEquals(SplashActivity::class.java.name, started(splash).component!!.className)
    }

    @Test
    fun messageDialogForAPlainContextIsShown() {
        // The activity is held only as a Context, so the helper has to show its dialog from a
        // plain Context.
        val context: Context = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        com.lanvaria.intelpark3867145.helpers.dialogMessage("Ошибка", "Нет связи", context)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Нет связи", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    /** waitUntil with the clock moving one frame per round, so layout passes and posted work run. */
    private fun await(condition: () -> Boolean) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        condition()
    }

    /** Taps the phone field and types the digits at the cursor, as a keyboard does. */
    private fun typePhone(auth: Activity, digits: String) {
        val field = auth.findViewById<EditText>(R.id.edit_text_phone)
        field.requestFocus()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Focus comes first so the field's formatting can take effect. Each digit then goes in at
        // the current cursor, and coerceAtLeast(0) turns the -1 selectionStart of a field with no
        // cursor into the start of the text.
        for (d in digits) field.text.insert(field.selectionStart.coerceAtLeast(0), d.toString())
    }

    /** Types a new phone over the old one and waits for the code step. */
    private fun requestCode(auth: Activity, digits: String) {
        // Clears the old number first, so the new digits are not added to it.
        auth.findViewById<EditText>(R.id.edit_text_phone).setText("")
        typePhone(auth, digits)
        auth.findViewById<View>(R.id.btn_main).performClick()
        await { auth.findViewById<View>(R.id.rl_pin_view).visibility == View.VISIBLE }
    }

    /** The activity the given one starts next, waiting for delayed posts and HTTP answers. */
    private fun started(activity: Activity): Intent {
        var next: Intent? = null
        await {
            // nextStartedActivity removes the intent it returns, so a later call sees the intent
            // started after it.
            next = shadowOf(activity).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Waits for an error dialog and returns its message. */
    private fun dialogMessage(): String {
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Pressing the positive button dismisses the dialog, so the next call waits for a new one.
        // On the splash screen this press is what triggers the retry.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return text
    }
}
