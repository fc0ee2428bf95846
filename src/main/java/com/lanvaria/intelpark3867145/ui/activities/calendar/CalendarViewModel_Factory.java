/*
 * Creates CalendarViewModel objects: get draws an ApiService and a SharedPreferencesHelper from
 * the stored providers, in that order, and passes them to newInstance, which invokes the
 * constructor. create is a static shortcut for building this factory from the two providers.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar;

import com.lanvaria.intelpark3867145.data.remote.ApiService;
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Factory<CalendarViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SharedPreferencesHelper> shPrefsProvider;

  public CalendarViewModel_Factory(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.shPrefsProvider = shPrefsProvider;
  }

  @Override
  public CalendarViewModel get() {
    return newInstance(apiServiceProvider.get(), shPrefsProvider.get());
  }

  public static CalendarViewModel_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<SharedPreferencesHelper> shPrefsProvider) {
    return new CalendarViewModel_Factory(apiServiceProvider, shPrefsProvider);
  }

  public static CalendarViewModel newInstance(ApiService apiService, SharedPreferencesHelper shPrefs) {
    // Nothing is cached, so two get calls give two distinct view models.
    return new CalendarViewModel(apiService, shPrefs);
  }
}
