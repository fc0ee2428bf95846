/*
 * Mutable data holder whose fields are all strings except resourceImage, a Bitmap that may be
 * null.
 */
package com.lanvaria.intelpark3867145.models

import android.graphics.Bitmap

data class Barrier(
    var oId: String,
    var oName: String,
    var gId: String,
    var gName: String,
    var phone: String,
    var lat: String,
    var lng: String,
    var snapshot: String,
    var snapshotImage: String,
    var liveCam: String,
    var liveUrl: String,
    var resourceImage: Bitmap?
)
