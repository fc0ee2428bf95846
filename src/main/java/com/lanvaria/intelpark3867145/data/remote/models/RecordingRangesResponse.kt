/*
 * Gson model of recorded ranges for one stream, where each range has a duration and a starting
 * value, plus a nullable motion log.
 */
package com.lanvaria.intelpark3867145.data.remote.models

import com.google.gson.annotations.SerializedName

data class RecordingRangesResponse(
    val motion_log: List<Any>?,
    @SerializedName("ranges") val ranges : List<Range>,
    @SerializedName("stream") val stream : String,
){
    data class Range(
        @SerializedName("duration") val duration : Int,
        @SerializedName("from") val from : Long,
    )
}
