/*
 * Builds VideoViewModel instances for Dagger from two providers, one for ApiService and one for
 * SharedPreferencesHelper. get resolves both providers and forwards the results to newInstance,
 * which calls the constructor; create only wraps the providers.
 */
package com.lanvaria.intelpark3867145.ui.activities.video;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public VideoViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public VideoViewModel get() {
    // Arguments are fetched in constructor order, apiService before shPrefs, and each call returns
    // a new view model.
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static VideoViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new VideoViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static VideoViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    return new VideoViewModel(apiService, shPrefs);
  }
}
