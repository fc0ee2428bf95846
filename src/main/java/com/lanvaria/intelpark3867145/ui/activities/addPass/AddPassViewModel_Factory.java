/*
 * Builds AddPassViewModel instances: get pulls an ApiService and a SharedPreferencesHelper from
 * its two providers and passes them to newInstance, which calls the constructor; newInstance also
 * works alone when both are already at hand.
 */
package com.lanvaria.intelpark3867145.ui.activities.addPass;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddPassViewModel_Factory implements Factory<AddPassViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public AddPassViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public AddPassViewModel get() {
    // Every call constructs a new view model, and the API service is fetched before the
    // preferences helper because Java evaluates arguments left to right.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static AddPassViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new AddPassViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static AddPassViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    return new AddPassViewModel(apiService, shPrefs);
  }
}
