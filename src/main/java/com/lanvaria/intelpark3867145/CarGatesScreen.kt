/*
 * Shows a car-app list of gates and opens a gate when its row is tapped while parked. The list of
 * gates is fetched from the remote API using the phone and hash saved in shared preferences.
 * onGetTemplate uses the isLoading and isLoaded flags to choose between a loading template and the
 * full list. loadGates fills the gates through createGatesModels, then calls invalidate so the
 * host asks for a new template. Having no connection pushes NoInternetScreen, a 401 response
 * pushes NoAuthScreen, and other failures push ErrorScreen. A lifecycle observer redraws the
 * screen on resume and disposes of all subscriptions on destroy.
 */
package com.lanvaria.intelpark3867145

import android.app.Activity
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Row
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_ORDER
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.PREFS_KEY
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.models.ObjectGates
import com.lanvaria.intelpark3867145.utils.TimberLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class CarGatesScreen(carContext: CarContext) : Screen(carContext) {

    init {
        // On resume the template is requested again, but only when no fetch is running, because a
        // running fetch calls invalidate itself once it succeeds. On destroy every pending request
        // is disposed so its callbacks no longer reach this screen.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    if (!isLoading) invalidate()
                }
                Lifecycle.Event.ON_DESTROY -> compositeDisposable.dispose()
                else -> {}
            }
        })
    }

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Created on the first template request. Until then, calls made through ?. do nothing.
     */
    private var apiService: ApiService? = null
    /**
     * The gates in display order, rebuilt by createGatesModels and cleared after a 401 response.
     */
    private val gates = arrayListOf<Barrier>()

    /**
     * Starts as true so that the first template request starts a fetch.
     */
    private var isLoading: Boolean = true

    /**
     * Set once a load has answered with the gates, even none; until then every template request
     * loads again.
     */
    private var isLoaded: Boolean = false

    override fun onGetTemplate(): ListTemplate {
        if (apiService == null) apiService = getApiService()

        // A list not loaded yet is handled like a pending load, so another fetch starts instead
        // of the list being shown. A loaded empty list shows its no-items message.
        if (isLoading || !isLoaded) {
            // When offline, isLoading is cleared so that resuming after NoInternetScreen passes
            // the check in the lifecycle observer; isLoaded is still false, so a fetch is tried
            // again.
            if (isConnected(carContext)) {
                loadGates()
            } else {
                isLoading = false

                screenManager.push(
                    NoInternetScreen(carContext)
                )
            }

            // Also returned when offline, because NoInternetScreen is pushed on top of this
            // screen.
            return getLoadingListTemplate()
        }

        return getFullListTemplate()
    }

    private fun getLoadingListTemplate(): ListTemplate =
        ListTemplate.Builder()
            .setLoading(true)
            .setTitle(carContext.getString(R.string.auto_no_auth_screen_title))
            .setHeaderAction(Action.APP_ICON)
            .build()

    private fun getFullListTemplate(): ListTemplate {
        val builder = ItemList.Builder()
        // Each gate becomes one row titled with the gate name and showing its object name.
        // ParkedOnlyOnClickListener runs the click only while the car is parked.
        gates.forEach { barrier ->
            try {
                builder.addItem(
                    Row.Builder()
                        .setTitle(barrier.gName)
                        .addText(barrier.oName)
                        .setOnClickListener(ParkedOnlyOnClickListener.create {
                            if (isConnected(carContext)) {
                                openBarrier(barrier.gId.toInt(), barrier.gName)
                            } else {
                                screenManager.pushForResult(
                                    NoInternetScreen(carContext)
                                ) {
                                    // The open is retried only when NoInternetScreen returns a
                                    // non-null result.
                                    if (it != null) openBarrier(barrier.gId.toInt(), barrier.gName)
                                }
                            }
                        })
                        .build()
                )
            } catch (e: IllegalStateException) {
                Timber.e(e, "Error adding grid item: ${barrier.gId}")
            }
        }

        return ListTemplate.Builder()
            .setTitle(carContext.getString(R.string.auto_no_auth_screen_title))
            .setSingleList(
                builder.setNoItemsMessage("Не нашли шлагбаумы...").build()
            )
            .setHeaderAction(Action.APP_ICON)
            .build()
    }

    private fun loadGates() {
        // The credentials are read again on each call, so values saved by a later login are used.
        val sharedPreferences =
            carContext.getSharedPreferences(PREFS_KEY, Activity.MODE_PRIVATE)
        val helper = SharedPreferencesHelper(sharedPreferences)
        val phone = helper.getStringData(APP_PREFERENCES_PHONE)
        val hash = helper.getStringData(APP_PREFERENCES_HASH)

        isLoading = true
        // The call runs on the io scheduler set in getApiService, and its result is handled on the
        // main thread, which is where the screen state is changed.
        apiService?.getGates(phone!!, hash!!, BuildConfig.VERSION_NAME)
            ?.observeOn(Schedulers.computation())?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({

            createGatesModels(it)

            // Both flags are set before invalidate, so the next onGetTemplate returns the full
            // list.
            isLoaded = true
            isLoading = false
            invalidate()
        }, {
            if (it != null) {
                Timber.e(it)

                when (it) {
                    is HttpException -> {
                        when (it.code()) {
                            // isLoaded is still false at this point, so once the user comes back
                            // from NoAuthScreen the list is fetched again.
                            401 -> {
                                gates.clear()

                                screenManager.push(
                                    NoAuthScreen(carContext)
                                )
                            }
                            else -> {
                                screenManager.push(
                                    ErrorScreen(carContext)
                                )
                            }
                        }
                    }
                    else -> {
                        screenManager.push(
                            ErrorScreen(carContext)
                        )
                    }
                }

                // Cleared only after an error screen is pushed; returning to this screen then
                // re-renders, and with no gates loaded it fetches again.
                isLoading = false
            }
        })?.let { compositeDisposable.add(it) }
    }

    /**
     * Opens one gate and reports the result as a toast. Auth and other errors push the same
     * screens as loadGates does.
     */
    private fun openBarrier(gId: Int, gName: String) {
        val sharedPreferences =
            carContext.getSharedPreferences(PREFS_KEY, Activity.MODE_PRIVATE)
        val helper = SharedPreferencesHelper(sharedPreferences)
        val phone = helper.getStringData(APP_PREFERENCES_PHONE)
        val hash = helper.getStringData(APP_PREFERENCES_HASH)

        apiService?.openGate(gId, phone!!, hash!!, BuildConfig.VERSION_NAME)
            ?.observeOn(Schedulers.computation())?.observeOn(
            AndroidSchedulers.mainThread()
        )?.subscribe({
            // A successful result shows the success text. Otherwise the first server error is
            // shown, and with no errors a generic retry text is shown. For example, result false
            // with errors ["x"] shows "x".
            if (it.result) {
                CarToast.makeText(
                    carContext,
                    "Шлагбаум успешно открыт",
                    CarToast.LENGTH_SHORT
                ).show()
            } else if (it.errors.isNotEmpty()) CarToast.makeText(
                carContext,
                it.errors[0],
                CarToast.LENGTH_SHORT
            ).show() else CarToast.makeText(
                carContext,
                "Попробуйте еще раз",
                CarToast.LENGTH_SHORT
            ).show()
        }, {
            if (it != null) {
                Timber.e(it)

                when (it) {
                    is HttpException -> {
                        when (it.code()) {
                            401 -> {
                                gates.clear()
                                // isLoaded is reset so that after signing in again the next
                                // template request fetches the gates instead of showing the list
                                // that was just cleared.
                                isLoaded = false

                                screenManager.push(
                                    NoAuthScreen(carContext)
                                )
                            }
                            else -> {
                                screenManager.push(
                                    ErrorScreen(carContext)
                                )
                            }
                        }
                    }
                    else -> {
                        screenManager.push(
                            ErrorScreen(carContext)
                        )
                    }
                }
            }
        })?.let { compositeDisposable.add(it) }
    }

    /**
     * Turns each object's gates into one flat list of Barrier entries that carry the object's id
     * and name, then orders that list by the gate ids saved in preferences.
     */
    private fun createGatesModels(items: List<ObjectGates>) {
        val sharedPreferences =
            carContext.getSharedPreferences(PREFS_KEY, Activity.MODE_PRIVATE)
        val helper = SharedPreferencesHelper(sharedPreferences)

        gates.clear()

        val childGates = arrayListOf<Barrier>()

        items.forEach { objectGates ->
            objectGates.gates.forEach { gate ->
                childGates.add(
                    Barrier(
                        objectGates.oid,
                        objectGates.name,
                        gate.gid,
                        gate.name,
                        gate.phone,
                        gate.lat,
                        gate.lng,
                        gate.snapshot,
                        gate.snapshotImage,
                        gate.liveCam,
                        gate.liveUrl,
                        null
                    )
                )
            }
        }

        // Gates in the saved order come first, the rest are appended after them
        val gIds: List<String> = helper.getStringData(APP_PREFERENCES_ORDER)?.split(",") ?: emptyList()

        // Saved ids are matched in their saved order. For example, with saved order "3,1" and
        // fetched gates 1, 2 and 3, gates becomes 3, 1; the next step then appends 2. When nothing
        // is saved, the list is empty and all gates are appended in server order.
        gIds.forEach { gateId -> childGates.forEach{
                barrier ->
            if (barrier.gId == gateId) gates.add(barrier)
        }}

        // Gates that are not in the saved order are appended in the order they were fetched.
        if (gates.size != childGates.size) childGates.forEach { if (!gates.contains(it)) gates.add(it) }
    }

    /**
     * Builds the Retrofit client used for both the gates request and the open request.
     */
    private fun getApiService(): ApiService {
        val gsonBuilder = GsonBuilder()
        // Maps snake_case JSON field names to the camelCase model properties.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        val gson = gsonBuilder.create()
        val okHttpClientBuilder = OkHttpClient().newBuilder()
            .addNetworkInterceptor(TimberLoggingInterceptor())
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .callFactory(okHttpClientBuilder.build())
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
