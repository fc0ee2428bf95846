// Stand-in for kizitonwose CalendarView 1.x DayBinder: creates and binds the container of a day view.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    /** Called once per inflated day view. */
    fun create(view: View): T

    /** Called every time the cell shows [day]. */
    fun bind(container: T, day: CalendarDay)
}
