/*
 * Forwards seek bar progress to the timeline as an index interval one higher, so progress 0 gives
 * 1. Changes apply whether or not the user made them. Touch start and stop are ignored.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.widget.SeekBar
import com.lanvaria.intelpark3867145.databinding.ActivityVideoBinding

class TimelineSeekListener(private val binding: ActivityVideoBinding) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        binding.timeline.setIndexInterval(progress + 1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
