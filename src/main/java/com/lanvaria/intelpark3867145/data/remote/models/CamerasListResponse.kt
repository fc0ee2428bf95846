/*
 * Gson parses the camera reply into a mutable list of Camera entries plus optional message and
 * auth strings. getCamera reuses the nested Camera type alone for its single-camera reply.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class CamerasListResponse(

    @SerializedName("list") val list: MutableList<Camera>,
    @SerializedName("message") val message: String? = null,
    @SerializedName("auth") val auth: String? = null
) {
    /**
     * One camera entry. Its stream comes with a streamToken and a streamTokenValidTill value,
     * which is parsed as an integer.
     */
    data class Camera(
        @SerializedName("camId") val camId: String,
        @SerializedName("camName") val camName: String,
        @SerializedName("objectName") val objectName: String,
        @SerializedName("snapshot") val snapshot: String,
        @SerializedName("stream") val stream: String,
        @SerializedName("streamToken") val streamToken: String,
        @SerializedName("streamTokenValidTill") val streamTokenValidTill: Int
    )
}
