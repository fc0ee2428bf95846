/*
 * Runs the main screen's server calls: fetching and deleting notifications and registering a push
 * token. Each call reads the stored phone and hash, sends them with the app version name, works on
 * the IO scheduler and delivers on the main thread. Successes go to separate LiveData per call,
 * and failures share one error stream. All subscriptions live in one composite that is cleared
 * with the ViewModel.
 */
package com.lanvaria.intelpark3867145.ui.activities.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.BaseActionResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.Notification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    /**
     * Collects every request's subscription so onCleared can cancel any still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    private val _successGetNotifications: MutableLiveData<List<Notification>> = MutableLiveData()
    val successGetNotifications: LiveData<List<Notification>> = _successGetNotifications

    private val _successRemoveNotification: MutableLiveData<BaseActionResponse> = MutableLiveData()
    val successRemoveNotification: LiveData<BaseActionResponse> = _successRemoveNotification

    private val _successSetFirebaseToken: MutableLiveData<BaseActionResponse> = MutableLiveData()
    val successSetFirebaseToken: LiveData<BaseActionResponse> = _successSetFirebaseToken

    private val _error: MutableLiveData<String> = MutableLiveData()
    val error: LiveData<String> = _error

    /**
     * Requires the phone and hash to be stored, because the !! throws before any request starts if
     * either is null.
     */
    fun loadNotifications() {
        compositeDisposable.add(apiService.getNotifications(
            shPrefs.getStringData(APP_PREFERENCES_PHONE)!!,
            shPrefs.getStringData(APP_PREFERENCES_HASH)!!,
            BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _successGetNotifications.value = it
            }, {
                Timber.e(it)
                // Only HTTP errors reach the error stream here. Network or parsing failures are
                // logged and otherwise dropped.
                if (it is HttpException) {
                    // Unauthorized is reported as the bare string "401" so observers can tell it
                    // apart from other HTTP errors, whose text is the exception's toString.
                    if (it.code() == 401) {
                        _error.value = "401"
                    } else {
                        _error.value = it.toString()
                    }
                }
            }))
    }

    /**
     * Sends the id as a decimal string, so 42 becomes "42". It has the same credential
     * precondition and error mapping as loadNotifications.
     */
    fun removeNotification(id: Int) {
        compositeDisposable.add(apiService.removeNotification(
            id.toString(),
            shPrefs.getStringData(APP_PREFERENCES_PHONE)!!,
            shPrefs.getStringData(APP_PREFERENCES_HASH)!!,
            BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _successRemoveNotification.value = it
            }, {
                Timber.e(it)
                if (it is HttpException) {
                    if (it.code() == 401) {
                        _error.value = "401"
                    } else {
                        _error.value = it.toString()
                    }
                }
            }))
    }

    /**
     * Wraps the token in a JSON body {"token": token}. Unlike the notification calls, every
     * failure, a 401 included, goes to the error stream as its toString text.
     */
    fun setFirebaseToken(token: String) {
        compositeDisposable.add(apiService.setFirebaseToken(
            shPrefs.getStringData(APP_PREFERENCES_PHONE)!!,
            shPrefs.getStringData(APP_PREFERENCES_HASH)!!,
            BuildConfig.VERSION_NAME,
            JsonObject().apply { addProperty("token", token) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _successSetFirebaseToken.value = it
            }, {
                _error.value = it.toString()
            }))
    }

    /**
     * Overwrites the stored id, phone and hash with empty strings instead of removing the keys.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        // clear cancels pending requests but, unlike dispose, leaves the composite usable.
        compositeDisposable.clear()
        super.onCleared()
    }

}
