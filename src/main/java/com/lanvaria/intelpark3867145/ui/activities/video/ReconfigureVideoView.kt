/*
 * Rebuilds the video view by delegating straight to configureVideoView.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

internal fun VideoActivity.reconfigureVideoView() {
    configureVideoView()
}
