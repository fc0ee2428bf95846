package com.lanvaria.intelpark3867145.ui.activities.video

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun VideoActivity.handleTimeSelected(timestampMsec: Long) {
    // On the main thread, like the progress tick: the player, the views and these fields are
    // used from there only; the delays suspend without blocking it.
    lifecycleScope.launch(Dispatchers.Main) {
        delay(200)
        // Offset into the current record: timeline 10_500 with record start 10_000 gives 500.
        // Throws if currentRecord is null.
        val newPosition = binding.timeline.current - currentRecord!!.timestampMsec
        Timber.e("newPosition Selected: $newPosition")
        // The selected time is still inside the current record: just seek within it
        if (newPosition in 0..currentRecord!!.durationMsec) {
            lifecycleScope.launch(Dispatchers.Main) { playPositionAfterDelay(newPosition) }
            return@launch
        }
        try {
            if (isPlaying) binding.playerView.player?.pause()
        } catch (e: IllegalStateException) {
            Timber.e(e.toString())
            mShouldStop = true
        }
        // If no record matches, playback stays paused and mShouldStop keeps the value set above.
        val openedRecord = findNewRecord(timestampMsec) ?: return@launch
        mShouldStop = false
        currentRecord = openedRecord
        needStartPosition = binding.timeline.current
        delay(150)
        // The view is reconfigured on the main thread.
        lifecycleScope.launch(Dispatchers.Main) { finishTimeSelected() }
    }
}
