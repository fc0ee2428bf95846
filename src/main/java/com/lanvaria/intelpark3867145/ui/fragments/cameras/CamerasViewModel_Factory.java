/*
 * Builds CamerasViewModel instances for Dagger from providers of ApiService and
 * SharedPreferencesHelper. get resolves both providers and forwards them to newInstance, which
 * calls the constructor; create only wraps the two providers.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CamerasViewModel_Factory implements Factory<CamerasViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public CamerasViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public CamerasViewModel get() {
    // apiService is fetched first, then shPrefs, and every call returns a new view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static CamerasViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new CamerasViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static CamerasViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    // Bypasses the providers for callers that already have both arguments.
    return new CamerasViewModel(apiService, shPrefs);
  }
}
