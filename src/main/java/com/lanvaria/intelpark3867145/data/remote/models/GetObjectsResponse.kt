/*
 * Gson model for a response that carries only the JSON "auth" string.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class GetObjectsResponse(
	@SerializedName("auth") val auth : String,
)
