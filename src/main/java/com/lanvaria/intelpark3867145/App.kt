/*
 * Builds the application-wide dependency graph when the process starts and keeps it in a companion
 * property, then initializes Firebase.
 */
package com.lanvaria.intelpark3867145

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.FirebaseApp
import com.lanvaria.intelpark3867145.di.AppComponent
import com.lanvaria.intelpark3867145.di.AppModule
import com.lanvaria.intelpark3867145.di.DaggerAppComponent
import com.lanvaria.intelpark3867145.di.DownloadModule
import com.lanvaria.intelpark3867145.di.NetworkModule

class App : Application() {

    override fun attachBaseContext(base: Context) {
        MultiDex.install(this)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent
                .builder()
                .appModule(AppModule(this))
                .networkModule(NetworkModule())
                .downloadModule(DownloadModule())
                .build()

        //initialize firebase
        FirebaseApp.initializeApp(this)
    }

    companion object {
        /**
         * Reading this before onCreate has run throws UninitializedPropertyAccessException; the
         * private setter means only App assigns it.
         */
        lateinit var appComponent: AppComponent
            private set
    }
}
