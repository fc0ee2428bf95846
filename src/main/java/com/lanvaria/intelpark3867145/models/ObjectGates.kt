/*
 * Groups a list of gates, as read by Gson, under one object's oid and name.
 */
package com.lanvaria.intelpark3867145.models

import com.google.gson.annotations.SerializedName

data class ObjectGates (
    @SerializedName("oid")
    var oid: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("gates")
    var gates: List<Gate>
)
