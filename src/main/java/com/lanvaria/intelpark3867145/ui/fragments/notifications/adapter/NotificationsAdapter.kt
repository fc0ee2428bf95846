/*
 * Feeds a list of notifications to the shared base adapter, which is filled with the given items
 * at construction. Each holder gets its own row binding and the same listener, and binding a row
 * passes the model to the holder's setData.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaria.intelpark3867145.databinding.ItemNotificationBinding
import com.lanvaria.intelpark3867145.models.Notification
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase

class NotificationsAdapter(
    val context: Context,
    private val listener: NotificationListener,
    items: List<Notification>,
) : RecyclerViewAdapterBase<Notification, NotificationVH>() {

    init {
        addAll(items)
    }

    override fun setModel(holder: NotificationVH, model: Notification) {
        holder.setData(model)
    }

    /**
     * No per-holder setup is needed because setData sets everything, including the click handler.
     */
    override fun initViewHolder(holder: NotificationVH) {
    }

    override fun createView(parent: ViewGroup, viewType: Int): NotificationVH =
        NotificationVH(
            ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            context,
            listener
        )
}
