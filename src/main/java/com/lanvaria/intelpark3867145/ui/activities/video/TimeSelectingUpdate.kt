package com.lanvaria.intelpark3867145.ui.activities.video

import java.util.Date

/**
 * The midnight check matches only if getStringTime returns exactly "00:00:00".
 */
internal fun VideoActivity.updateTimeSelecting() {
    val current = Date(binding.timeline.current)
    var time: String = timeDateFormatter.getStringTime(current)
    // At midnight show the date instead of the time
    if ("00:00:00" == time) {
        time = timeDateFormatter.getStringShortDate(current)
    }
    binding.tvCurrentTime.text = time
}
