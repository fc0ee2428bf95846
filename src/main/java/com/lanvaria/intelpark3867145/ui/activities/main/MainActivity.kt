/*
 * Runs the main screen: a five-page ViewPager (barriers, cameras, passes, notifications, account)
 * switched by a custom bottom navigation bar, with a custom TextView as the action bar title.
 * onCreate must inject the factory, build the MainViewModel, register the LiveData observers and
 * read any push arguments before initViewPager, because initViewPager starts the first
 * notifications load. That load either opens the matching pushed notification in an overlay
 * (fragment_container) or just recounts unread items for the badge. The overlay, the title view,
 * the toolbar menu items and relationId are shared state used by the navigation, back, menu and
 * removal paths.
 */
package com.lanvaria.intelpark3867145.ui.activities.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.firebase.messaging.FirebaseMessaging
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivityMainBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.hasPermission
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.PERMISSION_POST_NOTIFICATIONS
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingActivity
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationFragment
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountFragment
import com.linecorp.apng.ApngDrawable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Delegates loading and deleting to MainViewModel and updates views and the page fragments from
 * the results it publishes.
 */
class MainActivity : AppCompatActivity() {

    /**
     * isPush and notifyId come from the "_args" bundle of a push intent and are used by the next
     * notifications list that arrives; isPush is cleared after the first match so later reloads
     * don't reopen the overlay.
     */
    private var isPush = false
    private var notifyId = -1
    /**
     * Relation id of the notification now shown in the overlay, set by showNotification; both the
     * remove menu action and the removal result handler use this field.
     */
    var relationId = -1
    /**
     * Stays null until onCreateOptionsMenu runs, so every use before that goes through ?. and
     * changes nothing.
     */
    var menu: Menu? = null
    /**
     * Created in initActionBar; setTitle and showNotification dereference it with !!, so they must
     * not run before initActionBar.
     */
    var tv: TextView? = null
    var drawable: ApngDrawable? = null
    private lateinit var binding: ActivityMainBinding
    var pausedCamerasFragment = false
    var isOpeningBarrier = false
    /**
     * True when at least one notification in the last loaded list has viewed == "0"; the delayed
     * badge update reads it.
     */
    var haveNotViewed = false

    private lateinit var vm: MainViewModel
    private lateinit var viewPagerAdapter: ViewPagerAdapter

    /**
     * Filled by appComponent.inject in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the next line, which reads viewModelFactory.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]

        // Decodes the APNG on the IO dispatcher so the main thread is not blocked; if decoding
        // fails, the message is logged and drawable stays null.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)
            } catch (e: Exception) {
                Timber.e(e.message.orEmpty())
            }
        }

        // The error string "401" is handled as lost authorization: saved auth data is cleared and
        // AuthActivity replaces this screen, and finish() keeps Back from returning here. Any
        // other string is shown in a message dialog.
        vm.error.observe(this) {
            if (it == "401") {
                vm.clearAuthData()
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            } else {
                dialogMessage("Ошибка", it, this)
            }
        }

        // Runs for each loaded list. The unread count and flag are reset first so the badge hides
        // once every item is read. Example: viewed values "0", "1", "0" give counter 2 and
        // haveNotViewed true.
        vm.successGetNotifications.observe(this) {
            var counter = 0
            haveNotViewed = false
            it.forEach { notification ->
                if (isPush && notification.notificationId == notifyId.toString()) {
                    isPush = false
                    // Switches to the notifications page before the overlay opens. Without smooth
                    // scrolling this would still fire onPageSelected, which hides nothing.
                    binding.mainViewPager.setCurrentItem(3, true)
                    // The overlay title shows the notification's created value, and its relationId
                    // is kept for a later removal.
                    showNotification(notification.created, notification.relationId.toInt())
                    val fragment = NotificationFragment.newInstance()
                    val bundle = Bundle()
                    bundle.putString("address", notification.objectName)
                    bundle.putString("title", notification.title)
                    bundle.putString("body", notification.notification)
                    bundle.putInt("relation_id", notification.relationId.toInt())
                    bundle.putInt("id", notification.notificationId.toInt())
                    // Only the string "1" counts as viewed; any other value passes false.
                    bundle.putBoolean("is_viewed", notification.viewed == "1")
                    fragment.arguments = bundle
                    // commitNow attaches the detail fragment synchronously, so it is in place
                    // before the loop goes on.
                    supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment, "NotificationFragment")
                        .commitNow()
                }
                // Unread items are counted whether or not they matched the push.
                if (notification.viewed == "0") {
                    haveNotViewed = true
                    counter++
                }
            }
            binding.tvCountNotify.text = counter.toString()
            changeIconNotification()
        }

        vm.successRemoveNotification.observe(this) { resp ->
            if (resp.result) {
                removeNotification(relationId)
            } else {
                // Joins the error strings with newlines and no trailing one: ["a", "b"] becomes
                // "a\nb"; an empty list gives an empty message.
                var message = ""
                resp.errors.forEachIndexed { idx, s ->
                    message += s
                    if (idx != resp.errors.lastIndex) message += "\n"
                }
                dialogMessage("Ошибка", message, this)
            }
        }

        // Push arguments are read before initViewPager, whose first notifications load uses them;
        // a missing bundle leaves isPush false.
        intent.getBundleExtra("_args")?.let {
            isPush = it.getBoolean("is_push", false)
            notifyId = it.getInt("notify_id", -1)
        }
        getFirebaseToken()

        // initActionBar has to come first because initViewPager calls setTitle, which needs tv.
        initActionBar()
        initViewPager()

        // Opens AddPassActivity through resultLauncher, which refreshes the passes page on
        // RESULT_OK.
        binding.floatingActionButton.setOnClickListener {
            val intent = Intent(this@MainActivity, AddPassActivity::class.java)
            resultLauncher.launch(intent)
        }
        // Each tab closes the overlay, shows the add button only for passes and changes the page;
        // highlighting, loading, title and menu are left to onPageSelected. ViewPager reports
        // onPageSelected only when the page actually changes.
        binding.navigationBarriers.setOnClickListener {
            showFabBtn(false)
            hideNotification()
            binding.mainViewPager.currentItem = 0
        }
        binding.navigationCameras.setOnClickListener {
            showFabBtn(false)
            hideNotification()
            binding.mainViewPager.currentItem = 1
        }
        binding.navigationPasses.setOnClickListener {
            showFabBtn(true)
            hideNotification()
            binding.mainViewPager.currentItem = 2
        }
        binding.navigationNotifications.setOnClickListener {
            showFabBtn(false)
            hideNotification()
            binding.mainViewPager.currentItem = 3
        }
        binding.navigationAccount.setOnClickListener {
            showFabBtn(false)
            hideNotification()
            binding.mainViewPager.currentItem = 4
        }

        // Page 0 is already current at startup and gets no onPageSelected call, so it is
        // highlighted here.
        selectedMenuItem("barriers")

        // On API 33 and above, posting notifications needs a runtime permission, so it is
        // requested when not yet granted.
        if (!hasPermission(this, PERMISSION_POST_NOTIFICATIONS) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2103)
        }
    }

    /**
     * Fetches the FCM registration token asynchronously. On failure it logs the exception and
     * returns without touching the ViewModel; on success it passes the token to
     * vm.setFirebaseToken.
     */
    private fun getFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e("Fetching FCM registration token failed\n${task.exception}")
                return@addOnCompleteListener
            }

            val firebaseToken = task.result
            Timber.e("firebaseToken received")
            vm.setFirebaseToken(firebaseToken)
        }
    }

    /**
     * Replaces the default title with a styled TextView. Setting the display options to
     * DISPLAY_SHOW_CUSTOM alone clears the other flags, so the built-in title and up button are
     * hidden until showNotification turns up enabled again.
     */
    private fun initActionBar() {
        val param = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        tv = TextView(applicationContext)
        tv!!.layoutParams = param
        // Starts with the action bar's current title; initViewPager overwrites it right away.
        tv!!.text = supportActionBar?.title
        tv!!.typeface = ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
        tv!!.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            20F
        )
        tv!!.setTextColor(resources.getColor(R.color.white))
        tv!!.letterSpacing = 0.02f
        supportActionBar?.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        supportActionBar?.setCustomView(tv)
    }

    /**
     * All five tabs are first tinted tertiary, then the chosen one has its filter removed and
     * white text. An unknown type leaves every tab tinted.
     */
    private fun selectedMenuItem(type: String) {
        val tintColor = ContextCompat.getColor(this@MainActivity, R.color.tertiary)
        val whiteColor = ContextCompat.getColor(this@MainActivity, R.color.white)
        binding.ivNavigationBarriers.setColorFilter(tintColor)
        binding.ivNavigationPasses.setColorFilter(tintColor)
        binding.ivNavigationNotifications.setColorFilter(tintColor)
        binding.ivNavigationCameras.setColorFilter(tintColor)
        binding.ivNavigationAccount.setColorFilter(tintColor)

        binding.tvNavigationBarriers.setTextColor(tintColor)
        binding.tvNavigationPasses.setTextColor(tintColor)
        binding.tvNavigationNotifications.setTextColor(tintColor)
        binding.tvNavigationCameras.setTextColor(tintColor)
        binding.tvNavigationAccount.setTextColor(tintColor)

        when (type) {
            "barriers" -> {
                binding.ivNavigationBarriers.colorFilter = null
                binding.tvNavigationBarriers.setTextColor(whiteColor)
            }
            "notifications" -> {
                binding.ivNavigationNotifications.colorFilter = null
                binding.tvNavigationNotifications.setTextColor(whiteColor)
            }
            "cameras" -> {
                binding.ivNavigationCameras.colorFilter = null
                binding.tvNavigationCameras.setTextColor(whiteColor)
            }
            "passes" -> {
                binding.ivNavigationPasses.colorFilter = null
                binding.tvNavigationPasses.setTextColor(whiteColor)
            }
            "account" -> {
                binding.ivNavigationAccount.colorFilter = null
                binding.tvNavigationAccount.setTextColor(whiteColor)
            }
        }
    }

    private fun initViewPager() {
        viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        binding.mainViewPager.adapter = viewPagerAdapter
        binding.mainViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The casts hold only if ViewPagerAdapter returns these fragment types at positions 0
            // to 4. Each branch reloads its page's data, sets the title and fixes menu visibility.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        selectedMenuItem("barriers")
                        val barriersFragment: BarriersFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 0) as BarriersFragment
                        barriersFragment.loadItems()
                        setTitle(getString(R.string.title_barriers))
                        // Only the barriers page shows the sort action, and only the account page
                        // shows logout.
                        menu?.findItem(R.id.account_logout)?.isVisible = false
                        menu?.findItem(R.id.barriers_sort)?.isVisible = true
                    }
                    1 -> {
                        selectedMenuItem("cameras")
                        val camerasFragment: CamerasFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 1) as CamerasFragment
                        camerasFragment.loadItems()
                        setTitle(getString(R.string.title_cameras))
                        menu?.findItem(R.id.account_logout)?.isVisible = false
                        menu?.findItem(R.id.barriers_sort)?.isVisible = false
                    }
                    2 -> {
                        selectedMenuItem("passes")
                        val passesFragment: PassesFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 2) as PassesFragment
                        passesFragment.loadItems()
                        setTitle(getString(R.string.title_passes))
                        menu?.findItem(R.id.account_logout)?.isVisible = false
                        menu?.findItem(R.id.barriers_sort)?.isVisible = false
                    }
                    3 -> {
                        selectedMenuItem("notifications")
                        val notificationsFragment: NotificationsFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 3) as NotificationsFragment
                        notificationsFragment.loadItems()
                        setTitle(getString(R.string.title_notifications))
                        menu?.findItem(R.id.account_logout)?.isVisible = false
                        menu?.findItem(R.id.barriers_sort)?.isVisible = false
                    }
                    4 -> {
                        selectedMenuItem("account")
                        val accountFragment: AccountFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 4) as AccountFragment
                        accountFragment.loadPlaces()
                        setTitle(getString(R.string.title_account))
                        menu?.findItem(R.id.account_logout)?.isVisible = true
                        menu?.findItem(R.id.barriers_sort)?.isVisible = false
                    }
                }
                // The add-pass button shows only on the passes page, whether the change came from
                // a swipe or a tab tap.
                showFabBtn(position == 2)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Page 0 gets no onPageSelected at startup, so its first load is posted to the main looper
        // 150 ms later, after onCreate has returned.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            val barriersFragment: BarriersFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 0) as BarriersFragment
            barriersFragment.loadItems()
        }, 150)
        setTitle(getString(R.string.title_barriers))
        showFabBtn(binding.mainViewPager.currentItem == 1)
        // Starts the first notifications load, which fills the badge and opens a pushed
        // notification if there is one.
        attemptLoadNotifications()
    }

    /**
     * Handles a push that arrives while this activity already exists. If the intent has no "_args"
     * bundle, the earlier isPush and notifyId values stay as they were.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getBundleExtra("_args")?.let {
            isPush = it.getBoolean("is_push", false)
            notifyId = it.getInt("notify_id", -1)
        }
        if (isPush) {
            attemptLoadNotifications()
        }
    }

    /**
     * When offline, a retry dialog calls this method again on OK and closes the activity on
     * cancel; it repeats until the network is back or the user cancels.
     */
    fun attemptLoadNotifications() {
        if (isConnected(this)) {
            vm.loadNotifications()
        } else {
            dialogConfirm(
                "Ошибка",
                "Нет подключения к сети. Повторить?",
                this,
                object : Callbackable {
                    override fun ok() {
                        attemptLoadNotifications()
                    }
                    override fun cancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * Same retry-or-finish flow as attemptLoadNotifications, keeping the same id on each retry.
     */
    fun attemptRemoveNotification(id: Int) {
        if (isConnected(this)) {
            vm.removeNotification(id)
        } else {
            dialogConfirm(
                "Ошибка",
                "Нет подключения к сети. Повторить?",
                this,
                object : Callbackable {
                    override fun ok() {
                        attemptRemoveNotification(id)
                    }
                    override fun cancel() {
                        finish()
                    }
                })
        }
    }

    /**
     * Posted 150 ms later so the notifications tab has been laid out; before layout its x and
     * width are 0. The badge's left edge goes to the tab's middle, for example x 400 and width 200
     * give 500.
     */
    private fun changeIconNotification() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.postDelayed({
            binding.rlNotifyCount.x = binding.navigationNotifications.x + binding.navigationNotifications.width/2
            binding.rlNotifyCount.translationZ = 5f
            binding.rlNotifyCount.elevation = 5f
            // The badge is shown by the unread flag, not the count, so a count of 0 always goes
            // with GONE.
            binding.rlNotifyCount.visibility = if (haveNotViewed) VISIBLE else GONE
        }, 150)
    }

    fun showFabBtn(show: Boolean) {
        if (show)
            binding.floatingActionButton.show()
        else
            binding.floatingActionButton.hide()
    }

    /**
     * A String argument resolves to this method rather than Activity.setTitle(CharSequence), so
     * only the custom title view changes.
     */
    fun setTitle(text: String) {
        tv!!.text = text
    }

    /**
     * Turns on overlay mode: the title, relationId, the remove action, a close-icon up button and
     * the visible fragment container.
     */
    fun showNotification(text: String, id: Int) {
        tv!!.text = text
        relationId = id
        menu?.findItem(R.id.notifications_remove)?.isVisible = true
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.fragmentContainer.visibility = VISIBLE
    }

    /**
     * Leaves the title unchanged; callers that close the overlay set the notifications title
     * themselves.
     */
    private fun hideNotification() {
        menu?.findItem(R.id.notifications_remove)?.isVisible = false
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.fragmentContainer.visibility = GONE
    }

    /**
     * Closes the overlay if it is open and always returns true, so no further up navigation
     * happens.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (binding.fragmentContainer.visibility == VISIBLE) {
            setTitle(resources.getString(R.string.title_notifications))
            hideNotification()
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.fragmentContainer.visibility == VISIBLE) {
            setTitle(resources.getString(R.string.title_notifications))
            hideNotification()
        } else {
            if (binding.mainViewPager.currentItem != 0) {
                // performClick reuses the tab handler, so the button and overlay state change the
                // same way as for a tap.
                binding.navigationBarriers.performClick()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Menu visibility depends on whether the overlay is open when the menu is inflated. Later page
     * changes adjust it through the stored menu reference.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        this.menu = menu
        if (binding.fragmentContainer.visibility == VISIBLE) {
            // menu is assumed non-null here.
            menu!!.findItem(R.id.notifications_remove).isVisible = true
            menu.findItem(R.id.account_logout).isVisible = false
            menu.findItem(R.id.barriers_sort).isVisible = false
        } else {
            menu!!.findItem(R.id.notifications_remove).isVisible = false
            menu.findItem(R.id.account_logout).isVisible = false
            menu.findItem(R.id.barriers_sort).isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.notifications_remove -> {
                // Removal needs confirmation and uses the relationId stored when the overlay
                // opened, not the notification id.
                dialogConfirm(
                    "Удаление",
                    "Вы действительно хотите удалить уведомление?",
                    this,
                    object : Callbackable {
                        override fun ok() {
                            attemptRemoveNotification(relationId)
                        }
                        override fun cancel() {}
                    }
                )
                true
            }
            R.id.account_logout -> {
                // Logout uses the same steps as the "401" error path: clear auth data, open
                // AuthActivity, finish.
                dialogConfirm(
                    "Выход",
                    "Вы действительно хотите выйти из аккаунта?",
                    this,
                    object : Callbackable {
                        override fun ok() {
                            vm.clearAuthData()
                            startActivity(Intent(this@MainActivity, AuthActivity::class.java))
                            finish()
                        }
                        override fun cancel() {}
                    }
                )
                true
            }
            R.id.barriers_sort -> {
                val intent = Intent(this@MainActivity, SortingActivity::class.java)
                // SortingActivity gets an empty "EXTRA" bundle; the barriers list is refreshed
                // from its result.
                intent.putExtra("EXTRA", Bundle())
                resultSortingLauncher.launch(intent)
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Marks the item in the notifications list, then reloads from the server so the badge count
     * and unread flag are recomputed.
     */
    fun setNotificationViewed(id: Int) {
        val notificationsFragment: NotificationsFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 3) as NotificationsFragment
        notificationsFragment.updateItem(id)
        attemptLoadNotifications()
    }

    /**
     * Closes the overlay and restores the title before removing the entry from the notifications
     * page.
     */
    private fun removeNotification(id: Int) {
        setTitle(resources.getString(R.string.title_notifications))
        hideNotification()
        val notificationsFragment: NotificationsFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 3) as NotificationsFragment
        notificationsFragment.removeItem(id)
    }

    /**
     * Registered as a property initializer, which runs at construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result with no data or no "EXTRA_RESULT" bundle ends here without a refresh.
            val data = it.data ?: return@registerForActivityResult
            val intentResult = data.getBundleExtra("EXTRA_RESULT") ?: return@registerForActivityResult
            // A missing or empty success_info shows no dialog, but the passes list is still
            // reloaded.
            val successInfo = intentResult.getString("success_info").orEmpty()
            if (successInfo.isNotEmpty()) {
                dialogMessage("Информация", successInfo, this)
            }
            val passesFragment: PassesFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 2) as PassesFragment
            passesFragment.loadItems()
            passesFragment.viewNotifyDone()
        }
    }

    /**
     * Only a RESULT_OK result that has an "EXTRA_RESULT" bundle reloads barriers; the bundle's
     * contents are not read.
     */
    private val resultSortingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            val intentResult = data.getBundleExtra("EXTRA_RESULT") ?: return@registerForActivityResult
            val barriersFragment: BarriersFragment = viewPagerAdapter.instantiateItem(binding.mainViewPager, 0) as BarriersFragment
            barriersFragment.loadItems()
        }
    }
}
