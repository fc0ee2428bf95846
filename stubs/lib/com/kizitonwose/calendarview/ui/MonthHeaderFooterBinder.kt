// Stand-in for kizitonwose CalendarView 1.x MonthHeaderFooterBinder: creates and binds a month header.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarMonth

interface MonthHeaderFooterBinder<T : ViewContainer> {
    /** Called once per inflated header view. */
    fun create(view: View): T

    /** Called every time the header shows [month]. */
    fun bind(container: T, month: CalendarMonth)
}
