/*
 * Signs a user in by phone. getAuthCode asks the server for a code, and getAuthHash exchanges the
 * phone and code for a hash response. setAuthData saves phone and hash, and setFirebaseToken reads
 * them back to send a token, so it needs those credentials stored first. Each request publishes to
 * its own success LiveData, and all failures share one error stream.
 */
package com.lanvaria.intelpark3867145.ui.activities.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.AuthGetCodeResponse
import com.lanvaria.intelpark3867145.data.remote.models.AuthGetHashResponse
import com.lanvaria.intelpark3867145.data.remote.models.BaseActionResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AuthViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {
    /**
     * Collects the subscriptions of all three requests so onCleared can dispose them together.
     */
    val disposable = CompositeDisposable()

    private val _successGetCode = MutableLiveData<AuthGetCodeResponse>()
    val successGetCode: LiveData<AuthGetCodeResponse> = _successGetCode

    private val _successGetHash = MutableLiveData<AuthGetHashResponse>()
    val successGetHash: LiveData<AuthGetHashResponse> = _successGetHash

    private val _successSetFirebaseToken = MutableLiveData<BaseActionResponse>()
    val successSetFirebaseToken: LiveData<BaseActionResponse> = _successSetFirebaseToken

    /**
     * Every request's failure goes here as err.toString(), with no special case for HTTP codes.
     * AddPassViewModel, by contrast, reports a 401 as "401".
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun getAuthCode(phone: String) {
        val requestObservable: Observable<AuthGetCodeResponse> =
            apiService.getAuthCode(phone, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposable.add(requestObservable.subscribe({ result ->
            _successGetCode.value = result
        }, { err -> 
            _error.value = err.toString()
        }))
    }

    fun getAuthHash(phone: String, code: String) {
        val requestObservable: Observable<AuthGetHashResponse> =
            apiService.getAuthHash(phone, code, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        // The hash response is only published, and nothing is saved to preferences here. Storing
        // phone and hash is left to setAuthData.
        disposable.add(requestObservable.subscribe({ result ->
            _successGetHash.value = result
        }, { err -> 
            _error.value = err.toString()
        }))
    }

    fun setFirebaseToken(token: String) {
        // Reads the phone and hash saved by setAuthData. If the helper returns null, the !! below
        // throws before the request starts.
        val authPhone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val authHash = shPrefs.getStringData(APP_PREFERENCES_HASH)

        val jsonParams = JsonObject()
        // The body is a single-field JSON object: {"token": token}.
        jsonParams.addProperty("token", token)

        val requestObservable: Observable<BaseActionResponse> =
            apiService.setFirebaseToken(authPhone!!, authHash!!, BuildConfig.VERSION_NAME, jsonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())

        disposable.add(requestObservable.subscribe({ result ->
            _successSetFirebaseToken.value = result
        }, { err -> 
            _error.value = err.toString()
        }))
    }

    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    /**
     * Writes only phone and hash and leaves the pid key as it was, whereas clearAuthData blanks
     * all three.
     */
    fun setAuthData(phone: String, hash: String) {
        shPrefs.putStringData(APP_PREFERENCES_PHONE, phone)
        shPrefs.putStringData(APP_PREFERENCES_HASH, hash)
    }

    /**
     * Disposes every request's subscription.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
