/*
 * Builds the Retrofit client for the video endpoint once per component and returns ApiVideo, whose
 * calls are decoded by Gson and adapted to RxJava2 types.
 */
package com.lanvaria.intelpark3867145.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiVideo
import com.lanvaria.intelpark3867145.di.scopes.AppScope

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class DownloadModule {

    @AppScope
    @Provides
    fun provideVideoApiService(): ApiVideo {

        /* GSON */
        val builder = GsonBuilder()
        // camelCase Kotlin property names map to snake_case JSON keys, so motionLog reads
        // "motion_log", while any @SerializedName name still takes precedence.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson: Gson = builder.create()

        /* LOGGER */
        val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS)

        /* CLIENT */
        val httpClient = OkHttpClient.Builder()
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(90, TimeUnit.SECONDS)
        // Read and write timeouts are raised to 90 seconds, and the connect timeout keeps OkHttp's
        // default. HEADERS logging prints request and response lines with their headers but never
        // the bodies.
        httpClient.addInterceptor(logging)

        /* RETROFIT */
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.VIDEO_ENDPOINT)
            .client(httpClient.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // Relative paths declared in ApiVideo are resolved against BuildConfig.VIDEO_ENDPOINT,
        // which is set as the base URL above.
        return retrofit.create(ApiVideo::class.java)
    }

}
