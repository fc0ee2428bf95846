/*
 * Loads the gate objects for the stored login and exposes the result or an error message as
 * LiveData. loadObjects reads the phone and password hash from shared preferences, sends them with
 * the app version to getGates, and sets one of the two LiveData values from the callbacks. The
 * subscription is kept in disposable so onCleared can dispose it. clearAuthData blanks the stored
 * pid, phone and hash.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.ObjectGates

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

class SortingViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {
    /**
     * Each call to loadObjects overwrites this with its newest subscription.
     */
    var disposable: Disposable? = null

    private val _successGetObjects = MutableLiveData<List<ObjectGates>>()
    val successGetObjects: LiveData<List<ObjectGates>>
        get() = _successGetObjects

    private val _error = MutableLiveData<String>()
    val error: LiveData<String>
        get() = _error

    fun loadObjects() {
        // The !! throws if no phone or hash was stored, before any request starts.
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)!!
        val passHash = shPrefs.getStringData(APP_PREFERENCES_HASH)!!

        // The request runs on the io scheduler, and emissions end on the main thread after the
        // final observeOn, which lets the callbacks assign LiveData.value directly.
        val observable = apiService.getGates(phone, passHash, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribe(
                { list ->
                    _successGetObjects.value = list
                },
                { t ->
                    Timber.e(t)
                    // A 401 is reduced to the bare string "401"; any other failure than HTTP,
                    // such as a timeout, reaches error as "Error".
                    if (t is HttpException) {
                        // For any HTTP code other than 401, the observer receives the exception's
                        // toString.
                        _error.value = if (t.code() == 401) {
                            "401"
                        } else t.toString()
                    } else _error.value = "Error"
                }
        )
    }

    /**
     * Overwrites the three stored values with empty strings; a request already running is not
     * cancelled here.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        // The ?. covers the case where loadObjects never ran; disposing stops later results from
        // reaching the LiveData.
        disposable?.dispose()
        super.onCleared()
    }
}
