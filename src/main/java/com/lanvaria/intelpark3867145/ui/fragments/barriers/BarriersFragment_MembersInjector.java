/*
 * Sets the viewModelFactory field of a BarriersFragment from a Dagger Provider. injectMembers
 * takes a value from the provider held since construction and passes it to the static setter,
 * which also accepts a factory supplied directly.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarriersFragment_MembersInjector implements MembersInjector<BarriersFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BarriersFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BarriersFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BarriersFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BarriersFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(BarriersFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field is written directly, so it must stay visible to this package; before this runs it
    // keeps its prior value.
    instance.viewModelFactory = viewModelFactory;
  }
}
