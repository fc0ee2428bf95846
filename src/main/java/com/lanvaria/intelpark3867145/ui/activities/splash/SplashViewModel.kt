/*
 * Reads the stored phone, hash and phid through SharedPreferencesHelper and sends them with the
 * app version to ApiService, either to verify the saved session or to open a gate. Each request
 * subscribes on the io scheduler, delivers its result on the main thread, and stays in one
 * CompositeDisposable until onCleared. Results reach the screen only through LiveData: checkAuth
 * fills successCheckAuth, openBarrier fills successOpenBarrier, and both report failures as
 * strings on the shared error stream.
 */
package com.lanvaria.intelpark3867145.ui.activities.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.BaseActionResponse
import com.lanvaria.intelpark3867145.data.remote.models.CheckAuthResponse
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PID
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

import timber.log.Timber

/**
 * Both dependencies come through the injected constructor; shPrefs is public while apiService
 * stays private.
 */
class SplashViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {
    /**
     * Holds every request's subscription, so onCleared disposes them all.
     */
    val disposable = CompositeDisposable()

    /**
     * Each MutableLiveData is private so only this class posts values, while observers get the
     * read-only LiveData getter below it.
     */
    private val _successCheckAuth = MutableLiveData<CheckAuthResponse>()
    val successCheckAuth: LiveData<CheckAuthResponse>
        get() = _successCheckAuth
    private val _successOpenBarrier = MutableLiveData<BaseActionResponse>()
    val successOpenBarrier: LiveData<BaseActionResponse>
        get() = _successOpenBarrier

    /**
     * One error stream serves checkAuth and openBarrier alike, so its value alone does not say
     * which request failed.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String>
        get() = _error


    /**
     * For example, with phone "" and a stored phid, the phid request runs, and its response or
     * mapped error arrives later on the main thread.
     */
    fun checkAuth() {
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)
        val phid = shPrefs.getStringData(APP_PREFERENCES_PID)

        // A non-empty phone selects the phone check; otherwise phid is used. Both paths
        // throw NullPointerException if hash is absent.
        if (!phone.isNullOrEmpty()) {
            // The subscription is kept in disposable so onCleared can cancel it; the results are
            // set on the main thread because LiveData's value setter must run there.
            disposable.add(
                apiService.checkAuthFromPhone(
                    phone!!, hash!!, BuildConfig.VERSION_NAME
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: CheckAuthResponse ->
                            _successCheckAuth.value = response
                        },
                        { t: Throwable? ->
                            Timber.e(t)
                            if (t is HttpException) {
                                // A 401 becomes the literal "401" so observers can tell a rejected
                                // login from other HTTP failures. Any other failure, such as a
                                // timeout, reaches error as "Error".
                                _error.value = if (t.code() == 401) "401" else t.toString()
                            } else _error.value = "Error"
                        }))
        } else {
            // This branch mirrors the phone branch, with the same success target and the same
            // error mapping.
            disposable.add(
                apiService.checkAuthFromPhid(phid!!, hash!!, BuildConfig.VERSION_NAME)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: CheckAuthResponse ->
                            _successCheckAuth.value = response
                        },
                        { t: Throwable? ->
                            Timber.e(t)
                            if (t is HttpException) {
                                // A 500 response, for instance, reaches error as the exception's
                                // toString text rather than "401".
                                _error.value = if (t.code() == 401) "401" else t.toString()
                            } else _error.value = "Error"
                        }))
        }
    }

    /**
     * There is no fallback here: both phone and hash must be stored.
     */
    fun openBarrier(gateId: Int) {
        // Only phone and hash are read here; the stored phid plays no part in opening a gate.
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)

        // gateId is passed to openGate unchanged, and the response goes to successOpenBarrier, not
        // to successCheckAuth.
        disposable.add(
            apiService.openGate(gateId, phone!!, hash!!, BuildConfig.VERSION_NAME)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: BaseActionResponse ->
                        _successOpenBarrier.value = response
                    },
                    { t: Throwable? ->
                        Timber.e(t)
                        // The error mapping is the same as in checkAuth, so a 401 here posts the
                        // same "401" value.
                        if (t is HttpException) {
                            _error.value = if (t.code() == 401) "401" else t.toString()
                        } else _error.value = "Error"
                    }))
    }

    /**
     * Blanks rather than removes the values; a blank phone sends checkAuth down the phid
     * branch.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    override fun onCleared() {
        // Disposing cancels pending requests, so no callback sets LiveData after the ViewModel is
        // cleared; anything added to a disposed CompositeDisposable is disposed at once.
        disposable.dispose()
        super.onCleared()
    }
}
