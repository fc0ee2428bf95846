/*
 * Builds DownloadVideoViewModel instances for Dagger from a Provider of ApiVideo and one of
 * SharedPreferencesHelper. get resolves both and forwards them to newInstance, which calls the
 * constructor; create only wraps the two providers.
 */
package com.lanvaria.intelpark3867145.ui.activities.video.download;

import com.lanvaria.intelpark3867145.data.remote.ApiVideo;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadVideoViewModel_Factory implements Factory<DownloadVideoViewModel> {
  private final Provider<ApiVideo> apiVideoProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public DownloadVideoViewModel_Factory(Provider<ApiVideo> apiVideoProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiVideoProvider = apiVideoProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public DownloadVideoViewModel get() {
    // apiVideo is fetched before shPrefs, and every call constructs a fresh view model rather than
    // reusing one.
    return newInstance(apiVideoProvider.get(), shPrefsProvider.get());
  }

  public static DownloadVideoViewModel_Factory create(Provider<ApiVideo> apiVideoProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new DownloadVideoViewModel_Factory(apiVideoProvider, shPrefsProvider);
  }

  public static DownloadVideoViewModel newInstance(ApiVideo apiVideo,
      SharedPreferencesHelper shPrefs) {
    // Skips the providers, for callers that already hold both arguments.
    return new DownloadVideoViewModel(apiVideo, shPrefs);
  }
}
