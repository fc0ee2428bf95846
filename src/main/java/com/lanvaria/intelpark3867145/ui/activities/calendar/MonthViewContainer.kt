/*
 * Wraps a calendar month header view and finds its header text view once, so binding code can set
 * the title directly.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar

import android.view.View
import android.widget.TextView
import com.lanvaria.intelpark3867145.R
import com.kizitonwose.calendarview.ui.ViewContainer

class MonthViewContainer(view: View) : ViewContainer(view) {
    val textView: TextView = view.findViewById(R.id.headerTextView)
}
