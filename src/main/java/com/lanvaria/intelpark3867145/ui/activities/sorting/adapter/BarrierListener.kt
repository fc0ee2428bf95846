/*
 * Callback a row uses to report a touch on its drag handle.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting.adapter

import com.lanvaria.intelpark3867145.models.Barrier

interface BarrierListener {
    fun onSortClick(item: Barrier, vh: BarrierVH)
}
