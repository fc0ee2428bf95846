/*
 * Gives a CalendarActivity its ViewModelFactory: injectMembers fetches a factory from the stored
 * provider and passes it with the activity to injectViewModelFactory, which assigns the field.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  /**
   * Held rather than resolved at construction, so the factory is looked up only when an activity
   * is actually injected.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CalendarActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CalendarActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CalendarActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CalendarActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
