/*
 * Clears the time-selecting flag, then configures the video view again.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

internal fun VideoActivity.finishTimeSelected() {
    timeSelecting = false
    configureVideoView()
}
