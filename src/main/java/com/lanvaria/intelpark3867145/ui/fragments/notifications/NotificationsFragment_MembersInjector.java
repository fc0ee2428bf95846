/*
 * Supplies a NotificationsFragment with its view-model factory in the form Dagger expects. The
 * create method wraps a provider, and injectMembers draws one factory from it and assigns it to
 * the fragment's viewModelFactory field, which stays unset until this call has run.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NotificationsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NotificationsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // The provider is queried on each injection, so a new or shared factory depends on how that
    // provider is scoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NotificationsFragment instance,
      ViewModelFactory viewModelFactory) {
    // This writes the field directly, so viewModelFactory must remain reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
