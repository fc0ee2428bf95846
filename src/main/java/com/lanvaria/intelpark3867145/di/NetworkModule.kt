/*
 * Builds the HTTP stack as a chain of AppScope providers: an OkHttpClient and a Gson feed the
 * Retrofit builder, and that Retrofit creates the ApiService implementation. With each provider
 * scoped, consumers within that scope share one instance of each object.
 */
package com.lanvaria.intelpark3867145.di

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.di.scopes.AppScope
import com.lanvaria.intelpark3867145.utils.TimberLoggingInterceptor

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    @AppScope
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor(TimberLoggingInterceptor())
        .build()

    @AppScope
    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    @AppScope
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.ENDPOINT)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    @AppScope
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
