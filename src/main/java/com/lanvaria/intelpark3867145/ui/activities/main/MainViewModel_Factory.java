/*
 * Makes MainViewModel objects by pulling an ApiService and a SharedPreferencesHelper from the two
 * providers inside get and passing them to newInstance, which calls the constructor.
 */
package com.lanvaria.intelpark3867145.ui.activities.main;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Providers are kept instead of the services themselves so each get resolves them again; whether
   * that yields shared or new services depends on how the providers are bound.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public MainViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static MainViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new MainViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static MainViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new MainViewModel(apiService, shPrefs);
  }
}
