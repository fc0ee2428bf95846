/*
 * Supplies the ApiVideo client by calling the DownloadModule method on every get, with no caching
 * of its own. DaggerAppComponent wraps this factory in DoubleCheck so that one instance is shared.
 * A null result from the module throws instead of being injected.
 */
package com.lanvaria.intelpark3867145.di;

import com.lanvaria.intelpark3867145.data.remote.ApiVideo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadModule_ProvideVideoApiServiceFactory implements Factory<ApiVideo> {
  private final DownloadModule module;

  public DownloadModule_ProvideVideoApiServiceFactory(DownloadModule module) {
    this.module = module;
  }

  @Override
  public ApiVideo get() {
    return provideVideoApiService(module);
  }

  public static DownloadModule_ProvideVideoApiServiceFactory create(DownloadModule module) {
    return new DownloadModule_ProvideVideoApiServiceFactory(module);
  }

  public static ApiVideo provideVideoApiService(DownloadModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoApiService());
  }
}
