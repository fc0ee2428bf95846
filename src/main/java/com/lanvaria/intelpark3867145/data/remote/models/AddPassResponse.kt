/*
 * Gson maps the reply to adding a pass: a success flag, errors, and mutable SMS template, SMS
 * phone and success text fields.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class AddPassResponse(
    @SerializedName("result") val result: Boolean,
    @SerializedName("errors") val errors: List<String>,

    @SerializedName("smsTemplate") var smsTemplate: String,
    @SerializedName("smsPhone") var smsPhone: String,
    @SerializedName("successInfo") var successInfo: String
)
