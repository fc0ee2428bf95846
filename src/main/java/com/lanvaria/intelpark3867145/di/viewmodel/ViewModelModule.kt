/*
 * Registers every screen's ViewModel with Dagger so they can be built through one factory. The
 * first binding exposes ViewModelFactory wherever a ViewModelProvider.Factory is requested. Each
 * remaining binding adds one entry to a multibound map whose key is the ViewModel's class, taken
 * from ViewModelKey, and whose value provides the concrete instance. Dagger merges all entries
 * into a Map<Class<out ViewModel>, Provider<ViewModel>> at compile time, so a ViewModel left out
 * of this list has no entry in that map.
 */
package com.lanvaria.intelpark3867145.di.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassViewModel
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthViewModel
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarViewModel
import com.lanvaria.intelpark3867145.ui.activities.main.MainViewModel
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingViewModel
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashViewModel
import com.lanvaria.intelpark3867145.ui.activities.video.VideoViewModel
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoViewModel
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountViewModel
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersViewModel
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasViewModel
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationViewModel
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsViewModel
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    /**
     * Each block below follows this pattern. The parameter type must be injectable, and the key
     * should name the same class so a lookup by class finds it. Two entries with the same key fail
     * Dagger's compile-time check, so adding a screen means one new block with a unique key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    abstract fun authViewModel(viewModel: AuthViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun splashViewModel(viewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PassesViewModel::class)
    abstract fun passesViewModel(viewModel: PassesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BarriersViewModel::class)
    abstract fun barriersViewModel(viewModel: BarriersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountViewModel::class)
    abstract fun accountViewModel(viewModel: AccountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationViewModel::class)
    abstract fun notificationViewModel(viewModel: NotificationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VideoViewModel::class)
    abstract fun videoViewModel(viewModel: VideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CalendarViewModel::class)
    abstract fun calendarViewModel(viewModel: CalendarViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddPassViewModel::class)
    abstract fun addPassViewModel(viewModel: AddPassViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SortingViewModel::class)
    abstract fun sortingViewModel(viewModel: SortingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun notificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DownloadVideoViewModel::class)
    abstract fun downloadVideoViewModel(viewModel: DownloadVideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CamerasViewModel::class)
    abstract fun camerasViewModel(viewModel: CamerasViewModel): ViewModel
}
