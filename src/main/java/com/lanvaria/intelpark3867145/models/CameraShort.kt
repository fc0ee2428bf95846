/*
 * Holds one camera's ids and names, its stream with token and expiry, and an optional snapshot.
 */
package com.lanvaria.intelpark3867145.models

data class CameraShort (
        var camId: String,
        var camName: String,
        var objectName: String,
        var stream: String,
        var streamToken: String,
        var streamTokenValidTill: Int,
        var snapshot: String?
)
