/*
 * Fetches camera details and recording ranges through ApiService with RxJava and exposes them as
 * LiveData. Failures from both requests go to one shared error stream. Callbacks run on the main
 * thread, so the LiveData values are set there directly. Each subscription is held so that
 * onCleared can dispose it, and the camera request reads its credentials from shared preferences.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.BuildConfig
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.data.remote.models.CamerasListResponse
import com.lanvaria.intelpark3867145.data.remote.models.RecordingRangesResponse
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

class VideoViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper,
) : ViewModel() {

    var disposable: Disposable? = null

    private val _successCameraInfo = MutableLiveData<CamerasListResponse.Camera>()
    val successCameraInfo: LiveData<CamerasListResponse.Camera> = _successCameraInfo

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private var rangesDisposable: Disposable? = null
    private val _successRecordingRanges = MutableLiveData<List<RecordingRangesResponse>>()
    val successRecordingRanges: LiveData<List<RecordingRangesResponse>> = _successRecordingRanges

    fun loadCameraInfo(camId : String) {
        // Both credentials must already be stored, because a missing value throws
        // NullPointerException before any request starts.
        val phone = shPrefs.getStringData(APP_PREFERENCES_PHONE)!!
        val hash = shPrefs.getStringData(APP_PREFERENCES_HASH)!!
        // The later observeOn wins, so both callbacks run on the main thread.
        disposable = apiService.getCamera(phone, hash,BuildConfig.VERSION_NAME,camId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { camera -> _successCameraInfo.value = camera },
                { e ->
                    Timber.e(e)
                    if (e is HttpException) {
                        // A 401 becomes the bare string "401". Other HTTP codes carry the
                        // exception text, and non-HTTP failures carry "Error".
                        _error.value = if (e.code() == 401) "401" else e.toString()
                    } else {
                        _error.value = "Error"
                    }
                }
            )

    }

    /**
     * from and to are epoch seconds. A newer request replaces a pending one. The stream token,
     * not the account, is checked here, so a 401 is not reported as "401".
     */
    fun loadRecordingRanges(cameraId: String, token: String, from: Long, to: Long) {
        // Disposing first drops the previous subscription, so a late reply for an older window
        // cannot overwrite newer ranges.
        rangesDisposable?.dispose()
        // The raw response goes through recordingRangesObservable before it is posted, and from
        // and to are sent as decimal strings.
        rangesDisposable = apiService.getRecordingRanges(cameraId, token, from.toString(), to.toString())
            .map(recordingRangesObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { ranges -> _successRecordingRanges.value = ranges },
                { e ->
                    Timber.e(e)
                    _error.value = if (e is HttpException) e.toString() else "Error"
                }
            )
    }

    /**
     * Overwrites the stored pid, phone and hash in place rather than removing the keys.
     */
    fun clearAuthData() {
        shPrefs.putStringData(APP_PREFERENCES_PID, "")
        shPrefs.putStringData(APP_PREFERENCES_PHONE, "")
        shPrefs.putStringData(APP_PREFERENCES_HASH, "")
    }

    /**
     * Disposes both requests so that no callback sets LiveData after the view model is cleared.
     */
    override fun onCleared() {
        disposable?.dispose()
        rangesDisposable?.dispose()
        super.onCleared()
    }
}
