/*
 * Home screen widget that opens a chosen gate with one tap. onUpdate redraws each widget from the
 * gate id and name that WidgetConfig stored under keys suffixed with the widget ID. It binds the
 * widget's button to a broadcast whose action is OPEN_CLICKED plus that ID. When the tap returns
 * through onReceive, the suffix is parsed and the gate id is read again from the same preferences.
 * openGate then sends the request with the saved phone and hash and reports the outcome in toasts,
 * and onDeleted drops the stored gate id of removed widgets.
 */
package com.lanvaria.intelpark3867145

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.RemoteViews
import android.widget.Toast
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.PREFS_KEY
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.utils.TimberLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Implementation of App Widget functionality.
 */
open class Widget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val sp = context.getSharedPreferences(WidgetConfig.WIDGET_PREF, Context.MODE_PRIVATE)
        for (id in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, sp, id)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val sp = context.getSharedPreferences(WidgetConfig.WIDGET_PREF, Context.MODE_PRIVATE)
        val editor = sp.edit()
        for (i in appWidgetIds.indices) {
            // Keys are the prefix plus the widget ID, so widget 42 maps to widget_gate_id42; only
            // the gate id entry is removed here.
            editor.remove(WidgetConfig.WIDGET_GATE_ID+appWidgetIds[i])
        }
        editor.apply()
    }

    open fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager,  sp: SharedPreferences, widgetID: Int) {
        val widgetText = sp.getString(WidgetConfig.WIDGET_GATE_NAME+widgetID, null)
        val gid = sp.getString(WidgetConfig.WIDGET_GATE_ID+widgetID, null)

        // A widget that lacks either entry, such as one whose configuration was never completed,
        // is left as it is.
        if (widgetText == null || gid == null) return
        val views = RemoteViews(context.packageName, R.layout.widget)
        views.setTextViewText(R.id.widgetOpenGate, widgetText)

        val intent = Intent(context, Widget::class.java)
        // Appending the widget ID gives each widget its own action, so widget 42 gets
        // WidgetOpenGateClick42. Intent equality compares actions but not extras, so this keeps
        // the PendingIntents of different widgets apart even though they all use request code 0.
        intent.action = OPEN_CLICKED+widgetID
        intent.putExtra("id", gid)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the host from altering the intent.
        val pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.widgetOpenGate, pi)
        appWidgetManager.updateAppWidget(widgetID, views)
    }

    override fun onEnabled(context: Context?) {
    }

    override fun onDisabled(context: Context?) {
    }

    override fun onReceive(context: Context?, intent: Intent) {
        // Taps are recognised by the prefix alone because the widget ID follows it.
        if (intent.action!!.startsWith(OPEN_CLICKED)) {
            try {
                // WidgetOpenGateClick42 yields 42; a suffix that is not a number yields null and
                // therefore a null gate id.
                val widgetID = intent.action!!.removePrefix(OPEN_CLICKED).toIntOrNull()
                val id = if (widgetID == null) null
                else context!!.getSharedPreferences(WidgetConfig.WIDGET_PREF, Context.MODE_PRIVATE)
                    .getString(WidgetConfig.WIDGET_GATE_ID + widgetID, null)
                // A null gate id, phone or hash makes openGate throw NullPointerException before
                // any request is sent, and the catch below shows a toast for it.
                openGate(context, id)
            }
            catch (e:NullPointerException) {
                Toast.makeText(context, "Ошибка виджета", Toast.LENGTH_SHORT).show()
            }
        }
        // Runs for every action so that the base class still routes system update and delete
        // broadcasts to onUpdate and onDeleted.
        super.onReceive(context, intent)
    }

    private fun openGate(context: Context?, gId: String?) {
        Toast.makeText(context, "Отправка запроса", Toast.LENGTH_SHORT).show()
        // The phone and hash come from the app-wide preferences file, not from the widget
        // preferences file.
        val sp = App.appComponent.appContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        val sharedPreferencesHelper = SharedPreferencesHelper(sp)

        val phone = sharedPreferencesHelper.getStringData(APP_PREFERENCES_PHONE)
        val hash = sharedPreferencesHelper.getStringData(APP_PREFERENCES_HASH)

        // The underscore naming policy maps camelCase model fields to snake_case JSON names.
        val gson: Gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        val clientBuilder = OkHttpClient().newBuilder()
        clientBuilder.addNetworkInterceptor(TimberLoggingInterceptor())

        // Creating the Rx adapter with the io scheduler makes each call subscribe on a background
        // thread, so no subscribeOn is needed here.
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .callFactory(clientBuilder.build())
            .build()

        val service = retrofit.create(ApiService::class.java)

        // The gate id text is converted to Int for the request, and the app version name is sent
        // as the client value.
        val disposable = service.openGate(gId!!.toInt(), phone!!, hash!!, client = BuildConfig.VERSION_NAME)
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // A false result shows the first server error, or a generic error toast when
                    // the error list is empty.
                    if (it.result) Toast.makeText(context, "Запрос отправлен", Toast.LENGTH_SHORT).show()
                    else {
                        if (it.errors.isEmpty()) Toast.makeText(context, "Ошибка", Toast.LENGTH_SHORT).show()
                        else Toast.makeText(context, it.errors[0], Toast.LENGTH_SHORT).show()
                    }
                },
                {
                    // Network and parsing failures end here.
                    Toast.makeText(context, "Ошибка", Toast.LENGTH_SHORT).show()
                }
            )
        val mCompositeDisposable: CompositeDisposable = CompositeDisposable()
        mCompositeDisposable.add(disposable)

    }

    protected fun getPendingSelfIntent(context: Context?, action: String?): PendingIntent {
        // javaClass resolves to the runtime class, so a subclass receives broadcasts addressed to
        // itself.
        val intent = Intent(context, javaClass)
        intent.action = action
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    companion object{
        /**
         * This is the prefix of the per-widget click action. updateAppWidget appends the widget ID
         * and onReceive strips it again.
         */
        const val OPEN_CLICKED = "WidgetOpenGateClick"
    }

}
