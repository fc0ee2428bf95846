/*
 * Acts as a (width, height) function. It gives the player view FrameLayout parameters of exactly
 * that size, then requests a new layout.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.widget.FrameLayout
import com.lanvaria.intelpark3867145.databinding.ActivityVideoBinding

class PlayerSizeListener(private val binding: ActivityVideoBinding) : Function2<Int, Int, Unit> {
    override fun invoke(width: Int, height: Int) {
        val params = FrameLayout.LayoutParams(width, height)
        binding.playerView.layoutParams = params
        binding.playerView.requestLayout()
    }
}
