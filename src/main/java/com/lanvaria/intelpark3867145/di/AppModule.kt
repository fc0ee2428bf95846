/*
 * Dagger module that turns the application context given to its constructor into graph bindings.
 */
package com.lanvaria.intelpark3867145.di

import android.content.Context
import android.content.SharedPreferences

import com.lanvaria.intelpark3867145.di.scopes.AppScope
import com.lanvaria.intelpark3867145.helpers.PREFS_KEY
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper

import dagger.Module
import dagger.Provides

@Module
class AppModule(private val appContext: Context) {

    @AppScope
    @Provides
    fun provideAppContext(): Context = appContext

    @AppScope
    @Provides
    fun provideSharedPreferencesHelper(): SharedPreferencesHelper {
        // Private-mode preferences stored under PREFS_KEY are wrapped once per component because
        // of @AppScope, so every consumer shares one helper.
        val sharedPrefs: SharedPreferences = appContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        return SharedPreferencesHelper(sharedPrefs)
    }

}
