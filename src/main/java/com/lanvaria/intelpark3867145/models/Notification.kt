/*
 * Holds one notification as read by Gson from JSON: its ids, title, text, created and viewed
 * values, all stored as strings, plus an object name.
 */
package com.lanvaria.intelpark3867145.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so a property can be renamed without changing
 * which JSON key fills it.
 */
data class Notification (  @SerializedName("notificationId")
                           var notificationId: String,
                           @SerializedName("relationId")
                           var relationId: String,
                           @SerializedName("title")
                           var title: String,
                           @SerializedName("notification")
                           var notification: String,
                           @SerializedName("created")
                           var created: String,
                           @SerializedName("viewed")
                           var viewed: String,
                           @SerializedName("objectName")
                           var objectName: String
)
