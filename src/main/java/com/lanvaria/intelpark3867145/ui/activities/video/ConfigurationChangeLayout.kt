/*
 * Builds a callback that resizes the player view to the given width and height and requests
 * relayout.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.widget.FrameLayout
import com.lanvaria.intelpark3867145.databinding.ActivityVideoBinding

internal fun configurationChangeLayout(binding: ActivityVideoBinding) = { width: Int, height: Int ->
    val params = FrameLayout.LayoutParams(width, height)
    binding.playerView.layoutParams = params
    binding.playerView.requestLayout()
}
