/*
 * Supplies ApiService to Dagger by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideApiService. get asks the provider for a Retrofit on each call, so whether
 * that Retrofit is shared depends on the provider this factory was created with. A null result
 * from the module method makes checkNotNullFromProvides throw.
 */
package com.lanvaria.intelpark3867145.di;

import com.lanvaria.intelpark3867145.data.remote.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideApiService(NetworkModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideApiService(retrofit));
  }
}
