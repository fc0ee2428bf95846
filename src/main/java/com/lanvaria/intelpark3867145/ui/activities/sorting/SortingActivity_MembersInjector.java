/*
 * Injects a SortingActivity: injectMembers obtains a ViewModelFactory from the held provider and
 * delegates to injectViewModelFactory, which sets the activity's viewModelFactory field.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortingActivity_MembersInjector implements MembersInjector<SortingActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SortingActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SortingActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SortingActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SortingActivity instance) {
    // Calling this twice fetches from the provider again and overwrites the earlier factory in the
    // field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SortingActivity instance,
      ViewModelFactory viewModelFactory) {
    // Assigns straight to the field, so the field must not be private in SortingActivity.
    instance.viewModelFactory = viewModelFactory;
  }
}
