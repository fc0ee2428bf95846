/*
 * Fetches notifications for the stored phone and hash and publishes them through two LiveData
 * streams: the list on success, and a one-time Event string on failure. The fragment calls
 * loadItems, observes both streams, and calls clearAuthData when it gets the "401" error. Every
 * subscription is kept in one CompositeDisposable that onCleared disposes, so responses stop being
 * delivered once the view model is cleared.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.Notification
import com.lanvaria.intelpark3867145.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class NotificationsViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    val disposable = CompositeDisposable()

    private val _successGetItems = MutableLiveData<List<Notification>>()
    val successGetItems: LiveData<List<Notification>> = _successGetItems

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    fun loadItems() {
        // The !! throws if no hash or phone was ever stored. After clearAuthData the values are
        // empty strings rather than null, so a later call still sends a request.
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)!!
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)!!

        // Callbacks end up on the main thread, which assigning LiveData.value requires.
        disposable.add(apiService.getNotifications(
            phone,
            hash,
            BuildConfig.VERSION_NAME
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { _successGetItems.value = it },
                {
                    // HTTP 401 becomes "401", which the fragment treats as a logout. Other HTTP
                    // failures pass the exception's toString text, and any other failure becomes
                    // "Error".
                    if (it != null) {
                        Timber.e(it)

                        if (it is HttpException) {
                            if (it.code() == 401)
                                _error.value = Event("401")
                            else
                                _error.value = Event(it.toString())
                        } else
                            _error.value = Event("Error")
                    } else
                        _error.value = Event("Error")
                }
            ))
    }

    /**
     * Overwrites the values with empty strings instead of removing the keys.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
