/*
 * Callback that CamerasAdapter passes to each CameraVH to report a tapped CameraShort.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras.adapter

import com.lanvaria.intelpark3867145.models.CameraShort

interface CamerasListener {
    fun onItemClick(item: CameraShort)
}
