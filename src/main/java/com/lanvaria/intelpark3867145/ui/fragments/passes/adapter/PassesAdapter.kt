/*
 * Shows a list of Pass rows through PassVH; the constructor list is handed to the base class's
 * addAll. Every holder receives the adapter's context and listener, and all binding goes through
 * setData.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lanvaria.intelpark3867145.databinding.ItemPassBinding
import com.lanvaria.intelpark3867145.models.Pass
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase

class PassesAdapter(
    val context: Context,
    private val listener: PassListener,
    passes: List<Pass>
): RecyclerViewAdapterBase<Pass, PassVH>() {

    init { addAll(passes) }

    override fun setModel(holder: PassVH, model: Pass) {
        holder.setData(model)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PassVH {
        return PassVH(
            ItemPassBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), context, listener
        )
    }

    /**
     * Left empty: holders need no setup beyond their constructor.
     */
    override fun initViewHolder(holder: PassVH) {
    }
}
