/*
 * Sets the viewModelFactory field of a DownloadVideoDialog from a Dagger Provider. injectMembers
 * reads the provider held since construction and hands the value to the static setter, which can
 * also take a factory directly.
 */
package com.lanvaria.intelpark3867145.ui.activities.video.download;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadVideoDialog_MembersInjector implements MembersInjector<DownloadVideoDialog> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DownloadVideoDialog_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DownloadVideoDialog> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DownloadVideoDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DownloadVideoDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(DownloadVideoDialog instance,
      ViewModelFactory viewModelFactory) {
    // This is a plain field assignment, so the field must stay reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
