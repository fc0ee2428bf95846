/*
 * Fills the viewModelFactory field of a SplashActivity: injectMembers asks the provider for a
 * ViewModelFactory each time and passes it to the static injectViewModelFactory.
 */
package com.lanvaria.intelpark3867145.ui.activities.splash;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only stores the provider; nothing is fetched until injectMembers runs.
   */
  public SplashActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(SplashActivity instance,
      ViewModelFactory viewModelFactory) {
    // Plain field write, so the field must be accessible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
