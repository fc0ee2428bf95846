/*
 * Fetches the user's gates and sends open-gate requests to ApiService, reading the phone and hash
 * from shared preferences and adding the app version name, and publishes the outcomes through
 * read-only LiveData. Each request subscribes on the io scheduler and delivers on the main thread,
 * so the callbacks can set .value directly. Both requests report failures through the shared error
 * LiveData, wrapped in Event. All subscriptions live in one CompositeDisposable that onCleared
 * disposes, and clearAuthData blanks the three stored credential values.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers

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
import com.lanvaria.intelpark3867145.models.ObjectGates
import com.lanvaria.intelpark3867145.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class BarriersViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    val disposable = CompositeDisposable()

    /**
     * Holds whatever list the API returned, passed through without changes.
     */
    private val _successGetItems = MutableLiveData<List<ObjectGates>?>()
    val successGetItems: LiveData<List<ObjectGates>?> = _successGetItems

    private val _successOpenBarrier = MutableLiveData<Event<BaseActionResponse>>()
    val successOpenBarrier: LiveData<Event<BaseActionResponse>> = _successOpenBarrier

    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    fun loadItems() {
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)
        // The !! assertions make this throw if the phone or hash preference is null, so
        // credentials must be stored before the screen loads.
        val observable = apiService.getGates(phone!!, hash!!, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        // Adding the subscription to the CompositeDisposable lets onCleared cancel it if it is
        // still in flight.
        disposable.add(observable.subscribe({
            _successGetItems.value = it
        }, {
            if (it != null) {
                Timber.e(it)
                if (it is HttpException) {
                    // An HTTP 401 becomes the exact string "401", so observers can tell it apart
                    // from other HTTP failures, which carry the exception's toString text.
                    _error.value = Event(if (it.code() == 401) "401" else it.toString())
                } else _error.value = Event("Error")
            } else _error.value = Event("Error")
        }))
    }

    /**
     * Sends the gate id with the same stored credentials as loadItems and has the same
     * preconditions on them.
     */
    fun openBarrier(gId: Int) {
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)
        val observable = apiService.openGate(gId, phone!!, hash!!, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        disposable.add(observable.subscribe({
            _successOpenBarrier.value = Event(it)
        }, {
            // Any other failure than HTTP, such as a timeout, reaches _error as "Error".
            Timber.e(it)
            if (it is HttpException) {
                _error.value = Event(if (it.code() == 401) "401" else it.toString())
            } else _error.value = Event("Error")
        }))
    }

    fun clearAuthData() {
        // The values are overwritten with empty strings rather than removed.
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    /**
     * Disposes every request's subscription so their callbacks stop writing to LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
