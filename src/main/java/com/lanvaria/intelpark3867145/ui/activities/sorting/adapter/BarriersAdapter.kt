/*
 * Lists Barrier rows for manual sorting. The given items are handed to the base adapter when it is
 * built, and each created holder gets this adapter's context and listener. Binding is delegated to
 * BarrierVH.setData.
 */
package com.lanvaria.intelpark3867145.ui.activities.sorting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lanvaria.intelpark3867145.databinding.ItemBarrierSortingBinding
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase

class BarriersAdapter(val context: Context, private val listener: BarrierListener, items: List<Barrier>)
    : RecyclerViewAdapterBase<Barrier, BarrierVH>() {

    init {
        addAll(items)
    }

    override fun setModel(holder: BarrierVH, model: Barrier) {
        holder.setData(model)
    }

    override fun createView(parent: ViewGroup, viewType: Int): BarrierVH {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemBarrierSortingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BarrierVH(binding, context, listener)
    }

    /**
     * Holders need no further setup, since createView already gives them everything.
     */
    override fun initViewHolder(holder: BarrierVH) {}

    /**
     * Only notifies the view. The caller must already have reordered mutableItems, as
     * DragManageAdapter.onMove does.
     */
    fun swapItems(fromPosition: Int, toPosition: Int) {
        notifyItemMoved(fromPosition, toPosition)
    }

}
