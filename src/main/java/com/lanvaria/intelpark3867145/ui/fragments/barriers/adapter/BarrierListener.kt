/*
 * Callbacks a barrier row fires for its info icon, open button tap and long press, and card.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers.adapter

import com.lanvaria.intelpark3867145.models.Barrier

interface BarrierListener {
    fun onInfoClick(item: Barrier)
    fun onOpenBarrierClick(item: Barrier)
    fun onOpenBarrierLongClick(item: Barrier)
    fun onItemClick(item: Barrier)
}
