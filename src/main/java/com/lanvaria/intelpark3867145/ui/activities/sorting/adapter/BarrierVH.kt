/*
 * Binds one Barrier to a sorting row, showing oName and gName. A touch on the drag image is
 * reported to the listener together with this holder, so the listener knows which row to drag.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting.adapter

import android.content.Context
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import com.lanvaria.intelpark3867145.databinding.ItemBarrierSortingBinding
import com.lanvaria.intelpark3867145.models.Barrier

/**
 * ViewHolder
 */
open class BarrierVH(private val binding: ItemBarrierSortingBinding,
                     val context: Context,
                     private val listener: BarrierListener) : RecyclerView.ViewHolder(binding.root) {

    fun setData(item: Barrier) {
        with(binding) {
            textAddress.text = item.oName
            textTitle.text = item.gName
            // Returns true for every event, so the image consumes the whole gesture. Only
            // ACTION_DOWN reaches the listener, which makes a drag start on the first touch
            // instead of after a long press.
            imageDrag.setOnTouchListener { _, event ->
                when (event?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        listener.onSortClick(item, this@BarrierVH)
                    }
                }
                true
            }
        }
    }
}
