/*
 * Wraps one SharedPreferences instance: each put opens an editor, writes a single key and saves it
 * asynchronously with apply(). Each get returns 0, an empty string or false when the key is
 * absent.
 */
package com.lanvaria.intelpark3867145.helpers

import android.content.SharedPreferences

class SharedPreferencesHelper(private val sharedPreferences: SharedPreferences) {

    fun putIntData(key: String?, data: Int) {
        sharedPreferences.edit().putInt(key, data).apply()
    }

    fun putStringData(key: String?, data: String?) {
        sharedPreferences.edit().putString(key, data).apply()
    }

    fun putBoolean(key: String?, data: Boolean?) {
        sharedPreferences.edit().apply {
            putBoolean(key, data!!)
        }.apply()
    }

    fun getIntData(key: String?): Int{
        return sharedPreferences.getInt(key, 0)
    }

    fun getStringData(key: String): String?{
        return sharedPreferences.getString(key, "")
    }

    fun getBooleanData(key: String?): Boolean{
        return sharedPreferences.getBoolean(key, false)
    }
}
