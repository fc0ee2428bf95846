/*
 * Builds AccountViewModel instances for Dagger from providers of ApiService and
 * SharedPreferencesHelper. get resolves both providers and forwards the results to newInstance,
 * which calls the constructor; create just wraps the providers.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public AccountViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public AccountViewModel get() {
    // apiService is resolved first, then shPrefs, and each call yields a new view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new AccountViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static AccountViewModel newInstance(ApiService apiService,
      SharedPreferencesHelper shPrefs) {
    // Usable without providers when both arguments are already in hand.
    return new AccountViewModel(apiService, shPrefs);
  }
}
