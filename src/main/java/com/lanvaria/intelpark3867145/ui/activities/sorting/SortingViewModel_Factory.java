/*
 * Turns two providers into SortingViewModel objects: get resolves an ApiService and a
 * SharedPreferencesHelper and hands them to newInstance, which calls the constructor. The static
 * create builds the factory, and newInstance serves callers that already hold both dependencies.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SortingViewModel_Factory implements Factory<SortingViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public SortingViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public SortingViewModel get() {
    // Each call builds a separate view model and asks both providers again, the ApiService first.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static SortingViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new SortingViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static SortingViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new SortingViewModel(apiService, shPrefs);
  }
}
