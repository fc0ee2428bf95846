/*
 * Builds NotificationViewModel objects for Dagger. The factory keeps providers for the API service
 * and the shared-preferences helper. Each get call takes one value from each provider and passes
 * both to the view model's constructor. The static newInstance builds the same view model from
 * objects the caller already holds, without going through the providers.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notification;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationViewModel_Factory implements Factory<NotificationViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public NotificationViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public NotificationViewModel get() {
    // The API service is read before the preferences helper, matching the constructor's argument
    // order, and every call returns a new view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static NotificationViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new NotificationViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static NotificationViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    return new NotificationViewModel(apiService, shPrefs);
  }
}
