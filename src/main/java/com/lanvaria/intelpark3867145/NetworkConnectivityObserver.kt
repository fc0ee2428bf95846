/*
 * Turns the system's default-network callbacks into a cold Flow of Status values. Each collector
 * registers its own callback, every callback event is logged and sent into the flow's channel, and
 * the callback is unregistered once collection stops. Only changes reach the collector, because
 * consecutive equal statuses are dropped.
 */
package com.lanvaria.intelpark3867145

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import com.lanvaria.intelpark3867145.ConnectivityObserver.Status
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import timber.log.Timber

class NetworkConnectivityObserver(private val context: Context) : ConnectivityObserver {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun observe(): Flow<Status> {
        // Because of the distinctUntilChanged at the end, a sequence such as Available, Available,
        // Lost reaches the collector as Available, Lost.
        return callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Timber.e("---CONNECTIVITY---onAvailable")
                    // send is a suspend call and the callback method cannot suspend, so each event
                    // is sent from a coroutine launched in the flow's producer scope.
                    launch { send(Status.Available) }
                }

                override fun onLosing(network: Network, maxMsToLive: Int) {
                    super.onLosing(network, maxMsToLive)
                    Timber.e("---CONNECTIVITY---onLosing")
                    launch { send(Status.Losing) }
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Timber.e("---CONNECTIVITY---onLost")
                    launch { send(Status.Lost) }
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    Timber.e("---CONNECTIVITY---onUnavailable")
                    launch { send(Status.Unavailable) }
                }
            }

            // The callback is registered only after it is fully built, and it tracks whichever
            // network the system currently treats as the default.
            connectivityManager.registerDefaultNetworkCallback(callback)
            
            // awaitClose suspends until the collector cancels, which keeps the registration alive;
            // callbackFlow requires it, and the lambda unregisters the callback so it does not
            // leak.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }.distinctUntilChanged()
    }
}
