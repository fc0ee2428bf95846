/*
 * Loads the signed-in user's places and submits new pass requests, sending the stored phone and
 * hash with each call. loadObjects publishes its list to successGetObjects, and addPass builds a
 * JSON body and publishes the server's reply to successAddPass. Both methods report failures
 * through one shared error LiveData. Both track their subscriptions in one CompositeDisposable,
 * which onCleared disposes. clearAuthData blanks the stored credentials that both requests read.
 */
package com.lanvaria.intelpark3867145.ui.activities.addPass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.AddPassResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.AccountPlace
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber

class AddPassViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {
    /**
     * Holds the subscriptions of both requests. Once onCleared has disposed it, any later add
     * disposes the new subscription at once, so no result reaches the LiveData after clearing.
     */
    val disposable = CompositeDisposable()

    private val _successGetObjects = MutableLiveData<List<AccountPlace>>()
    val successGetObjects: LiveData<List<AccountPlace>> = _successGetObjects

    private val _successAddPass = MutableLiveData<AddPassResponse>()
    val successAddPass: LiveData<AddPassResponse> = _successAddPass

    /**
     * Shared by loadObjects and addPass, so an observer cannot tell which request failed. It
     * carries "401", the exception's text for other HTTP codes, or "Error".
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun loadObjects() {
        // If the helper returns null for either value, the !! below throws synchronously in the
        // caller, before any request is made or error is set.
        val authPhone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val authHash = shPrefs.getStringData(APP_PREFERENCES_HASH)

        // The last observeOn decides the delivery thread, so both callbacks run on the main thread
        // and may assign LiveData.value directly. The request itself is subscribed on the io
        // scheduler.
        val requestObservable: Observable<MutableList<AccountPlace>> =
            apiService.getObjects(authPhone!!, authHash!!, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposable.add(requestObservable.subscribe({ result ->
            _successGetObjects.value = result
        }, { err -> 
            Timber.e(err)

            // A 401 becomes the bare string "401" so observers can tell it from other HTTP
            // errors; any other failure, such as a timeout, reaches error as "Error".
            when (err) {
                is HttpException -> {
                    if (err.code() == 401) {
                        _error.value = "401"
                    } else {
                        _error.value = err.toString()
                    }
                }
                else -> _error.value = "Error"
            }
        }))
    }

    fun addPass(objectId: Int, from: String, to: String, amount: Int, phoneClient: String, numberCar: String) {

        val jsonParams = JsonObject()

        jsonParams.addProperty("objectId", objectId)
        jsonParams.addProperty("from", from)
        jsonParams.addProperty("to", to)
        jsonParams.addProperty("amount", amount)

        // A phone that is empty or exactly "7" is left out, so the body then has no phone key. For
        // example, "7" sends only objectId, from, to and amount, plus carNumber if one is given.
        if (phoneClient.isNotEmpty() && phoneClient != "7") {
            jsonParams.addProperty("phone", phoneClient)
        }

        if (numberCar.isNotEmpty()) {
            jsonParams.addProperty("carNumber", numberCar)
        }

        val authPhone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val authHash = shPrefs.getStringData(APP_PREFERENCES_HASH)

        val requestObservable: Observable<AddPassResponse> =
            apiService.addPass(authPhone!!, authHash!!, BuildConfig.VERSION_NAME, jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposable.add(requestObservable.subscribe({ result ->
            _successAddPass.value = result
        }, { err -> 
            Timber.e(err)

            // Failures here land in the same error stream as loadObjects and use the same 401
            // mapping.
            when (err) {
                is HttpException -> {
                    if (err.code() == 401) {
                        _error.value = "401"
                    } else {
                        _error.value = err.toString()
                    }
                }
                else -> _error.value = "Error"
            }
        }))
    }

    /**
     * Overwrites pid, phone and hash together with empty strings, so the keys remain present
     * rather than being removed.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    /**
     * Stops delivery of every request's subscription once the ViewModel is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
