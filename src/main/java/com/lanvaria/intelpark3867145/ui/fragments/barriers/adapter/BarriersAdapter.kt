/*
 * Builds a list adapter over barrier rows, adding the given items at construction and handing each
 * bind to BarrierVH.setData. Every holder shares the adapter's context and listener, and
 * initViewHolder adds no extra setup.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaria.intelpark3867145.databinding.ItemBarrierBinding
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase

class BarriersAdapter(
    val context: Context,
    private val listener: BarrierListener,
    items: List<Barrier>
) : RecyclerViewAdapterBase<Barrier, BarrierVH>() {

    init {
        addAll(items)
    }

    override fun setModel(holder: BarrierVH, model: Barrier) {
        // setData also cancels any timer left from the barrier this row showed before.
        holder.setData(model)
    }

    override fun createView(parent: ViewGroup, viewType: Int): BarrierVH {
        // Inflated against the parent but not attached, because RecyclerView attaches rows itself.
        val v = ItemBarrierBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BarrierVH(v, context, listener)
    }

    override fun initViewHolder(holder: BarrierVH) {}

    /**
     * A row that leaves the list stops reloading its snapshot; binding it again starts a new timer.
     */
    override fun onViewRecycled(holder: BarrierVH) {
        holder.stopTimer()
    }

}
