/*
 * Runs when the player becomes ready. It resizes the view for portrait, resets speed to 1x in both
 * player and icon, and hides the loading indicator. Further work happens only at position 0. In
 * archive mode it reapplies the chosen speed, performs any pending seek and starts progress
 * tracking. In other modes it shows the video frame.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.view.View
import androidx.media3.common.PlaybackParameters
import com.lanvaria.intelpark3867145.R
import timber.log.Timber

internal fun VideoActivity.handleReadyState() {
    resizeVideoViewInPortraitMode()
    // This reset to 1x applies first, so non-archive playback and later ready states keep normal
    // speed.
    binding.playerView.player?.playbackParameters = PlaybackParameters(1f)
    binding.ivSpeed.setImageResource(R.drawable.ic_speed_1)
    Timber.e("STATE_READY, position: $position")
    if (position == 0L) {
        if (VideoActivity.state == VideoActivity.State.ARCHIVE) {
            binding.clArchiveContainer.visibility = View.VISIBLE
            when (VideoActivity.speed) {
                VideoActivity.Speed.ONE -> binding.playerView.player?.playbackParameters =
                    PlaybackParameters(1f)

                VideoActivity.Speed.TWO -> binding.playerView.player?.playbackParameters =
                    PlaybackParameters(2f)

                VideoActivity.Speed.FOUR -> binding.playerView.player?.playbackParameters =
                    PlaybackParameters(4f)

                VideoActivity.Speed.EIGHT -> binding.playerView.player?.playbackParameters =
                    PlaybackParameters(8f)
            }
            // Перематываем на отложенную стартовую позицию внутри текущей записи
            if (needStartPosition != 0L) {
                // needStartPosition is on the same scale as timestampMsec. For example, 10000
                // minus 4000 seeks to 6000; it is then zeroed so the seek happens once.
                binding.playerView.player?.seekTo(needStartPosition - currentRecord!!.timestampMsec)
                needStartPosition = 0L
            }
            mShouldStop = false
            videoInitialization = false
            timeSelecting = false
            trackProgress()
        } else {
            showVideoFrame()
        }
    }
    // Any running loading animation is stopped, whatever the branch above.
    drawable?.stop()
    binding.progress.visibility = View.GONE
}
