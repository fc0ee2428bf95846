/*
 * Reorders the BarriersAdapter list as a row is dragged over others, then has the adapter animate
 * the move. Long-press drag is turned off, so a drag starts only when something calls startDrag on
 * the helper. Swipes do nothing.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting.adapter

import android.content.Context

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.util.Collections

class DragManageAdapter(private val adapter: BarriersAdapter, context: Context,
                        private val dragDirs: Int, private val swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {


    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = source.adapterPosition
        val toPosition = target.adapterPosition
        // Adjacent swaps shift the rows in between. For example, moving from 1 to 3 swaps (1,2)
        // and then (2,3), so the dragged row lands at 3 while the old rows 2 and 3 move up to 1
        // and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapter.mutableItems, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(adapter.mutableItems, i, i - 1)
            }
        }
        // This must follow the list change so the view matches the data. Returning true tells the
        // helper the move happened.
        adapter.swapItems(fromPosition, toPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, swipeDir: Int) {}
}
