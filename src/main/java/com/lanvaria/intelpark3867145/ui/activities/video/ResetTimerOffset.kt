/*
 * Drops timerOffset's update listeners, then cancels it; null skips both.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

internal fun VideoActivity.resetTimerOffset() {
    timerOffset?.removeAllUpdateListeners()
    timerOffset?.cancel()
}
