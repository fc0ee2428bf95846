/*
 * Supplies a NotificationFragment with its view-model factory through Dagger's MembersInjector
 * contract. The create method wraps a provider, and injectMembers takes one factory from it and
 * writes that factory into the fragment's viewModelFactory field, which the fragment can read only
 * after this call.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notification;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationFragment_MembersInjector implements MembersInjector<NotificationFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NotificationFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NotificationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationFragment instance) {
    // The provider is asked again on every injection, so whether fragments share one factory
    // depends on that provider's scope.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NotificationFragment instance,
      ViewModelFactory viewModelFactory) {
    // This assigns the field directly, so viewModelFactory has to stay visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
