/*
 * Callback through which PassVH reports the id of the pass to remove.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes.adapter

interface PassListener {
    fun onRemoveClick(id: Int)
}
