/*
 * Turns connectivity status values from a flow into activity callbacks: the first Lost calls
 * onConnectionLost, and Available calls onConnectionAvailable only after a recorded loss. The
 * activity's connectivityStatus keeps the last handled state, so repeats cause no second call.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import androidx.lifecycle.lifecycleScope
import com.lanvaria.intelpark3867145.ConnectivityObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ConnectivityStatusCollector(private val activity: VideoActivity) :
    FlowCollector<ConnectivityObserver.Status> {
    override suspend fun emit(status: ConnectivityObserver.Status) {
        if (status == ConnectivityObserver.Status.Lost && activity.connectivityStatus != ConnectivityObserver.Status.Lost) {
            activity.connectivityStatus = status
            activity.lifecycleScope.launch(Dispatchers.Main) {
                onConnectionLost(activity)
            }
        } else if (status == ConnectivityObserver.Status.Available && activity.connectivityStatus == ConnectivityObserver.Status.Lost) {
            activity.connectivityStatus = status
            activity.lifecycleScope.launch(Dispatchers.Main) {
                onConnectionAvailable(activity)
            }
        }
    }
}
