/*
 * Exercises CalendarActivity under Robolectric in two ways: opened from AddPassActivity's
 * start-date tap, where the chosen range comes back as an activity result, and started alone,
 * where taps are checked against the range rules. Helpers find views by calculation rather than by
 * search. month() scrolls the CalendarView to a month's adapter position, counted from the current
 * month, and cell() works out a day's row and column in a Monday-first six-week grid. saveButton()
 * is the exception and searches the window for the save button's text. Dates come from
 * LocalDate.now(), so the cells tapped move with the day the test runs.
 */
package com.lanvaria.intelpark3867145

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.lanvaria.intelpark3867145.ui.activities.addPass.AddPassActivity
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** CalendarActivity as AddPass opens it: months from the current one, a range picked by taps. */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {

    /**
     * Month and day labels on these screens are compared against Russian formatting.
     */
    private val ru = Locale("ru", "RU")

    @Test
    fun pickedRangeGoesBackToAddPass() {
        logIn()
        online()
        val add = Robolectric.buildActivity(AddPassActivity::class.java).setup().get()
        // AddPass fills its objects text once loading is done, and the calendar is opened only
        // after that.
        waitUntil { add.findViewById<TextView>(R.id.text_objects).text.isNotEmpty() }
        add.findViewById<View>(R.id.cl_date_start).performClick()
        // The calendar is requested for a result; its intent is kept both to build the calendar
        // and to deliver the result back.
        val request = shadowOf(add).nextStartedActivityForResult.intent
        assertEquals(CalendarActivity::class.java.name, request.component?.className)

        val cal = Robolectric.buildActivity(CalendarActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Five months are offered, starting from the current one.
        assertEquals(5, cal.findViewById<CalendarView>(R.id.calendarView).adapter!!.itemCount)
        // Opened from AddPass, the calendar shows the range header.
        assertEquals(View.VISIBLE, cal.findViewById<View>(R.id.cl_many_choose_header).visibility)
        val title = YearMonth.now().format(DateTimeFormatter.ofPattern("LLLL yyyy", ru))
        // LLLL is the standalone month name, which the calendar shows with only its first letter
        // raised to title case.
        assertEquals(title.replaceFirstChar { it.titlecase(ru) }, (month(cal, YearMonth.now()).getChildAt(0) as TextView).text.toString())

        val today = LocalDate.now()
        val end = today.plusDays(7)
        // A tap on today and then on a later day picks the range; the end may fall in the next
        // month, which cell() scrolls to.
        cell(cal, today)!!.performClick()
        cell(cal, end)!!.performClick()
        assertEquals(dayText(today), cal.findViewById<TextView>(R.id.text_start_date).text.toString())
        assertEquals(dayText(end), cal.findViewById<TextView>(R.id.text_end_date).text.toString())
        saveButton(cal).performClick()
        assertTrue(cal.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(cal).resultCode)

        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(cal).resultIntent)
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        assertEquals(today.format(format), add.findViewById<TextView>(R.id.text_start_date).text.toString())
        assertEquals(end.format(format), add.findViewById<TextView>(R.id.text_end_date).text.toString())
        // Today to today + 7 is the week preset, which lights up.
        assertEquals(ContextCompat.getColor(add, R.color.accent), add.findViewById<TextView>(R.id.text_week).currentTextColor)
        // With both dates set, the main button has a click listener.
        assertTrue(add.findViewById<View>(R.id.btn_main).hasOnClickListeners())
    }

    @Test
    fun tapsFollowTheRangeRules() {
        val cal = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val today = LocalDate.now()
        fun start() = cal.findViewById<TextView>(R.id.text_start_date).text.toString()
        fun end() = cal.findViewById<TextView>(R.id.text_end_date).text.toString()

        // Past days are dimmed and ignored (yesterday is absent from the grid when today is a Monday the 1st).
        cell(cal, today.minusDays(1), YearMonth.now())?.let { past ->
            assertEquals(0.3f, past.findViewById<View>(R.id.calendarDayText).alpha)
            past.performClick()
            assertEquals("", start())
        }
        // Today itself is not dimmed.
        assertEquals(1f, cell(cal, today)!!.findViewById<View>(R.id.calendarDayText).alpha)

        cell(cal, today.plusDays(2))!!.performClick()
        assertEquals(dayText(today.plusDays(2)) to "", start() to end())
        cell(cal, today.plusDays(2))!!.performClick() // the start again changes nothing
        assertEquals(dayText(today.plusDays(2)) to "", start() to end())
        cell(cal, today.plusDays(1))!!.performClick() // an earlier day starts over
        assertEquals(dayText(today.plusDays(1)) to "", start() to end())
        cell(cal, today.plusDays(4))!!.performClick() // a later day is the end
        assertEquals(dayText(today.plusDays(1)) to dayText(today.plusDays(4)), start() to end())
        cell(cal, today.plusDays(3))!!.performClick() // once an end is set, any tap starts over
        assertEquals(dayText(today.plusDays(3)) to "", start() to end())

        // rl_edit clears both dates.
        cal.findViewById<View>(R.id.rl_edit).performClick()
        assertEquals("" to "", start() to end())
        saveButton(cal).performClick() // nothing to save yet
        // With no range chosen, save leaves the activity open.
        assertFalse(cal.isFinishing)
    }

    // ---- helpers ----

    /** Robolectric's default network lacks NET_CAPABILITY_INTERNET, which the app's isConnected asks for. */
    private fun online() {
        goOnline()
    }

    /**
     * d MMMM gives the day number followed by the month name, as the start and end labels show
     * them.
     */
    private fun dayText(date: LocalDate) = date.format(DateTimeFormatter.ofPattern("d MMMM", ru))

    /** The month's view in the list (header, then six week rows), scrolled into place. */
    private fun month(cal: CalendarActivity, month: YearMonth): ViewGroup {
        val calendar = cal.findViewById<CalendarView>(R.id.calendarView)
        // The position counts months from the current one, which is the adapter's first item.
        val position = ChronoUnit.MONTHS.between(YearMonth.now(), month).toInt()
        calendar.scrollToPosition(position)
        // Idling lets the scroll lay out the month so its holder is bound.
        shadowOf(Looper.getMainLooper()).idle()
        return calendar.findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }

    /** The cell of [date] in [month]'s grid (weeks start on Monday), or null if the grid lacks it. */
    private fun cell(cal: CalendarActivity, date: LocalDate, month: YearMonth = YearMonth.from(date)): View? {
        val first = month.atDay(1)
        // The grid begins on the Monday on or before the 1st: with the 1st on a Wednesday, value 3
        // minus 1 steps back two days.
        val gridStart = first.minusDays((first.dayOfWeek.value - DayOfWeek.MONDAY.value).toLong())
        val index = ChronoUnit.DAYS.between(gridStart, date).toInt()
        // Six weeks give 42 cells; a date outside them, such as the day before a Monday the 1st,
        // is not shown in that month.
        if (index !in 0 until 42) return null
        // Child 0 of the month is the header, so week rows start at 1; index 9, for example, is
        // week row 2, column 2.
        val cell = (month(cal, month).getChildAt(1 + index / 7) as ViewGroup).getChildAt(index % 7)
        // The cell's day number must match, which catches a grid laid out differently from this
        // calculation.
        assertEquals(date.dayOfMonth.toString(), cell.findViewById<TextView>(R.id.calendarDayText).text.toString())
        return cell
    }

    /** The calendar_save action view in the action bar. */
    private fun saveButton(cal: CalendarActivity): View {
        // Idle first so the action bar and its action view exist.
        shadowOf(Looper.getMainLooper()).idle()
        fun find(view: View): View? = when {
            // The button is matched by its text, depth first through the decor view, and the first
            // match is returned.
            view is AppCompatButton && view.text.toString() == cal.getString(R.string.calendar_save_btn) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(cal.window.decorView)!!
    }
}
