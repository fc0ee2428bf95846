/*
 * Supplies an AuthActivity with its ViewModelFactory: create wraps a provider, and each
 * injectMembers call takes one factory from it and stores it through injectViewModelFactory.
 */
package com.lanvaria.intelpark3867145.ui.activities.auth;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AuthActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AuthActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AuthActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(AuthActivity instance,
      ViewModelFactory viewModelFactory) {
    // The static setter skips the provider, so a caller that already holds a ViewModelFactory can
    // assign it directly; the activity's field must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
