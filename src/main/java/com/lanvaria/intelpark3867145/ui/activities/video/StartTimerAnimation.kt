/*
 * Starts the given animator if present; null does nothing.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.animation.ValueAnimator

internal fun startTimerAnimation(timerOffset: ValueAnimator?) {
    timerOffset?.start()
}
