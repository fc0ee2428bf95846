/*
 * Sets MainActivity's viewModelFactory field from a provider. create wraps the provider, and
 * injectMembers asks it for a factory and passes that to injectViewModelFactory, which can also be
 * called on its own with a ready factory.
 */
package com.lanvaria.intelpark3867145.ui.activities.main;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked again on every injection, so each activity gets whatever it returns at
    // that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(MainActivity instance,
      ViewModelFactory viewModelFactory) {
    // The field is written directly, so it must stay visible to this package; making it private
    // would stop this line compiling.
    instance.viewModelFactory = viewModelFactory;
  }
}
