/*
 * Holds an adapter's rows and tells RecyclerView about each change. Each of the three mutators
 * edits mutableItems first and notifies afterwards. Each new holder gets createView and then
 * initViewHolder once, and each bind passes the row at its position to setModel.
 */
package com.lanvaria.intelpark3867145.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the rows in mutableItems and leaves view creation and binding to the subclass.
 */
abstract class RecyclerViewAdapterBase<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    val mutableItems: MutableList<T> = ArrayList()

    val items: List<T>
        get() = mutableItems

    abstract fun setModel(holder: VH, model: T)

    abstract fun createView(parent: ViewGroup, viewType: Int): VH

    abstract fun initViewHolder(holder: VH)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        createView(parent, viewType).also { initViewHolder(it) }

    override fun onBindViewHolder(holder: VH, position: Int) = setModel(holder, mutableItems[position])

    override fun getItemCount(): Int = mutableItems.size

    fun addAll(list: List<T>) {
        // Read before the add, so appending 3 rows to 5 notifies start 5 and count 3, which covers
        // positions 5 to 7.
        val start = mutableItems.size
        mutableItems.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clearAndAddAll(list: List<T>) {
        mutableItems.clear()
        mutableItems.addAll(list)
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        mutableItems.removeAt(index)
        notifyItemRemoved(index)
    }
}
