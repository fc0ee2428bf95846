/*
 * Fetches the account's places from ApiService using the phone and hash stored in shared
 * preferences plus the app version name. The result is published on successGetPlaces, and failures
 * are published on error as one-shot Events. The request runs on the io scheduler and its
 * callbacks run on the main thread, which allows the LiveData to be set through value.
 * Subscriptions are collected in disposable and cancelled in onCleared. clearAuthData blanks the
 * stored credentials.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.AccountPlace
import com.lanvaria.intelpark3867145.utils.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class AccountViewModel @Inject constructor(private val apiService: ApiService, val shPrefs: SharedPreferencesHelper) : ViewModel() {

    /**
     * Holds every request subscription so onCleared can cancel those still in flight.
     */
    val disposable = CompositeDisposable()
    private val _successGetPlaces = MutableLiveData<List<AccountPlace>>()
    val successGetPlaces: LiveData<List<AccountPlace>> = _successGetPlaces
    /**
     * Wrapped in Event so each message is consumed once by the observer.
     */
    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    fun loadPlaces() {
        // Precondition: phone and hash must already be stored; the !! operator throws if either
        // read returns null.
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)!!
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)!!

        // The last observeOn in the chain decides where the subscribe callbacks run, here the main
        // thread.
        disposable.add(apiService.getObjects(phone, hash, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> _successGetPlaces.value = result },

                { e ->
                    if (e != null) {
                        Timber.e(e)
                        if (e is HttpException) {
                            // HTTP 401 is reduced to the exact string "401" that the fragment
                            // compares against; other status codes pass the exception's full text,
                            // and non-HTTP failures become "Error".
                            _error.value = Event(if (e.code() == 401) "401" else e.toString())

                        } else {
                            _error.value = Event("Error")
                        }

                    } else {
                        _error.value = Event("Error")
                    }
                }
            ))
    }

    fun clearAuthData() {
        shPrefs.apply {
            // Overwrites the pid, phone and hash with empty strings rather than removing the keys.
            putStringData(APP_PREFERENCES_PID, "")
            putStringData(APP_PREFERENCES_PHONE, "")
            putStringData(APP_PREFERENCES_HASH, "")
        }
    }

    override fun onCleared() {
        // Disposes the subscriptions first so no callback sets LiveData after the model is
        // cleared.
        disposable.dispose()
        super.onCleared()
    }
}
