/*
 * Gson holds the hash reply; the hash and phone authenticate later ApiService calls.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class AuthGetHashResponse(
    @SerializedName("phone") val phone: String,
    @SerializedName("hash") val hash: String,
    @SerializedName("errors") val errors: List<String>
)
