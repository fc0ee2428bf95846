/*
 * A lambda that returns the given list of recording ranges unchanged.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import com.lanvaria.intelpark3867145.data.remote.models.RecordingRangesResponse

internal val recordingRangesObservable = { response: List<RecordingRangesResponse> -> response }
