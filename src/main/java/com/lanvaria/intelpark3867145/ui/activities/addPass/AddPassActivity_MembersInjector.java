/*
 * Sets the view model factory on an AddPassActivity: injectMembers asks the held provider for a
 * ViewModelFactory and hands it to the static injectViewModelFactory, which writes it straight
 * into the activity's field.
 */
package com.lanvaria.intelpark3867145.ui.activities.addPass;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPassActivity_MembersInjector implements MembersInjector<AddPassActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AddPassActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddPassActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AddPassActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddPassActivity instance) {
    // Each call asks the provider again, so a second injection overwrites the field with whatever
    // the provider returns then.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AddPassActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
