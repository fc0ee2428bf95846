/*
 * Counts down the given milliseconds with idle one-second ticks, then asks the activity's view
 * model to reload its camera's info.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.os.CountDownTimer

class OffTimer(time: Long, private val activity: VideoActivity): CountDownTimer(time, 1000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        activity.vm.loadCameraInfo(activity.cameraId)
    }
}
