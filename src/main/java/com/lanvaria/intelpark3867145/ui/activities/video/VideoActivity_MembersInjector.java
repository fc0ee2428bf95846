/*
 * Sets the viewModelFactory field of a VideoActivity from a Dagger Provider. injectMembers takes
 * one value from the provider stored at construction and passes it to the static setter, which
 * callers may also use directly with a factory they already hold.
 */
package com.lanvaria.intelpark3867145.ui.activities.video;

import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public VideoActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VideoActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new VideoActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    // The provider is asked again on every call; this class caches nothing.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(VideoActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
