/*
 * Callback through which a notification row reports a tap on its item.
 */
package com.lanvaria.intelpark3867145.ui.fragments.notifications.adapter

import com.lanvaria.intelpark3867145.models.Notification

interface NotificationListener {
    fun clickItem(item: Notification)
}
