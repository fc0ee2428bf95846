/*
 * Small helpers over Android system services: a connectivity check, a permission check keyed by
 * request code, hiding the soft keyboard, and a short vibration. The Context and Activity
 * extension forms of the connectivity and permission checks delegate to the plain functions, so
 * that logic exists in one place.
 */
package com.lanvaria.intelpark3867145.extensions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.lanvaria.intelpark3867145.helpers.PERMISSION_MOUNT_UNMOUNT_FILESYSTEMS
import com.lanvaria.intelpark3867145.helpers.PERMISSION_POST_NOTIFICATIONS
import com.lanvaria.intelpark3867145.helpers.PERMISSION_READ_CONTACTS
import com.lanvaria.intelpark3867145.helpers.PERMISSION_READ_STORAGE
import com.lanvaria.intelpark3867145.helpers.PERMISSION_WRITE_STORAGE

/**
 * True while the active network can reach the internet.
 */
fun isConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null activeNetwork, or no capabilities for it, yields false here instead of failing.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * JvmName avoids a JVM signature clash with the top-level isConnected(Context), which would
 * otherwise compile to the same static method.
 */
@JvmName("isConnectedExt")
fun Context.isConnected(): Boolean = isConnected(this)

val Activity.isConnected: Boolean
    get() = isConnected(this)

/**
 * The code is one of the PERMISSION_* request codes in Constants.kt.
 */
fun hasPermission(context: Context, code: Int): Boolean {
    // An unknown code returns false from the function at once, so it reads as not granted rather
    // than throwing.
    val permission = when (code) {
        PERMISSION_READ_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
        PERMISSION_READ_CONTACTS -> Manifest.permission.READ_CONTACTS
        PERMISSION_WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        PERMISSION_POST_NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
        PERMISSION_MOUNT_UNMOUNT_FILESYSTEMS -> Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
        else -> return false
    }
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}

fun Activity.hasPermission(code: Int): Boolean = hasPermission(this, code)

fun Activity.hideKeyboard() {
    // With no focused view, the decor view's window token is used, which still identifies the
    // activity window.
    val view = currentFocus ?: window.decorView
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun vibratePhone(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect exists only from API 26. Older devices use the deprecated duration overload,
    // and both paths vibrate for 50 ms.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(50)
    }
}
