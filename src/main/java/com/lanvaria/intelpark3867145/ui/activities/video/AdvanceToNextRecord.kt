/*
 * Steps playback to the timeline's next major1Records entry after currentRecord and rebuilds the
 * video view; past the last entry it sets mShouldStop instead.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun VideoActivity.advanceToNextRecord() {
    // The record's own index field serves as its list position; getOrNull gives null past the end.
    val record = binding.timeline.major1Records.getOrNull(currentRecord!!.index + 1)
    if (record != null) {
        currentRecord = record
        lifecycleScope.launch(Dispatchers.Main) {
            reconfigureVideoView()
        }
    } else {
        mShouldStop = true
    }
}
