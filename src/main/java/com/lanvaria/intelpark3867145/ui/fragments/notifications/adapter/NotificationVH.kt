/*
 * Fills one notification row from its model and sends card taps to the listener. The new-label
 * shows only while the viewed flag is the string "0".
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.databinding.ItemNotificationBinding
import com.lanvaria.intelpark3867145.models.Notification

class NotificationVH(
    private val binding: ItemNotificationBinding,
    val context: Context,
    private val listener: NotificationListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun setData(item: Notification) {
        binding.apply {
            textAddress.text = item.objectName
            textTitle.text = item.title
            textBody.text = item.notification
            textDate.text = item.created

            // Any other value, including null, hides the label.
            if(item.viewed == "0") {
                rlLabelNew.visibility = View.VISIBLE
            } else {
                rlLabelNew.visibility = View.GONE
            }

            // The click handler is set again on each bind, so a recycled row reports the item it
            // now shows.
            cardRoot.setOnClickListener {
                listener.clickItem(item)
            }
        }
    }
}
