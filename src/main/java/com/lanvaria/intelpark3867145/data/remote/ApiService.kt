/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that emits
 * the Gson-parsed body. Sign-in runs getAuthCode and then getAuthHash. The hash from the second
 * call is then sent with the phone and client values as query parameters on every account call
 * after it, so those calls depend on that order. Recording ranges instead use a camera-scoped path
 * and a token rather than that phone-and-hash set.
 */
package com.lanvaria.intelpark3867145.data.remote

import com.google.gson.JsonObject
import com.lanvaria.intelpark3867145.data.remote.models.AddPassResponse
import com.lanvaria.intelpark3867145.data.remote.models.AuthGetCodeResponse
import com.lanvaria.intelpark3867145.data.remote.models.AuthGetHashResponse
import com.lanvaria.intelpark3867145.data.remote.models.BaseActionResponse
import com.lanvaria.intelpark3867145.data.remote.models.CamerasListResponse
import com.lanvaria.intelpark3867145.data.remote.models.CheckAuthResponse
import com.lanvaria.intelpark3867145.data.remote.models.RecordingRangesResponse
import com.lanvaria.intelpark3867145.models.AccountPlace
import com.lanvaria.intelpark3867145.models.Notification
import com.lanvaria.intelpark3867145.models.ObjectGates
import com.lanvaria.intelpark3867145.models.Pass
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Asks the server to send a sign-in code to the phone, and the reply says whether it was sent.
     * The Accept-Encoding: identity header, used here and on most endpoints, asks for an
     * uncompressed body.
     */
    @GET("v2/get_auth_code")
    @Headers("Accept-Encoding: identity")
    fun getAuthCode(
        @Query("phone") phone: String,
        @Query("client") client: String
    ): Observable<AuthGetCodeResponse>

    /**
     * Exchanges the phone and the received code for the hash that later calls pass as their hash
     * parameter.
     */
    @GET("v2/get_auth_hash")
    @Headers("Accept-Encoding: identity")
    fun getAuthHash(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("client") client: String
    ): Observable<AuthGetHashResponse>

    /**
     * The body is a bare JSON array of places rather than a wrapper object.
     */
    @GET("v2/get_objects")
    @Headers("Accept-Encoding: identity")
    fun getObjects(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<MutableList<AccountPlace>>

    @GET("v2/get_cameras")
    @Headers("Accept-Encoding: identity")
    fun getListCameras(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<CamerasListResponse>

    /**
     * Uses the same path as getListCameras, with the extra camId query parameter added. The body
     * is parsed as a single Camera rather than the list wrapper.
     */
    @GET("v2/get_cameras")
    @Headers("Accept-Encoding: identity")
    fun getCamera(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String,
        @Query("camId") camId: String
    ): Observable<CamerasListResponse.Camera>

    /**
     * Carries no Accept-Encoding header, so the HTTP client's default compression handling applies
     * to this call only.
     */
    @GET("v2/check_auth")
    fun checkAuthFromPhone(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<CheckAuthResponse>

    /**
     * Checks the session keyed by phid instead of phone.
     */
    @GET("v2/check_auth")
    @Headers("Accept-Encoding: identity")
    fun checkAuthFromPhid(
        @Query("phid") phid: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<CheckAuthResponse>

    @GET("v2/pass")
    @Headers("Accept-Encoding: identity")
    fun getPasses(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<List<Pass>>

    /**
     * Sends the pass data as a JSON body with PUT, and the reply is parsed as AddPassResponse.
     */
    @PUT("v2/pass")
    @Headers("Accept-Encoding: identity")
    fun addPass(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String,
        @Body body: JsonObject
    ): Observable<AddPassResponse>

    /**
     * Removes the pass with the given numeric id, and the result flag and errors report the
     * outcome.
     */
    @DELETE("v2/pass")
    @Headers("Accept-Encoding: identity")
    fun removePass(
        @Query("id") id: Int,
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<BaseActionResponse>

    @GET("v2/notifications")
    @Headers("Accept-Encoding: identity")
    fun getNotifications(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<MutableList<Notification>>

    /**
     * Notification ids are strings here and in removeNotification, unlike the Int ids used for
     * passes and gates.
     */
    @PUT("v2/set_notification_viewed")
    @Headers("Accept-Encoding: identity")
    fun setNotificationViewed(
        @Query("id") id: String,
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<BaseActionResponse>

    /**
     * Uses the same path as getNotifications, but with the DELETE method.
     */
    @DELETE("v2/notifications")
    @Headers("Accept-Encoding: identity")
    fun removeNotification(
        @Query("id") id: String,
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<BaseActionResponse>

    @GET("v2/get_gates")
    @Headers("Accept-Encoding: identity")
    fun getGates(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<MutableList<ObjectGates>>

    /**
     * Opens a gate with a plain GET, and the Kotlin parameter id is sent as the gateId query
     * parameter.
     */
    @GET("v2/open_gate")
    @Headers("Accept-Encoding: identity")
    fun openGate(
        @Query("gateId") id: Int,
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String
    ): Observable<BaseActionResponse>

    /**
     * The push token travels in the JSON body, while the credentials go in the query.
     */
    @PUT("v2/set_push_token")
    @Headers("Accept-Encoding: identity")
    fun setFirebaseToken(
        @Query("phone") phone: String,
        @Query("hash") hash: String,
        @Query("client") client: String,
        @Body body: JsonObject
    ): Observable<BaseActionResponse>

    /**
     * The path has no v2 prefix and is filled with the camera id, so cameraId "abc" requests
     * abc/recording_status.json. The from and to values are sent unchanged as strings.
     */
    @GET("{cameraId}/recording_status.json")
    @Headers("Accept-Encoding: identity")
    fun getRecordingRanges(
        @Path("cameraId") cameraId: String,
        @Query("token") token: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): Observable<MutableList<RecordingRangesResponse>>
}
