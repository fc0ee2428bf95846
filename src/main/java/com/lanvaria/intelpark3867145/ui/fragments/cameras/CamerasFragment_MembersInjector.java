/*
 * Sets the viewModelFactory field of a CamerasFragment from a Dagger Provider. injectMembers takes
 * one value from the provider stored at construction and hands it to the static setter, which
 * callers may also invoke with their own factory.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CamerasFragment_MembersInjector implements MembersInjector<CamerasFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CamerasFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CamerasFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CamerasFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CamerasFragment instance) {
    // The provider is queried on each call, not cached here.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CamerasFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
