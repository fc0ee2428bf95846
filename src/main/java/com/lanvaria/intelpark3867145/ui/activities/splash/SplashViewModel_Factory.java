/*
 * Constructs SplashViewModel objects: get resolves an ApiService and then a
 * SharedPreferencesHelper from its providers and passes both to newInstance, which runs the
 * constructor. create wraps the two providers in a new factory.
 */
package com.lanvaria.intelpark3867145.ui.activities.splash;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public SplashViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public SplashViewModel get() {
    // Nothing is cached, so every get returns a distinct SplashViewModel built from dependencies
    // resolved again.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new SplashViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static SplashViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new SplashViewModel(apiService, shPrefs);
  }
}
