/*
 * Reports network connectivity as a flow of four status values.
 */
package com.lanvaria.intelpark3867145

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun observe(): Flow<Status>

    enum class Status {
        Available, Unavailable, Losing, Lost
    }
}
