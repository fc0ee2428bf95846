/*
 * Shared UI helpers: alert dialogs wired to a Callbackable, dp-to-pixel conversion, month naming
 * with a fixed fallback list, phone formatting and a run-after-layout hook for views. The
 * functions are stateless, apart from appComponent, which reads the global component held by App.
 * Dialog callbacks fire only from their buttons, so a dismissal by back press or outside tap calls
 * neither ok nor cancel.
 */
package com.lanvaria.intelpark3867145.helpers

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lanvaria.intelpark3867145.App
import com.lanvaria.intelpark3867145.di.AppComponent
import java.text.DateFormatSymbols
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

/**
 * Re-read on every access, so it reflects whatever App holds at that moment.
 */
val appComponent: AppComponent
    get() = App.appComponent

fun dialogMessage(title: String?, text: String?, context: Context) {
    val builder = AlertDialog.Builder(context)

    builder.setMessage(text)

    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }

    builder.setCancelable(true)

    val alert = builder.create()
    alert.show()
}

/**
 * Unlike the Context overload, this one adds an Ok button. The callback may be null, in which case
 * Ok just closes the dialog.
 */
fun dialogMessage(title: String?, text: String?, activity: Activity, callback: Callbackable? = null) {
    val builder = AlertDialog.Builder(activity)

    builder.setMessage(text)

    if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
    }

    builder.setCancelable(true)
    builder.setPositiveButton("Ok") { _, _ ->
        callback?.ok()
    }

    val alert = builder.create()
    alert.show()
}

/**
 * The title is set even when null or empty, unlike the dialogMessage overloads.
 */
fun dialogConfirm(title: String?, text: String?, activity: Activity, callback: Callbackable) {
    val builder = AlertDialog.Builder(activity)

    builder.setMessage(text)
    builder.setTitle(title)

    builder.setCancelable(true)

    builder.setPositiveButton("Ok") { _, _ ->
        callback.ok()
    }

    builder.setNegativeButton("Отмена") { _, _ ->
        callback.cancel()
    }

    val alert = builder.create()
    alert.show()
}

/**
 * Returns a Float, not a rounded Int; for example, 16 dp at density 2.0 gives 32f.
 */
fun dpToPx(activity: Activity, dp: Int) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        activity.resources.displayMetrics
    )

fun getStandaloneMonthName(month: Month, locale: Locale, capitalize: Boolean): String {
    var displayName = month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
    // This branch is taken when the locale yields only the number, e.g. "3" for March.
    if (displayName == "" + month.value) {
        // Only the month number came back, so fall back to fixed month names
        val dateFormatSymbols = DateFormatSymbols.getInstance(locale)
        dateFormatSymbols.months = arrayOf("январь", "февраль", "март", "апрель", "май", "июнь", "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь")
        // Month.value runs from 1 to 12, so subtracting 1 gives the array index.
        displayName = dateFormatSymbols.months[month.value - 1]
    }
    if (capitalize && displayName.isNotEmpty()) {
        // Uppercases only the first letter with the given locale, e.g. "март" becomes "Март".
        displayName = displayName.substring(0, 1).uppercase(locale) + displayName.substring(1)
    }
    return displayName
}

fun Context.getDrawableCompat(drawable: Int): Drawable? =
    ContextCompat.getDrawable(this, drawable)

fun Context.getColorCompat(color: Int) =
    ContextCompat.getColor(this, color)

fun TextView.setTextColorRes(color: Int) =
    setTextColor(context.getColorCompat(color))

/**
 * Formats a digit string as "+C (XXX) XXX-XX-XX". For example, "79991234567" gives "+7 (999)
 * 123-45-67", and any digits past the eleventh are dropped. Shorter input fills as many groups as
 * it can: "7999123456" gives "+7 (999) 123-45-6".
 */
fun getNicePhone(phone: String): String {
    return when {
        phone.length >= 4 -> {
            val code = phone.substring(1, 4)
            val sub = "+${phone.substring(0, 1)} ($code) "

            when {
                phone.length >= 7 -> {
                    val block = phone.substring(4, 7)
                    val addition = sub + block
                    when {
                        phone.length >= 9 -> {
                            val lastGroup = phone.substring(7, 9)
                            val secondAddition = addition + "-$lastGroup"

                            when {
                                phone.length >= 11 -> {
                                    val lastSubGroup = phone.substring(9, 11)
                                    secondAddition + "-$lastSubGroup"
                                }

                                else -> {
                                    val lastSubGroup = phone.substring(9)
                                    secondAddition + "-$lastSubGroup"
                                }
                            }
                        }

                        else -> {
                            val lastGroup = phone.substring(7)
                            "$addition-$lastGroup"
                        }
                    }
                }

                else -> {
                    // Four to six characters yield no dashes: "79991" gives "+7 (999) 1".
                    val lastGroup = phone.substring(4)
                    sub + lastGroup
                }
            }
        }

        else -> {
            // Fewer than four characters put everything after the first into the parentheses: "79"
            // gives "+7 (9) ".
            val code = phone.substring(1)
            "+${phone.substring(0, 1)} ($code) "
        }
    }
}

fun <T : View> T.size(function: (width: Int, height: Int) -> (Unit)) {
    // A height of zero is taken to mean the view is not laid out yet, so the callback waits for
    // the next global layout pass.
    if (height == 0) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the callback run once, not on every later
                // layout.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                function(width, height)
            }
        })
    } else function(width, height)
}
