/*
 * Creates NotificationsViewModel objects for Dagger. The factory keeps one provider for the API
 * service and one for the shared-preferences helper. Each get call draws a value from both and
 * hands them to the view model's constructor. The static newInstance does the same construction
 * with objects supplied by the caller, with no providers involved.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public NotificationsViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // The API service is fetched before the preferences helper, as the constructor expects, and
    // each call yields a fresh view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static NotificationsViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new NotificationsViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static NotificationsViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    return new NotificationsViewModel(apiService, shPrefs);
  }
}
