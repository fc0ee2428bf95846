/*
 * Dagger component that builds the app-wide object graph from four modules and makes it available
 * to the screens. AppModule supplies the context and preferences, DownloadModule supplies the
 * video Retrofit service, and the other modules are merged into the same graph. Provision methods
 * let code outside the graph get shared instances directly. Each inject overload fills the @Inject
 * fields of one activity, fragment or dialog type, and that call must run before those fields are
 * read.
 */
package com.lanvaria.intelpark3867145.di

import android.content.Context

import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.ApiVideo
import com.lanvaria.intelpark3867145.di.scopes.AppScope
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelModule
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoDialog
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountFragment
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarrierViewDialog
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment
import com.lanvaria.intelpark3867145.ui.fragments.barriers.InfoDialog
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationFragment
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment

import dagger.Component

@AppScope
@Component(modules = [
    ViewModelModule::class,
    AppModule::class,
    NetworkModule::class,
    DownloadModule::class])
interface AppComponent {

    val appContext: Context
    fun getSharedPreferencesHelper(): SharedPreferencesHelper
    fun getApiService(): ApiService
    fun getVideoApiService(): ApiVideo

    /* activitys */
    fun inject(activity: AuthActivity)
    /**
     * Dagger chooses the overload by static type and injects only the fields known for that exact
     * class, so each new screen needs its own method here.
     */
    fun inject(activity: MainActivity)
    fun inject(activity: VideoActivity)
    fun inject(activity: SortingActivity)
    fun inject(activity: AddPassActivity)
	fun inject(activity: CalendarActivity)
  	fun inject(activity: SplashActivity)

    /* dialogs */
    fun inject(dialog: BarrierViewDialog)
    fun inject(dialog: DownloadVideoDialog)
    fun inject(dialog: InfoDialog)

    /* fragments */
    fun inject(fragment: AccountFragment)
    fun inject(fragment: BarriersFragment)
    fun inject(fragment: CamerasFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: NotificationsFragment)
    fun inject(fragment: PassesFragment)
}
