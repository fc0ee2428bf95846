/*
 * Describes one gate as read by Gson from JSON: its id, name, phone, coordinates kept as strings,
 * and snapshot and live-camera fields.
 */
package com.lanvaria.intelpark3867145.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName key matches its property name, so a property can be renamed without changing
 * the JSON key it reads.
 */
data class Gate (@SerializedName ("gid")
                 var gid: String,
                 @SerializedName("name")
                 var name: String,
                 @SerializedName("phone")
                 var phone: String,
                 @SerializedName("lat")
                 var lat: String,
                 @SerializedName("lng")
                 var lng: String,
                 @SerializedName("snapshot")
                 var snapshot: String,
                 @SerializedName("snapshotImage")
                 var snapshotImage: String,
                 @SerializedName("liveCam")
                 var liveCam: String,
                 @SerializedName("liveUrl")
                 var liveUrl: String
)
