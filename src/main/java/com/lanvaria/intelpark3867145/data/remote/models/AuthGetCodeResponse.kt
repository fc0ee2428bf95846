/*
 * Gson holds the sign-in code reply, which says whether the code was sent and lists any errors.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class AuthGetCodeResponse(

    @SerializedName("sent") val sent: Boolean,
    @SerializedName("errors") val errors: List<String>
)
