/*
 * Supplies SharedPreferencesHelper by calling the AppModule method on every get, with no caching
 * of its own. DaggerAppComponent wraps this factory in DoubleCheck so that one instance is shared.
 * A null result from the module throws instead of being injected.
 */
package com.lanvaria.intelpark3867145.di;

import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSharedPreferencesHelperFactory implements Factory<SharedPreferencesHelper> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesHelper get() {
    return provideSharedPreferencesHelper(module);
  }

  public static AppModule_ProvideSharedPreferencesHelperFactory create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesHelperFactory(module);
  }

  public static SharedPreferencesHelper provideSharedPreferencesHelper(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferencesHelper());
  }
}
