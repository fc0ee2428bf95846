/*
 * Assembles the dependency graph. A Builder collects the three modules, and AppComponentImpl wires
 * providers for the app context, the network stack, the preferences helper and the video API. It
 * then wires fourteen per-screen view model providers, keyed by class in a map that feeds one
 * ViewModelFactory. Activities, fragments and dialogs call inject to receive that factory, and
 * accessor methods expose the module-level objects. Graph-wide providers are wrapped in
 * DoubleCheck, so each gives one lazily created instance. View model providers are not cached
 * here, and providers must be created in dependency order inside initialize.
 */
package com.lanvaria.intelpark3867145.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.data.remote.ApiVideo;
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory_Factory;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity;
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassViewModel;
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity;
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthViewModel;
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity;
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarViewModel;
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity;
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.main.MainViewModel;
import com.lanvaria.intelpark3867145.ui.activities.main.MainViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingActivity;
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingViewModel;
import com.lanvaria.intelpark3867145.ui.activities.sorting.SortingViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity;
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashViewModel;
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity;
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.video.VideoViewModel;
import com.lanvaria.intelpark3867145.ui.activities.video.VideoViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoDialog;
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoDialog_MembersInjector;
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoViewModel;
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountFragment;
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.account.AccountViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarrierViewDialog;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.BarriersViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.barriers.InfoDialog;
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment;
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.cameras.CamerasViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationFragment;
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.notification.NotificationViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment;
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.notifications.NotificationsViewModel_Factory;
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment;
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesFragment_MembersInjector;
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesViewModel;
import com.lanvaria.intelpark3867145.ui.fragments.passes.PassesViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds no state. The private constructor prevents instances, so a graph is obtained only through
 * builder() and then Builder.build().
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Each call returns a new Builder, and each built component gets its own DoubleCheck providers.
   * Two components therefore never share cached objects such as the OkHttpClient or the
   * preferences helper.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build. Setters may be called in any order and more than once,
   * and the last value wins. A null argument throws NullPointerException at once instead of
   * surfacing later during wiring.
   */
  public static final class Builder {
    /**
     * Must be set before build; unlike the other two modules, it is never created with a default.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    private DownloadModule downloadModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws on null, so this field is either unset or non-null, never explicitly
      // null.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder downloadModule(DownloadModule downloadModule) {
      this.downloadModule = Preconditions.checkNotNull(downloadModule);
      return this;
    }

    /**
     * Validates and fills in the modules, then constructs the graph. For example,
     * builder().appModule(m).build() gets new NetworkModule() and new DownloadModule(). Calling
     * builder().build() without appModule throws IllegalStateException naming AppModule.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Defaults are created only when no module was supplied, so a caller-provided NetworkModule
      // is kept as is.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (downloadModule == null) {
        this.downloadModule = new DownloadModule();
      }
      // The Builder keeps its fields, so a second build passes the same module objects into a new,
      // separate graph.
      return new AppComponentImpl(appModule, networkModule, downloadModule);
    }
  }

  /**
   * Implements AppComponent. Every provider field is assigned once in initialize during
   * construction and is not reassigned afterwards.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * The seven providers from here through the video API field are DoubleCheck-wrapped. Each
     * creates its object on first get and returns that same object for the life of this component.
     */
    private Provider<Context> provideAppContextProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<SharedPreferencesHelper> provideSharedPreferencesHelperProvider;

    private Provider<ApiVideo> provideVideoApiServiceProvider;

    /**
     * The view model providers from here on are plain factories without DoubleCheck, so this
     * component keeps no view model instance. Each takes the cached preferences helper provider
     * plus the cached ApiService provider, or ApiVideo for the download view model.
     */
    private Provider<SplashViewModel> splashViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<VideoViewModel> videoViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<AddPassViewModel> addPassViewModelProvider;

    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<SortingViewModel> sortingViewModelProvider;

    private Provider<CamerasViewModel> camerasViewModelProvider;

    private Provider<BarriersViewModel> barriersViewModelProvider;

    private Provider<PassesViewModel> passesViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<NotificationViewModel> notificationViewModelProvider;

    private Provider<AccountViewModel> accountViewModelProvider;

    private Provider<DownloadVideoViewModel> downloadVideoViewModelProvider;

    /**
     * Keyed by view model class and holding providers rather than instances, so building the map
     * constructs no view model.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Cached, so every activity, fragment and dialog injected by this component receives one and
     * the same ViewModelFactory.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Wiring is finished before the constructor returns, so the component is fully usable as soon
     * as build hands it out.
     */
    private AppComponentImpl(AppModule appModuleParam, NetworkModule networkModuleParam,
        DownloadModule downloadModuleParam) {

      initialize(appModuleParam, networkModuleParam, downloadModuleParam);

    }

    /**
     * Order matters: each create call receives the current value of a provider field, so a
     * provider must be assigned before any later line passes it on. For example, moving the
     * Retrofit line above the OkHttp or Gson line would pass null providers into the Retrofit
     * factory. The unchecked warning comes from the raw MapProviderFactory.Builder cast below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
        final DownloadModule downloadModuleParam) {
      // DoubleCheck.provider wraps the factory so that its get runs at most once, under a lock,
      // and later calls return the stored result. Concurrent first calls therefore still yield a
      // single context object.
      this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(appModuleParam));

      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));

      this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));

      // Takes the cached OkHttp and Gson providers, so Retrofit is built on the single client and
      // Gson of this graph.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideGsonProvider));

      // Depends on the Retrofit provider wired just above. Because both are cached, every
      // ApiService consumer in this graph uses one ApiService object.
      this.provideApiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(networkModuleParam, provideRetrofitProvider));

      this.provideSharedPreferencesHelperProvider = DoubleCheck.provider(AppModule_ProvideSharedPreferencesHelperFactory.create(appModuleParam));

      // The video API is built from DownloadModule alone and takes none of the network providers
      // above. It does not share their OkHttpClient or Retrofit through this graph.
      this.provideVideoApiServiceProvider = DoubleCheck.provider(DownloadModule_ProvideVideoApiServiceFactory.create(downloadModuleParam));

      // Every screen view model factory below gets the same cached provider objects, so all view
      // models built in this graph share one ApiService and one preferences helper.
      this.splashViewModelProvider = SplashViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.authViewModelProvider = AuthViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.videoViewModelProvider = VideoViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.mainViewModelProvider = MainViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.addPassViewModelProvider = AddPassViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.calendarViewModelProvider = CalendarViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.sortingViewModelProvider = SortingViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.camerasViewModelProvider = CamerasViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.barriersViewModelProvider = BarriersViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.passesViewModelProvider = PassesViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.notificationsViewModelProvider = NotificationsViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.notificationViewModelProvider = NotificationViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      this.accountViewModelProvider = AccountViewModel_Factory.create(provideApiServiceProvider, provideSharedPreferencesHelperProvider);

      // The only view model wired to ApiVideo; the other thirteen above all take ApiService.
      this.downloadVideoViewModelProvider = DownloadVideoViewModel_Factory.create(provideVideoApiServiceProvider, provideSharedPreferencesHelperProvider);

      // Size 14 equals the number of puts and presizes the map. The raw Builder cast lets
      // Provider<SplashViewModel> and the others be stored as Provider<ViewModel> values, which
      // generics would otherwise reject. A new view model needs a provider field, a create line
      // above and a put here. Leaving out the put means the map has no entry for its class.
      this.mapOfClassOfAndProviderOfViewModelProvider = ((MapProviderFactory.Builder) MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(14))
          .put(SplashViewModel.class, splashViewModelProvider)
          .put(AuthViewModel.class, authViewModelProvider)
          .put(VideoViewModel.class, videoViewModelProvider)
          .put(MainViewModel.class, mainViewModelProvider)
          .put(AddPassViewModel.class, addPassViewModelProvider)
          .put(CalendarViewModel.class, calendarViewModelProvider)
          .put(SortingViewModel.class, sortingViewModelProvider)
          .put(CamerasViewModel.class, camerasViewModelProvider)
          .put(BarriersViewModel.class, barriersViewModelProvider)
          .put(PassesViewModel.class, passesViewModelProvider)
          .put(NotificationsViewModel.class, notificationsViewModelProvider)
          .put(NotificationViewModel.class, notificationViewModelProvider)
          .put(AccountViewModel.class, accountViewModelProvider)
          .put(DownloadVideoViewModel.class, downloadVideoViewModelProvider)
          .build();

      // Must come after the map, since the ViewModelFactory factory is created from the finished
      // map provider.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    }

    /**
     * These accessors expose the cached graph objects: the first call creates the object, and
     * later calls return the same one.
     */
    @Override
    public Context getAppContext() {
      return provideAppContextProvider.get();
    }

    @Override
    public ApiService getApiService() {
      return provideApiServiceProvider.get();
    }

    @Override
    public SharedPreferencesHelper getSharedPreferencesHelper() {
      // Returns the same helper object that view models in this graph are given through their
      // cached provider.
      return provideSharedPreferencesHelperProvider.get();
    }

    @Override
    public ApiVideo getVideoApiService() {
      return provideVideoApiServiceProvider.get();
    }

    /**
     * Each inject overload delegates to a private helper that sets the target's view model
     * factory; nothing else is injected.
     */
    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    @Override
    public void inject(VideoActivity activity) {
      injectVideoActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(AddPassActivity activity) {
      injectAddPassActivity(activity);
    }

    @Override
    public void inject(CalendarActivity activity) {
      injectCalendarActivity(activity);
    }

    @Override
    public void inject(SortingActivity activity) {
      injectSortingActivity(activity);
    }

    /**
     * Nothing is injected into this dialog, so the call returns without touching it.
     */
    @Override
    public void inject(BarrierViewDialog dialog) {
    }

    /**
     * Like the overload above, the InfoDialog overload leaves the dialog unchanged.
     */
    @Override
    public void inject(InfoDialog dialog) {
    }

    /**
     * Fragments are injected the same way as activities and get the same factory instance.
     */
    @Override
    public void inject(AccountFragment fragment) {
      injectAccountFragment(fragment);
    }

    @Override
    public void inject(NotificationsFragment fragment) {
      injectNotificationsFragment(fragment);
    }

    @Override
    public void inject(NotificationFragment fragment) {
      injectNotificationFragment(fragment);
    }

    @Override
    public void inject(PassesFragment fragment) {
      injectPassesFragment(fragment);
    }

    @Override
    public void inject(BarriersFragment fragment) {
      injectBarriersFragment(fragment);
    }

    @Override
    public void inject(CamerasFragment fragment) {
      injectCamerasFragment(fragment);
    }

    /**
     * The dialog receives the shared factory, whose map also holds the ApiVideo-based
     * DownloadVideoViewModel provider.
     */
    @Override
    public void inject(DownloadVideoDialog dialog) {
      injectDownloadVideoDialog(dialog);
    }

    /**
     * Requests the cached ViewModelFactory, creating it on first use, and stores it through the
     * generated members injector. The instance is returned, but the inject caller above ignores
     * it.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AuthActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * VideoActivity gets the same factory object, and that map's VideoViewModel entry is wired to
     * ApiService, not ApiVideo.
     */
    private VideoActivity injectVideoActivity(VideoActivity instance) {
      VideoActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private AddPassActivity injectAddPassActivity(AddPassActivity instance) {
      AddPassActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
      CalendarActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private SortingActivity injectSortingActivity(SortingActivity instance) {
      SortingActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Fragments receive the same factory object as the activities, because the provider is cached
     * per component.
     */
    private AccountFragment injectAccountFragment(AccountFragment instance) {
      AccountFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
      NotificationsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
      NotificationFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private PassesFragment injectPassesFragment(PassesFragment instance) {
      PassesFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The barriers fragment gets the factory, while the two barrier dialogs get nothing.
     */
    private BarriersFragment injectBarriersFragment(BarriersFragment instance) {
      BarriersFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private CamerasFragment injectCamerasFragment(CamerasFragment instance) {
      CamerasFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * This is the last helper. Every screen with an inject overload here ends up holding the one
     * ViewModelFactory, except the two dialogs whose overloads have empty bodies.
     */
    private DownloadVideoDialog injectDownloadVideoDialog(DownloadVideoDialog instance) {
      DownloadVideoDialog_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }
}
