/*
 * Creates PassesViewModel objects for Dagger. The factory holds providers for the API service and
 * the preferences helper. Each get call pulls one value from each and passes them to the
 * constructor. The static newInstance builds the view model straight from objects the caller
 * already has.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassesViewModel_Factory implements Factory<PassesViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public PassesViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public PassesViewModel get() {
    // Providers are read in constructor order, API service first, and each call returns a new view
    // model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static PassesViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new PassesViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static PassesViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new PassesViewModel(apiService, shPrefs);
  }
}
