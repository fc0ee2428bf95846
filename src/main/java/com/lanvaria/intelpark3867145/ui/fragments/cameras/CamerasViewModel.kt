/*
 * Requests the camera list using the stored phone and hash plus the app version, and publishes the
 * reply through LiveData. Failures become a one-shot Event string: "401" for an unauthorized HTTP
 * reply, the exception text for other HTTP errors, and "Error" for anything else. clearAuthData
 * blanks the three stored credentials. The subscription is kept so onCleared can dispose it.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.CamerasListResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class CamerasViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper,
) : ViewModel() {
    /**
     * Holds the most recent request's subscription, which onCleared disposes.
     */
    var disposable: Disposable? = null
    private val _successGetItems = MutableLiveData<CamerasListResponse>()
    val successGetItems: LiveData<CamerasListResponse> = _successGetItems
    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    fun loadItems() {
        // The !! calls throw at once if no phone or hash is stored, before any request is made.
        disposable = apiService.getListCameras(
            shPrefs.getStringData(APP_PREFERENCES_PHONE)!!,
            shPrefs.getStringData(APP_PREFERENCES_HASH)!!,
            BuildConfig.VERSION_NAME
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reply is delivered on the main thread, which setting a LiveData value
                // requires.
                _successGetItems.value = it
            },
            {
                Timber.e(it)
                // For example, an HTTP 401 yields "401", an HTTP 500 yields the HttpException's
                // text, and a network IOException yields "Error".
                _error.value = Event(
                    if (it is HttpException) {
                        if (it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) HttpURLConnection.HTTP_UNAUTHORIZED.toString()
                        else it.toString()
                    } else "Error")
            })
    }

    fun clearAuthData() {
        // Credentials are overwritten with empty strings rather than removed, so later reads
        // return "" and not null.
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
