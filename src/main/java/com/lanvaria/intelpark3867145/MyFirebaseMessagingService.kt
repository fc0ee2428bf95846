/*
 * Receives Firebase Cloud Messaging callbacks, turns data messages into local notifications and
 * posts refreshed tokens to the backend. onMessageReceived passes the data map to handleNow.
 * handleNow reads the notificationId, title and notification keys and calls sendNotification,
 * which uses isAppIsInBackground to choose SplashActivity or MainActivity as the tap target.
 * onNewToken reads the phone and hash from shared preferences, builds a one-off Retrofit client
 * for that call and subscribes to setFirebaseToken, logging only failures.
 */
package com.lanvaria.intelpark3867145

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.lanvaria.intelpark3867145.data.remote.ApiService
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_HASH
import com.lanvaria.intelpark3867145.helpers.APP_PREFERENCES_PHONE
import com.lanvaria.intelpark3867145.helpers.PREFS_KEY
import com.lanvaria.intelpark3867145.helpers.SharedPreferencesHelper
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import com.lanvaria.intelpark3867145.ui.activities.splash.SplashActivity
import com.lanvaria.intelpark3867145.utils.TimberLoggingInterceptor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Если сообщение содержит полезную нагрузку, то вызывается этот метод
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage){
        Timber.e("From: " + remoteMessage.from)

        // Only a non-empty data payload produces a notification; a notification block is only
        // logged below.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.e("Message data payload: " + remoteMessage.data)
                handleNow(remoteMessage.data)
        }

        remoteMessage.notification?.let {
            Timber.e("Message Notification Body: " + it.body)
        }
    }

    override fun onNewToken(token: String) {
        Timber.e("Refreshed token")
        sendRegistrationToServer(token)
    }

    /**
     * Missing keys fall back to id "0" and an empty title and body. A notificationId that is not
     * an integer makes toInt throw NumberFormatException, so no notification is shown. Example:
     * {"notificationId":"7","title":"A"} gives id 7, title "A" and an empty body.
     */
    private fun handleNow(data: Map<String, String>) {
        sendNotification(
            (data["notificationId"] ?: "0").toInt(),
            data["title"] ?: "",
            data["notification"] ?: ""
        )
        Timber.e("Short lived task is done.")
    }

    /**
     * Register the token on own server
     */
    private fun sendRegistrationToServer(token: String) {
        // Preferences are read from the app-wide context held by App.appComponent, under PREFS_KEY
        // in private mode.
        val sharedPreferencesHelper =
            SharedPreferencesHelper(
                App.appComponent.appContext.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
            )
        val phone =
            sharedPreferencesHelper.getStringData(APP_PREFERENCES_PHONE)

        // If phone or hash is null, the !! in the API call throws before any request is made.
        val hash = sharedPreferencesHelper.getStringData(APP_PREFERENCES_HASH)
        val versionApp = BuildConfig.VERSION_NAME
        // The request body is {"token": <token>}.
        val json = JsonObject().also {
            it.addProperty(
                "token",
                token
            )
        }

        // The naming policy renames only fields of mapped objects, so the hand-built "token"
        // property is sent unchanged.
        val gsonBuilder = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }
        val gson = gsonBuilder.create()
        val okHttpBuilder = OkHttpClient().newBuilder()
            .addNetworkInterceptor(TimberLoggingInterceptor())
        // createWithScheduler makes every call subscribe on the io scheduler, so the request never
        // runs on the caller's thread.
        val retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.ENDPOINT)
            .addConverterFactory(
                GsonConverterFactory.create(
                    gson
                )
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .callFactory(okHttpBuilder.build()).build()
        val api = retrofit.create(
            ApiService::class.java
        )
        val disposable = CompositeDisposable()
        // Of the two observeOn calls, the later one decides where callbacks run, which is the main
        // thread. A success result is ignored, and an error is only logged.
        disposable.add(api.setFirebaseToken(phone!!, hash!!, versionApp, json)
            .observeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map { responseBody ->
                responseBody
            }
            .subscribe(
                { },
                { Timber.e(it) })
        )
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(notificationId: Int, messageTitle: String, messageBody: String) {
        // Taps open SplashActivity when no foreground process lists this package, and MainActivity
        // otherwise.
        val intent =
            if (isAppIsInBackground(applicationContext)) {
                Intent(applicationContext, SplashActivity::class.java)
            } else {
                Intent(applicationContext, MainActivity::class.java)
            }

        // The opened activity receives is_push=true and notify_id inside a Bundle stored under the
        // "_args" extra.
        val args = Bundle()
        args.putBoolean("is_push",true)
        args.putInt("notify_id",notificationId)
        // NEW_TASK is required when starting an activity from a service context. CLEAR_TASK
        // removes the app's existing task, so the target activity becomes its new root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("_args", args)

        // The notification's id is the request code, so each notification keeps its own
        // PendingIntent and extras; FLAG_UPDATE_CURRENT refreshes only a repeat of the same id.
        val pendingIntent = PendingIntent.getActivity(
            this,notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.logo_widget)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(messageBody)
                )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since android Oreo notification channel is needed.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                // The name and importance apply only on first creation, because an existing
                // channel is left as it is.
                val channel = NotificationChannel(
                    channelId,
                    "Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
        }

        // Posting again with the same id replaces the shown notification. Messages without
        // notificationId share id 0, so each one replaces the last.
        notificationManager.notify(notificationId/* ID of notification */, notificationBuilder.build())
    }


    /**
     * Returns true unless a process at foreground importance lists this package in its pkgList.
     * Example: if this app's process is at IMPORTANCE_FOREGROUND, the result is false and
     * MainActivity is opened.
     */
    private fun isAppIsInBackground(context: Context): Boolean {
        var isInBackground = true
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = am.runningAppProcesses
        for (processInfo in runningProcesses) {
            // Any lower importance, such as visible or service, counts as background here.
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (activeProcess in processInfo.pkgList) {
                    if (activeProcess == context.packageName) {
                        isInBackground = false
                    }
                }
            }
        }

        return isInBackground
    }

}
