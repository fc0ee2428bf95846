/*
 * Supplies a PassesFragment with its view-model factory through Dagger's MembersInjector contract.
 * The create method wraps a provider, and injectMembers takes one factory from it and sets the
 * fragment's viewModelFactory field, which the fragment can rely on only after injection.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassesFragment_MembersInjector implements MembersInjector<PassesFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PassesFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PassesFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PassesFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PassesFragment instance) {
    // The provider is consulted each time, so sharing of the factory follows that provider's
    // scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PassesFragment instance,
      ViewModelFactory viewModelFactory) {
    // This is a direct field write, so the field must stay non-private.
    instance.viewModelFactory = viewModelFactory;
  }
}
