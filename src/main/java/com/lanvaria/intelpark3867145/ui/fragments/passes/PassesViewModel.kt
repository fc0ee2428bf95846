/*
 * Loads the user's passes and deletes single passes through ApiService, signing every request with
 * the phone and hash read from SharedPreferencesHelper plus the app version name. Each request
 * runs on the io scheduler, and its result or failure is delivered on the main thread into
 * LiveData: lists go to successGetItems, removal responses to successRemoveItem, and failures to
 * error as Event-wrapped strings. All subscriptions share one CompositeDisposable, which onCleared
 * disposes. clearAuthData blanks the stored credentials.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes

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
import com.lanvaria.intelpark3867145.models.Pass
import com.lanvaria.intelpark3867145.utils.Event

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

class PassesViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    /**
     * Holds every request subscription until onCleared.
     */
    val disposable = CompositeDisposable()

    private val _successGetItems = MutableLiveData<List<Pass>>()
    val successGetItems: LiveData<List<Pass>> = _successGetItems

    private val _successRemoveItem = MutableLiveData<BaseActionResponse>()
    val successRemoveItem: LiveData<BaseActionResponse> = _successRemoveItem

    /**
     * The values are "401" for an HTTP 401, the exception's toString for other HTTP codes, and
     * "Error" for any other failure.
     */
    private val _error = MutableLiveData<Event<String>>()
    val error: LiveData<Event<String>> = _error

    /**
     * Both credentials must be stored: if either read returns null, the !! throws
     * NullPointerException before any request is made.
     */
    fun loadItems(){
        val authPhone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val authHash = shPrefs.getStringData(APP_PREFERENCES_HASH)
        disposable.add(apiService
            .getPasses(authPhone!!, authHash!!, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Replaces the whole list with the server's result; an empty list is posted as is.
                _successGetItems.value = it
            }, {
                Timber.e(it)
                if (it is HttpException){
                    // The literal "401" lets observers tell an authorization failure apart from
                    // other HTTP errors, whose text comes from toString.
                    _error.value = Event(if (it.code() == 401) "401" else it.toString())
                } else{
                    _error.value = Event("Error")
                }
            }))
    }

    fun removeItem(id: Int){
        val authPhone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val authHash = shPrefs.getStringData(APP_PREFERENCES_HASH)
        // Joins the subscriptions of earlier requests; onCleared disposes them all.
        disposable.add(apiService
            .removePass(id, authPhone!!, authHash!!, BuildConfig.VERSION_NAME)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Posts the server's response unchanged; this method does not reload the list.
                _successRemoveItem.value = it
            }, {
                Timber.e(it)
                if (it is HttpException){
                    _error.value = Event(if (it.code() == 401) "401" else it.toString())
                } else{
                    _error.value = Event("Error")
                }
            }))
    }

    /**
     * Writes empty strings over the pid, phone and hash keys instead of removing them.
     */
    fun clearAuthData(){
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        // Cancels any request still in flight, so no callback writes to LiveData after the
        // ViewModel is cleared.
        disposable.dispose()
        super.onCleared()
    }

}
