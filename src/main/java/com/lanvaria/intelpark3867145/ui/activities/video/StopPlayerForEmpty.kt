/*
 * Stops any attached player, then shows the empty-video placeholder view.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.view.View

internal fun VideoActivity.stopPlayerForEmpty() {
    binding.playerView.player?.stop()
    binding.flVideoEmpty.visibility = View.VISIBLE
}
