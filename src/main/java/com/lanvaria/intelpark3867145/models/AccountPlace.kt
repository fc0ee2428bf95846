/*
 * Mutable data holder filled by Gson, with each SerializedName annotation binding a property to
 * the JSON key of the same name.
 */
package com.lanvaria.intelpark3867145.models

import com.google.gson.annotations.SerializedName

data class AccountPlace(

    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("passesCount") var passesCount: Int,
    @SerializedName("addPassNote") var addPassNote: String,
    @SerializedName("balance") var balance: String,
    @SerializedName("individualPayment") var individualPayment: Int,
    @SerializedName("carNumberPassAllowed") var carNumberPassAllowed: Int
)
