// Stand-in for kizitonwose CalendarView 1.x DayOwner: which month a grid cell's date belongs to.
package com.kizitonwose.calendarview.model

enum class DayOwner {
    /** A date of the month the grid shows. */
    THIS_MONTH,

    /** A date of the month before, filling the first row. */
    PREVIOUS_MONTH,

    /** A date of the month after, filling the last rows. */
    NEXT_MONTH
}
