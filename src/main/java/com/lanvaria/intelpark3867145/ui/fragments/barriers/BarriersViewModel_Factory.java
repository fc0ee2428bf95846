/*
 * Builds BarriersViewModel instances for Dagger from providers of ApiService and
 * SharedPreferencesHelper. get resolves both providers and passes the results to newInstance,
 * which calls the constructor; create only wraps the providers.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BarriersViewModel_Factory implements Factory<BarriersViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public BarriersViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public BarriersViewModel get() {
    // apiService is resolved before shPrefs, and each call constructs a separate view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static BarriersViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new BarriersViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static BarriersViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    // Lets callers build the view model directly when both arguments are already available.
    return new BarriersViewModel(apiService, shPrefs);
  }
}
