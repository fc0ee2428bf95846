/*
 * Identical steps to resetTimerOffset: detach update listeners, then cancel timerOffset.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

internal fun VideoActivity.stopTimerOffset() {
    timerOffset?.removeAllUpdateListeners()
    timerOffset?.cancel()
}
