/*
 * Shows the progress view and starts drawable unless it is null.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.view.View

internal fun VideoActivity.showTimeSelectingProgress() {
    binding.progress.visibility = View.VISIBLE
    drawable?.start()
}
