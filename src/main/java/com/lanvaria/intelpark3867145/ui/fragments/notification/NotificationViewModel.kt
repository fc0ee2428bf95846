/*
 * Marks one notification relation as viewed on the server, using the phone, hash and app version
 * saved on the device. The outcome goes out as LiveData: the response in success, or a string in
 * error. That string is "401" for HTTP 401, the exception text for other HTTP errors, and "Error"
 * for anything else.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.BaseActionResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class NotificationViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    /**
     * Holds only the latest request's subscription, which onCleared disposes.
     */
    var disposable: Disposable? = null

    private val _success = MutableLiveData<BaseActionResponse>()
    val success: LiveData<BaseActionResponse> = _success

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun setNotificationViewed(relationId: Int) {
        // Phone and hash must already be stored, because a null from getStringData makes the !!
        // below throw.
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)

        // The request runs on the io scheduler and results come back on the main thread, where
        // LiveData's value setter must be called.
        disposable = apiService.setNotificationViewed(
            relationId.toString(), phone!!, hash!!, BuildConfig.VERSION_NAME
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                _success.value = it
            }, {
                if (it != null) {
                    Timber.e(it)
                    if (it is HttpException) {
                        // For example, 401 gives "401", while 500 gives the HttpException's
                        // toString text.
                        _error.value = if (it.code() == 401) "401" else it.toString()
                    } else {
                        _error.value = "Error"
                    }
                } else {
                    _error.value = "Error"
                }
            })
    }

    /**
     * Clears the stored pid, phone and hash, and the fragment calls this just before opening
     * authentication.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        // Disposing stops a late response from being posted to a ViewModel that is already
        // cleared.
        disposable?.dispose()
        super.onCleared()
    }
}
