package com.lanvaria.intelpark3867145.models

import com.google.gson.annotations.SerializedName

/**
 * A guest pass. from and to come as dd.MM.yyyy.
 */
data class Pass(

    @SerializedName("id") var id: Int,
    @SerializedName("objectName") var objectName: String,
    @SerializedName("carNumber") var carNumber: String,
    @SerializedName("code") var code: String,
    @SerializedName("phone") var phone: String,
    @SerializedName("smsTemplate") var smsTemplate: String,
    @SerializedName("from") var from: String,
    @SerializedName("to") var to: String,
    @SerializedName("amount") var amount: String
)
