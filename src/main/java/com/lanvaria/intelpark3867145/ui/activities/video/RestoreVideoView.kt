/*
 * Hides the empty placeholder, shows progress, then calls configureVideoView in ONLINE state or
 * resumes the player view otherwise.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.view.View

internal fun VideoActivity.restoreVideoView() {
    binding.flVideoEmpty.visibility = View.GONE
    binding.progress.visibility = View.VISIBLE
    drawable?.start()
    if (VideoActivity.state == VideoActivity.State.ONLINE) {
        configureVideoView()
    } else {
        binding.playerView.onResume()
    }
}
