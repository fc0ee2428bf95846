/*
 * Holds the API service and preferences helper for the calendar screen, plus one optional
 * subscription that is disposed when the ViewModel is cleared.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar

import androidx.lifecycle.ViewModel
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class CalendarViewModel @Inject constructor(
    private val apiService: ApiService,
    val shPrefs: SharedPreferencesHelper
) : ViewModel() {

    /**
     * Only the subscription stored here at clearing time is disposed.
     */
    var disposable: Disposable? = null

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

}
