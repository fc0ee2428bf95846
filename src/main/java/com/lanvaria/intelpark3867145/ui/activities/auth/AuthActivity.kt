/*
 * Runs a phone-number sign-in screen through four modes held in the `mode` string: phone still
 * being typed, full phone entered, code awaited, and full code entered. Text watchers on the phone
 * field and the pin view set the mode and call initUI, which restyles the main button, decides
 * what it does when clicked, and swaps which views are shown. Requests go through AuthViewModel in
 * order: getAuthCode, then getAuthHash, then, once the hash is stored, a Firebase messaging token
 * is fetched and sent with setFirebaseToken. Each result arrives in a LiveData observer that first
 * stops the loader, and a 300-second countdown gates the resend link.
 */
package com.lanvaria.intelpark3867145.ui.activities.auth

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivityAuthBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.hideKeyboard
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.EXTRA_MESSAGE
import com.lanvaria.intelpark3867145.helpers.MaskPhoneTextWatcher
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.stripMaskPhoneChars
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.linecorp.apng.ApngDrawable
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AuthActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before any listener is attached, so every listener and initUI can reach
     * the views through it.
     */
    lateinit var binding: ActivityAuthBinding

    /**
     * Stays null until startLoad finishes decoding, and for good if decoding throws; every use
     * goes through `?.`, so the progress view then just shows no animation.
     */
    var drawable: ApngDrawable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var vm: AuthViewModel

    /**
     * Null means no countdown is held; the need_code branch of initUI starts one only when this is
     * null, so clearing it decides whether the next code mode restarts the count.
     */
    private var timerOffset: ValueAnimator? = null
    private val OFFSET_TIME = 300 // in sec


    /**
     * Any value other than the four listed below makes initUI change nothing.
     */
    private var mode: String = "need_phone"
    /*
    "need_phone"
    "entered_phone"
    "need_code"
    "entered_code"
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection has to come before the ViewModelProvider call, because the lateinit factory is
        // read there.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[AuthViewModel::class.java]

        supportActionBar?.hide()

        // Registered before the mode watcher below, while getPhoneText strips the mask characters
        // again before the digits are counted or sent.
        val watcher = MaskPhoneTextWatcher()
        binding.editTextPhone.addTextChangedListener(watcher)
        // Without a state list animator, pressing the button cannot override the elevation that
        // initUI sets for each mode.
        binding.btnMain.stateListAnimator = null

        // Clearing the pin fires the pin watcher, which switches to need_code and runs initUI
        // while timerOffset is still set, so no new countdown starts. The timer is then cancelled,
        // the mode goes back to entered_phone, and timerOffset is nulled 50 ms later, so the next
        // code mode starts a fresh count.
        binding.textChangePhone.setOnClickListener {
            binding.pinView.setText("")
            timerOffset!!.cancel()
            it.postDelayed({
                timerOffset = null
            }, 50)
            mode = "entered_phone"
            initUI()
        }

        // Clearing the pin switches to need_code while the old timer reference is still set.
        // setTimer then replaces it with a new full count before the code is requested again.
        binding.textReplyGetCode.setOnClickListener {
            binding.pinView.setText("")
            setTimer()
            binding.textReplyGetCode.visibility = View.INVISIBLE
            attemptGetAuthCode()
        }

        binding.editTextPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
            }
            // Returning false leaves the default handling of the editor action in place.
            false
        }

        // When the field gains focus with no digits, a single space is written, which also passes
        // through the mask watcher. 50 ms later the cursor is placed at index 4 if the field is
        // not empty.
        binding.editTextPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && getPhoneText(true).isEmpty()) {
                binding.editTextPhone.setText(" ")
                v.postDelayed({
                    if (binding.editTextPhone.text.toString().isNotEmpty())
                        binding.editTextPhone.setSelection(4)
                }, 50)
            }
        }

        binding.editTextPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Exactly 10 unmasked digits enable the button; 9 digits fall back to need_phone,
                // where initUI also removes the click listener.
                mode = if (getPhoneText(true).length == 10) "entered_phone"
                else "need_phone"
                initUI()
            }
        })

        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Counts the raw pin text: 5 characters enable the enter button, and anything
                // shorter returns to need_code without restarting a running countdown.
                mode = if (s.toString().length == 5) "entered_code"
                else "need_code"
                initUI()
            }
        })

        initUI()
        startLoad()

        vm.error.observe(this) {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            dialogMessage("Ошибка", "Ошибка подключения", this)
        }

        vm.successGetCode.observe(this) {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            // The masked phone text is copied into the label shown in code mode; initUI then
            // starts the countdown if none is held.
            if (it.sent) {
                mode = "need_code"
                binding.textEnteredPhone.text = binding.editTextPhone.text.toString()
                initUI()
            } else {
                // Errors are joined with a newline and no trailing break, so ["a", "b"] gives
                // "a\nb"; an empty list gives an empty message.
                var message = ""
                it.errors.forEachIndexed { index, error ->
                    message += error
                    if (index != it.errors.lastIndex) message += '\n'
                }
                dialogMessage("Ошибка", message, this)
            }
        }

        vm.successGetHash.observe(this) {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            // Only a 32-character hash counts as success. Old auth data is cleared before the new
            // phone and hash are stored, and only then is the messaging token requested.
            if (it.hash.length == 32) {
                vm.clearAuthData()
                vm.setAuthData(it.phone, it.hash)
                getFirebaseToken()
            } else {
                var message = ""
                it.errors.forEachIndexed { index, error ->
                    message += error
                    if (index != it.errors.lastIndex) message += '\n'
                }
                dialogMessage("Ошибка", message, this)
            }
        }

        vm.successSetFirebaseToken.observe(this) {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            val intent = Intent(this, MainActivity::class.java)
            // MainActivity receives an empty Bundle under EXTRA_MESSAGE.
            intent.putExtra(EXTRA_MESSAGE, Bundle())

            // A failed result shows the errors if there are any, and `MainActivity` opens once
            // they are read (Ok). Otherwise it opens at once.
            if (!it.result) {
                if (!it.errors.isNullOrEmpty()) {
                    var message = ""
                    it.errors.forEachIndexed { index, error ->
                        message += error
                        if (index != it.errors.lastIndex) message += '\n'
                    }
                    dialogMessage("Ошибка", message, this, object : Callbackable {
                        override fun ok() {
                            startActivity(intent)
                            finish()
                        }

                        override fun cancel() {}
                    })
                    return@observe
                }
            }

            startActivity(intent)
            finish()
        }
    }

    /**
     * On failure the token fetch is only logged, so no request is sent and the screen stays in
     * entered_code mode with its button active. On success the token is sent through
     * attemptSetFirebaseToken.
     */
    private fun getFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e("Fetching FCM registration token failed\n" + task.exception)
                return@addOnCompleteListener
            }
            val token = task.result
            Timber.e("token received")
            attemptSetFirebaseToken(token.toString())
        }
    }

    /**
     * Every branch sets the button and the main views, so the screen follows from mode alone. The
     * exception is textReplyGetCode, which the two code branches leave as the timer or resend
     * click last set it. The inactive branches clear the button's click listener, so tapping it
     * does nothing.
     */
    private fun initUI() {
        when (mode) {
            "need_phone" -> {
                binding.btnMain.elevation = 0f
                binding.btnMain.setBackgroundResource(R.drawable.bg_round_inactive)
                binding.btnMain.foreground = null
                binding.btnMain.text = resources.getText(R.string.auth_btn_get_code)
                binding.llEnteredPhone.visibility = View.GONE
                binding.textChangePhone.visibility = View.GONE
                binding.llEtPhone.visibility = View.VISIBLE
                binding.rlPinView.visibility = View.GONE
                binding.textCounterTime.visibility = View.INVISIBLE
                binding.textReplyGetCode.visibility = View.INVISIBLE

                binding.btnMain.setOnClickListener(null)
            }
            "entered_phone" -> {
                binding.btnMain.elevation = 12f
                binding.btnMain.setBackgroundResource(R.drawable.bg_round_accent)
                binding.btnMain.foreground =
                    ContextCompat.getDrawable(this, R.drawable.ripple_rectangle_round)
                binding.btnMain.text = resources.getText(R.string.auth_btn_get_code)
                binding.llEnteredPhone.visibility = View.GONE
                binding.textChangePhone.visibility = View.GONE
                binding.llEtPhone.visibility = View.VISIBLE
                binding.rlPinView.visibility = View.GONE
                binding.textCounterTime.visibility = View.INVISIBLE
                binding.textReplyGetCode.visibility = View.INVISIBLE

                binding.btnMain.setOnClickListener {
                    attemptGetAuthCode()
                }
            }
            "need_code" -> {
                binding.btnMain.elevation = 0f
                binding.btnMain.setBackgroundResource(R.drawable.bg_round_inactive)
                binding.btnMain.foreground = null
                binding.btnMain.text = resources.getText(R.string.auth_btn_enter)
                binding.llEnteredPhone.visibility = View.VISIBLE
                binding.textChangePhone.visibility = View.VISIBLE
                binding.llEtPhone.visibility = View.GONE
                binding.rlPinView.visibility = View.VISIBLE
                binding.textCounterTime.visibility = View.VISIBLE

                binding.btnMain.setOnClickListener(null)

                // The pin watcher calls initUI on every keystroke, so this check keeps one
                // countdown running across need_code and entered_code.
                if (timerOffset == null)
                    setTimer()

                binding.rlPinView.requestFocus()
            }
            "entered_code" -> {
                binding.btnMain.elevation = 12f
                binding.btnMain.setBackgroundResource(R.drawable.bg_round_accent)
                binding.btnMain.foreground =
                    ContextCompat.getDrawable(this, R.drawable.ripple_rectangle_round)
                binding.btnMain.text = resources.getText(R.string.auth_btn_enter)
                binding.llEnteredPhone.visibility = View.VISIBLE
                binding.textChangePhone.visibility = View.VISIBLE
                binding.llEtPhone.visibility = View.GONE
                binding.rlPinView.visibility = View.VISIBLE
                binding.textCounterTime.visibility = View.VISIBLE

                binding.btnMain.setOnClickListener {
                    attemptGetAuthHash()
                }
            }
        }
    }

    /**
     * When online, the loader is shown and "7" is prefixed to the 10 digits, so "9001234567" is
     * sent as "79001234567". When offline, a confirm dialog either retries this method or closes
     * the screen.
     */
    fun attemptGetAuthCode() {
        if (isConnected(this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()

            vm.getAuthCode("7" + getPhoneText(true))
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            dialogConfirm(
                "Ошибка",
                "Нет подключения к сети. Повторить?",
                this,
                object : Callbackable {
                    override fun ok() {
                        attemptGetAuthCode()
                    }

                    override fun cancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * The code sent is the raw pin text, which the pin watcher has already checked to be 5
     * characters long.
     */
    fun attemptGetAuthHash() {
        if (isConnected(this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()

            vm.getAuthHash("7" + getPhoneText(true), binding.pinView.text.toString())
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            dialogConfirm(
                "Ошибка",
                "Нет подключения к сети. Повторить?",
                this,
                object : Callbackable {
                    override fun ok() {
                        attemptGetAuthHash()
                    }

                    override fun cancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * The retry in the dialog closes over the same token, so it resends it without fetching a new
     * one.
     */
    fun attemptSetFirebaseToken(token: String) {
        if (isConnected(this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()

            vm.setFirebaseToken(token)
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE
            dialogConfirm(
                "Ошибка",
                "Нет подключения к сети. Повторить?",
                this,
                object : Callbackable {
                    override fun ok() {
                        attemptSetFirebaseToken(token)
                    }

                    override fun cancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * Decoding runs on the IO dispatcher, and any exception is swallowed, leaving drawable null.
     * The view is only touched back on the main thread.
     */
    private fun startLoad() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)
                withContext(Dispatchers.Main) {
                    binding.progress.setImageDrawable(drawable)
                    binding.progress.scaleType = ImageView.ScaleType.CENTER
                }
            } catch (e: Exception) { }
        }
    }


    /**
     * A single-value ofInt counts from 0 up to 300 over 300,000 ms in a straight line, so the
     * animated value tracks the seconds elapsed. A value of 75 leaves 225 seconds, shown as m=3,
     * s=45, or "03:45". At 300 the time left is 0, which shows the end text and the resend link.
     */
    private fun setTimer() {
        timerOffset = ValueAnimator.ofInt(OFFSET_TIME).apply {
            duration = OFFSET_TIME * 1000L
            interpolator = LinearInterpolator()
        }
        timerOffset!!.addUpdateListener { animator ->
            val leftTime = OFFSET_TIME - (animator.animatedValue as Int)
            if (leftTime < 1) {
                binding.textCounterTime.text = resources.getText(R.string.auth_left_time)
                binding.textReplyGetCode.visibility = View.VISIBLE
            } else {
                val m = (leftTime / 60) % 60
                val s = leftTime % 60
                binding.textCounterTime.text = resources.getString(
                    R.string.auth_counter_time,
                    String.format(Locale.getDefault(), "%02d:%02d", m, s)
                )
            }
        }
        timerOffset!!.start()
    }

    override fun onDestroy() {
        // The countdown holds the views through its listener, so it stops with the screen.
        timerOffset?.cancel()
        super.onDestroy()
    }

    /**
     * With removeMask false the displayed text is returned as it is. With true, the mask
     * characters are stripped from a copy, so the field itself is left unchanged.
     */
    fun getPhoneText(removeMask: Boolean): String {
        return if (!removeMask)
            binding.editTextPhone.text.toString()
        else {
            val builder = SpannableStringBuilder(binding.editTextPhone.text)
            stripMaskPhoneChars(builder)
            builder.toString()
        }
    }
}
