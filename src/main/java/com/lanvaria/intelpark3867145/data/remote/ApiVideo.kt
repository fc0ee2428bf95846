/*
 * Downloads a camera's archived MP4 segment as a stream from a coroutine.
 */
package com.lanvaria.intelpark3867145.data.remote

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiVideo {
    @GET("{cameraId}/archive-{startTime}-{duration}.mp4")
    @Streaming
    suspend fun downloadArchiveVideo(
        @Path("cameraId") cameraId: String,
        @Path("startTime") startTime: String,
        @Path("duration") duration: String,
        @Query("token") token: String
    ): ResponseBody
}
