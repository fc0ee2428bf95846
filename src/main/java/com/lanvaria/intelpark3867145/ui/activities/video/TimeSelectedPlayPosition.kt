/*
 * Clears time selection, waits 150 ms, then plays from the given offset.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import kotlinx.coroutines.delay

internal suspend fun VideoActivity.playPositionAfterDelay(newPosition: Long) {
    timeSelecting = false
    delay(150)
    playNewPosition(newPosition)
}
