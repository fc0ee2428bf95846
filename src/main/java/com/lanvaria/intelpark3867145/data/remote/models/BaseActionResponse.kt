/*
 * Shared reply for pass, notification, gate and push-token actions, holding a success flag and
 * errors.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class BaseActionResponse(
    @SerializedName("result") val result: Boolean,
    @SerializedName("errors") val errors: List<String>
)
