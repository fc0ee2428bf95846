/*
 * Shows a splash screen with an animated loader, then decides where the app goes next. Half a
 * second after creation it checks the network and asks the view model to check authorization. The
 * LiveData observers registered in onCreate react to the result. An unauthorized user goes to
 * AuthActivity, and an authorized one goes to MainActivity with any push data forwarded. For an
 * ACTION_OPEN_GATE intent, the app instead sends a barrier-open request and returns to the home
 * screen.
 */
package com.lanvaria.intelpark3867145.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivitySplashBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.helpers.ACTION_OPEN_GATE
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity(), LifecycleObserver {

    lateinit var binding: ActivitySplashBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: SplashViewModel

    /**
     * Assigned inside the IO coroutine in startLoad, but started and attached to the view only on
     * the main thread.
     */
    var drawable: ApngDrawable? = null

    private var isPush: Boolean = false
    /**
     * Stays -1 only when the intent has no extras; both parsing branches below fall back to 0.
     */
    private var notifyId: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[SplashViewModel::class.java]

        supportActionBar?.hide()

        // onCreate finishes before this delayed call runs, so the observers below are registered
        // before checkAuth can post a result.
        binding.root.postDelayed({
            attemptCheckAuth()
        }, 500)

        startLoad()
        // Accepts two intent shapes. A "_args" bundle is read as is. Any other extras count as a
        // push, with the id parsed from the "notificationId" string. For example, "7" gives
        // notifyId 7, and a missing key gives 0.
        val args = intent.getBundleExtra("_args")
        if (args != null) {
            isPush = args.getBoolean("is_push", false)
            notifyId = args.getInt("notify_id", 0)
        } else if (intent.extras != null) {
            val notificationId = intent.extras?.getString("notificationId", "0")?.toInt()
            isPush = true
            notifyId = notificationId ?: 0
        }

        // A "401" error clears the stored auth data and sends the user to log in. For any other
        // error, retrying starts a fresh SplashActivity and finishes this one, which reruns the
        // whole flow, and cancelling just closes the screen.
        vm.error.observe(this) {
            if (it == "401") {
                vm.clearAuthData()
                val intentAuth = Intent(this, AuthActivity::class.java)
                startActivity(intentAuth)
                finish()
            } else {
                dialogConfirm("Ошибка", "Ошибка подключения. Повторить?", this, object : Callbackable {
                    override fun ok() {
                        val intentSplash = Intent(this@SplashActivity, SplashActivity::class.java)
                        startActivity(intentSplash)
                        finish()
                    }

                    override fun cancel() {
                        finish()
                    }
                })
            }
        }

        vm.successCheckAuth.observe(this) {
            if (it.auth == "unauth") {
                val intentAuth = Intent(this, AuthActivity::class.java)
                startActivity(intentAuth)
                finish()
            } else {
                val id = intent.getStringExtra("id")
                // The request is fired and this activity finishes right away, without waiting for
                // the successOpenBarrier result. The home intent then puts the launcher in front.
                if (ACTION_OPEN_GATE == intent.action && id != null) {
                    Toast.makeText(baseContext, "Отправка запроса", Toast.LENGTH_SHORT).show()
                    attemptOpenBarrier(id.toInt())
                    finish()

                    val intentHome = Intent(Intent.ACTION_MAIN)
                    intentHome.addCategory(Intent.CATEGORY_HOME)
                    intentHome.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intentHome)
                } else {
                    val intentMain = Intent(this, MainActivity::class.java)
                    // The push flag and id are repackaged in the same "_args" shape this activity
                    // reads, but only when the launch was a push.
                    if (isPush) {
                        val bundle = Bundle()
                        bundle.putBoolean("is_push", isPush)
                        bundle.putInt("notify_id", notifyId)
                        intentMain.putExtra("_args", bundle)
                    }
                    startActivity(intentMain)
                    finish()
                }
            }
        }

        vm.successOpenBarrier.observe(this) {
            if (it.result) {
                dialogMessage("Запрос", "Запрос отправлен", this)
            } else {
                var error = ""
                // Joins the messages with newlines and no trailing one, so ["a", "b"] becomes
                // "a\nb".
                it.errors.forEachIndexed { index, s ->
                    error += s
                    if (index != it.errors.lastIndex)
                        error += "\n"
                }
                dialogMessage("Ошибка", error, this)
            }
        }
    }

    /**
     * Pressing OK retries by calling itself again. Cancel does nothing here, whereas
     * attemptCheckAuth finishes the activity on cancel.
     */
    fun attemptOpenBarrier(id: Int) {
        if (isConnected(this)) vm.openBarrier(id)
        else dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", this, object : Callbackable {
            override fun ok() {
                attemptOpenBarrier(id)
            }

            override fun cancel() {
            }
        })
    }

    /**
     * The APNG is decoded on Dispatchers.IO, and the view is touched only after switching to Main.
     */
    private fun startLoad() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)
                withContext(Dispatchers.Main) {
                    binding.progress.setImageDrawable(drawable)
                    binding.progress.scaleType = ImageView.ScaleType.CENTER
                    drawable?.start()
                }
            } catch (e: Exception) {
                // the splash goes on without the loader animation if it cannot be shown
            }
        }
    }

    /**
     * Called from the delayed post in onCreate and again on each confirmed retry until a
     * connection is found.
     */
    fun attemptCheckAuth() {
        if (isConnected(this)) vm.checkAuth()
        else dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", this, object : Callbackable {
            override fun ok() {
                attemptCheckAuth()
            }

            override fun cancel() {
                finish()
            }
        })
    }
}
