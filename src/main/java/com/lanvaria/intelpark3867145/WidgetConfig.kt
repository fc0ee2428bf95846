/*
 * Configuration screen shown when a gate widget is placed. It reads the widget ID from the
 * launching intent and loads the user's gates with the stored phone and hash. The gates are
 * flattened into Barrier rows, ordered by the saved gate order and listed by name. Tapping a name
 * stores that gate's id and name under keys suffixed with the widget ID in widget_pref, then
 * redraws the widget through Widget.updateAppWidget and finishes with RESULT_OK. Leaving the
 * screen in any other way keeps the RESULT_CANCELED that onCreate sets.
 */
package com.lanvaria.intelpark3867145

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_ORDER
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.PREFS_KEY
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.utils.TimberLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WidgetConfig : AppCompatActivity() {

    /**
     * Holds INVALID_APPWIDGET_ID until the launching intent supplies a real ID; that ID is the
     * suffix of every preference key written here.
     */
    var widgetID = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Carries the widget ID back to the host, as the configuration result must.
     */
    var resultValue: Intent? = null
    /**
     * Holds the gate request so that onDestroy can cancel it.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_config)

        val extras = intent.extras
        if (extras != null) {
            widgetID = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // Without a widget ID there is nothing to configure.
        if (widgetID == AppWidgetManager.INVALID_APPWIDGET_ID) finish()

        resultValue = Intent()
        resultValue!!.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID)

        val linearLayout = findViewById<LinearLayout>(R.id.WidgetlinLayout)

        val progLoader = findViewById<View>(R.id.widgetLoader)
        // The loader stays visible until the gate list arrives or the request fails.
        progLoader.visibility = View.VISIBLE

        val sp = App.appComponent.appContext.getSharedPreferences(PREFS_KEY, MODE_PRIVATE)
        val sharedPreferencesHelper = SharedPreferencesHelper(sp)

        val phone = sharedPreferencesHelper.getStringData(APP_PREFERENCES_PHONE)
        val hash = sharedPreferencesHelper.getStringData(APP_PREFERENCES_HASH)


        val gson: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.addNetworkInterceptor(TimberLoggingInterceptor())

        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .callFactory(clientBuilder.build())
            .build()

        val service = retrofit.create(ApiService::class.java)

        // The response is a list of objects, and each object has its own gates.
        val disposable = service.getGates(phone!!, hash!!, BuildConfig.VERSION_NAME)
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val barriers = mutableListOf<Barrier>()
                    // For example, object A with gates 1 and 2 and object B with gate 3 give three
                    // barriers, each carrying its object's oid and name; the last field is left
                    // null.
                    for (objectGates in response) {
                        for (gate in objectGates.gates) {
                            barriers.add(Barrier(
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
                            null))
                        }
                    }

                    // Saved gate order first, then any gates not in it
                    val savedOrder = sharedPreferencesHelper.getStringData(APP_PREFERENCES_ORDER)
                    val sortedBarriers = mutableListOf<Barrier>()

                    // The saved order is stored as one comma-separated string of gate ids.
                    val savedIds = savedOrder?.split(",")!!.toTypedArray()
                    if (savedIds.isNotEmpty()) {
                        // Saved ids drive the outer loop so that their order wins: saved order 7,3
                        // with fetched gates 3,5,7 gives 7,3 at this point.
                        for (savedId in savedIds) {
                            for (barrier in barriers) {
                                if (barrier.gId == savedId) sortedBarriers.add(barrier)
                            }
                        }

                    }
                    // Gates missing from the saved order are appended in fetched order, so the
                    // example ends as 7,3,5. The contains check relies on Barrier's equals.
                    if (sortedBarriers.size != barriers.size) {
                        for (barrier in barriers) {
                            if (sortedBarriers.contains(barrier)) continue
                            else sortedBarriers.add(barrier)
                        }
                    }
                    progLoader.visibility = View.GONE
                    for (barrier in sortedBarriers) {
                        // Inflates one row for each gate.
                        val layout = layoutInflater.inflate(R.layout.widget_gates_item, null)
                        val gateName = layout.findViewById<TextView>(R.id.widgetGateName)
                        gateName.text = barrier.gName
                        gateName.setOnClickListener {
                            // gId holds the id as text; it is converted here, and setWidgetGateId
                            // stores it back as text.
                            setWidgetGateId(barrier.gId.toInt(), barrier.gName)
                        }
                        linearLayout.addView(layout)

                    }


                },
                {
                    // On failure the loader is hidden and a short error toast is shown.
                    progLoader.visibility = View.GONE
                    Toast.makeText(this, "Ошибка", Toast.LENGTH_SHORT).show()
                }
            )

        mCompositeDisposable.add(disposable)


        // Set before any selection so that backing out cancels the widget placement;
        // setWidgetGateId replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, resultValue)
    }

    override fun onDestroy() {
        // Cancels a pending gate request so that its callback does not touch the views of a
        // finished activity.
        mCompositeDisposable.dispose()
        super.onDestroy()
    }

    fun setWidgetGateId(gid: Int, name: String?) {
        val sp = getSharedPreferences(WIDGET_PREF, MODE_PRIVATE)

        val editor = sp.edit()
        // For widget 42 and gate 7 this writes widget_gate_id42 = 7, which is the key that Widget
        // reads.
        editor.putString(WIDGET_GATE_ID + widgetID, gid.toString())
        editor.putString(WIDGET_GATE_NAME + widgetID, name)
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // updateAppWidget call below already sees them.
        editor.apply()

        val appWidgetManager = AppWidgetManager.getInstance(this)
        // A new Widget instance is used only to run its drawing code, so the widget shows the gate
        // name and a working button at once, without waiting for an update broadcast.
        Widget().updateAppWidget(this, appWidgetManager, sp, widgetID)

        // Returning the widget ID with RESULT_OK makes the host keep the widget.
        setResult(RESULT_OK, resultValue)
        finish()
    }

    companion object{
        /**
         * This is the preference file shared with Widget; the two key prefixes below are completed
         * with the widget ID.
         */
        const val WIDGET_PREF = "widget_pref"
        const val WIDGET_GATE_ID = "widget_gate_id"
        const val WIDGET_GATE_NAME = "widget_gate_name"
    }

}
