/*
 * Handles one playback tick for VideoActivity. While playing, it pauses at the end of the current
 * record and sets mShouldStop. It then moves the timeline cursor, hides the spinner and updates
 * the time label.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.view.View
import java.util.Date

fun VideoActivity.trackProgressTick() {
    if (isPlaying) {
        val record = currentRecord
        // Stop playback once the end of the current record is reached
        if (record != null && (binding.playerView.player?.currentPosition ?: 0L) >= record.durationMsec) {
            binding.playerView.player?.pause()
            mShouldStop = true
        }

        if (!timeSelecting && currentRecord != null) {
            position = binding.playerView.player?.currentPosition ?: 0L
            // The cursor is absolute: record start plus player offset. A record starting at T that
            // has played 5000 ms puts it at T+5000.
            binding.timeline.setCurrent(currentRecord!!.timestampMsec + (binding.playerView.player?.currentPosition ?: 0L))
            binding.timeline.invalidate()
            if (binding.progress.visibility == View.VISIBLE) {
                drawable?.stop()
                binding.progress.visibility = View.GONE
            }

            val date = Date(binding.timeline.current)
            var time = timeDateFormatter.getStringTime(date)
            // A time of exactly midnight shows the short date instead.
            if ("00:00:00" == time) {
                time = timeDateFormatter.getStringShortDate(date)
            }

            binding.tvCurrentTime.text = time
        }
    }
}
