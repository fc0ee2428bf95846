/*
 * Produces AuthViewModel objects from two providers: get reads one ApiService and one
 * SharedPreferencesHelper and hands both to newInstance, which runs the AuthViewModel constructor.
 */
package com.lanvaria.intelpark3867145.ui.activities.auth;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public AuthViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public AuthViewModel get() {
    // No instance is cached here, so each get call yields a separate AuthViewModel; any reuse has
    // to come from whoever holds this factory.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new AuthViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static AuthViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new AuthViewModel(apiService, shPrefs);
  }
}
