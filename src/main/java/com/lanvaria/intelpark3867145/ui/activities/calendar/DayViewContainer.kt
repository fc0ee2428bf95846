/*
 * Holds the views of one calendar cell and handles taps on it, writing the selection directly into
 * the owning CalendarActivity's fields and asking the calendar to repaint. dayBinder stores the
 * bound day before any tap can read it. In AddPass mode taps build a range; otherwise a tap picks
 * a single date.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvaria.intelpark3867145.R
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.ViewContainer

class DayViewContainer(activity: CalendarActivity, view: View) : ViewContainer(view) {
    // Will be set when this container is bound. See the dayBinder.
    lateinit var day: CalendarDay
    val frame = view.findViewById<FrameLayout>(R.id.frame)
    val textView = view.findViewById<TextView>(R.id.calendarDayText)
    val exFourRoundBgView = view.findViewById<View>(R.id.exFourRoundBgView)
    val exFourRoundBgViewTemp = view.findViewById<View>(R.id.exFourRoundBgViewTemp)

    /**
     * The listener reads day at tap time, so it follows whichever date the reused container is
     * currently bound to.
     */
    init {
        view.setOnClickListener {
            val date = day.date

            if (activity.from == "AddPass") {
                // In AddPass only days of the shown month from today onward respond; other taps
                // are ignored.
                if (day.owner == DayOwner.THIS_MONTH && (day.date == activity.today || day.date.isAfter(activity.today))) {
                    // If an ending point is already selected or
                    // if the selected date is earlier than the starting date,
                    // reset the selection by making the current date the start date.
                    if (activity.startDate != null) {
                        // With start 10 and no end, tapping 14 sets the end, and tapping 10 again
                        // does nothing. With a full range 10 to 14, tapping 12 restarts at 12 with
                        // no end. Tapping 8 while only 10 is chosen also restarts at 8.
                        if (date >= activity.startDate && activity.endDate == null) {
                            if (date != activity.startDate) {
                                activity.endDate = date
                            }
                        } else {
                            activity.startDate = date
                            activity.endDate = null
                        }
                    } else {
                        activity.startDate = date
                    }

                    // The start is never null at this point, because every branch above assigns or
                    // keeps it; the labels are refreshed for the repaint.
                    if (activity.startDate != null) {
                        activity.binding.textStartDate.text = activity.getTextFromDate(activity.startDate!!)
                    } else {
                        activity.binding.textStartDate.text = ""
                    }

                    if (activity.from == "AddPass") {
                        if (activity.endDate != null) {
                            activity.binding.textEndDate.text = activity.getTextFromDate(activity.endDate!!)
                        } else {
                            activity.binding.textEndDate.text = ""
                        }
                    }

                    activity.binding.calendarView.notifyCalendarChanged()
                }
            } else {
                // Outside AddPass only today or earlier responds, and in download with beforeDate
                // the day must also be on or after it. Only startDate changes, so an endDate
                // passed in stays as it was and is returned on save.
                if (day.date == activity.today || day.date.isBefore(activity.today)) {

                    if (activity.from == "download" && activity.beforeDate != null) {
                        if (day.date.isAfter(activity.beforeDate) || day.date == activity.beforeDate) {
                            activity.startDate = date
                            activity.binding.calendarView.notifyCalendarChanged()
                        }

                    } else {
                        activity.startDate = date
                        activity.binding.calendarView.notifyCalendarChanged()
                    }

                }
            }
        }
    }
}
