// Stand-in for kizitonwose CalendarView 1.x CalendarView: a vertical list of months, each a header and a 6x7 day grid.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.DayOfWeek
import java.time.YearMonth

/**
 * Layouts come from the XML attrs app:cv_dayViewResource (required) and app:cv_monthHeaderResource
 * (optional). Day cells are square, a seventh of the width. Grid days outside the month are
 * in-dates/out-dates owned by the previous/next month.
 */
class CalendarView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * Only cv_dayViewResource and cv_monthHeaderResource are read here. The library's other XML
     * attributes, such as cv_monthFooterResource, cv_orientation and cv_outDateStyle, have no
     * effect in this stub.
     */
    private val dayViewResource = attrs?.getAttributeResourceValue(APP_NS, "cv_dayViewResource", 0) ?: 0
    private val monthHeaderResource = attrs?.getAttributeResourceValue(APP_NS, "cv_monthHeaderResource", 0) ?: 0
    private var months: List<CalendarMonth> = emptyList()

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    init {
        // This stub always lays the months out vertically, while the library's CalendarView takes
        // its orientation from cv_orientation.
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
    }

    /** Shows the months from [startMonth] to [endMonth], weeks starting on [firstDayOfWeek]. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        months = generateSequence(startMonth) { it.plusMonths(1) }
            .takeWhile { it <= endMonth }
            .map { buildMonth(it, firstDayOfWeek) }
            .toList()
        adapter = MonthAdapter()
    }

    /** Rebinds every visible day and header. */
    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Puts [month] at the top of the list; does nothing if it is not in the range. */
    fun scrollToMonth(month: YearMonth) {
        val position = months.indexOfFirst { it.yearMonth == month }
        if (position >= 0) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    private fun buildMonth(yearMonth: YearMonth, firstDayOfWeek: DayOfWeek): CalendarMonth {
        val first = yearMonth.atDay(1)
        val gridStart = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        // Every month here gets six rows, as with the library's OutDateStyle.END_OF_GRID. The
        // library's default, END_OF_ROW, ends the grid at the row that holds the month's last day,
        // so a month can have four or five rows there. For example, February 2021 with Monday as
        // the first day gives an offset of (1 - 1 + 7) % 7 = 0, so its 28 days fill exactly four
        // rows, and this stub adds two more rows of March out-dates.
        val weeks = List(6) { week ->
            List(7) { day ->
                val date = gridStart.plusDays(week * 7L + day)
                val owner = when {
                    date.yearMonth < yearMonth -> DayOwner.PREVIOUS_MONTH
                    date.yearMonth > yearMonth -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
        }
        return CalendarMonth(yearMonth, weeks)
    }

    private inner class MonthAdapter : RecyclerView.Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = LinearLayout(parent.context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            val header = if (monthHeaderResource != 0) inflater.inflate(monthHeaderResource, root, false) else null
            header?.let { root.addView(it) }
            val dayViews = ArrayList<View>()
            repeat(6) {
                val row = WeekRow(parent.context)
                repeat(7) {
                    val dayView = inflater.inflate(dayViewResource, row, false)
                    row.addView(dayView)
                    dayViews += dayView
                }
                root.addView(row, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
            return MonthHolder(root, header, dayViews)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(months[position])
    }

    /** Containers are made by the binder set at bind time and remade when a binder is replaced. */
    private inner class MonthHolder(root: View, val header: View?, val dayViews: List<View>) : RecyclerView.ViewHolder(root) {
        private var headerBinder: MonthHeaderFooterBinder<*>? = null
        private var headerContainer: ViewContainer? = null
        private var daysBinder: DayBinder<*>? = null
        private var dayContainers: List<ViewContainer> = emptyList()

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth) {
            val monthBinder = monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?
            if (monthBinder != null && header != null) {
                if (headerBinder !== monthBinder) {
                    headerContainer = monthBinder.create(header)
                    headerBinder = monthBinder
                }
                monthBinder.bind(headerContainer!!, month)
            }
            val binder = dayBinder as DayBinder<ViewContainer>?
            if (binder != null) {
                if (daysBinder !== binder) {
                    dayContainers = dayViews.map { binder.create(it) }
                    daysBinder = binder
                }
                month.weekDays.flatten().forEachIndexed { i, day -> binder.bind(dayContainers[i], day) }
            }
        }
    }

    /** Seven square cells side by side. */
    private class WeekRow(context: Context) : ViewGroup(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val cell = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY)
            for (i in 0 until childCount) getChildAt(i).measure(cell, cell)
            setMeasuredDimension(width, width / 7)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val cell = (r - l) / 7
            for (i in 0 until childCount) getChildAt(i).layout(i * cell, 0, (i + 1) * cell, cell)
        }
    }

    companion object {
        private const val APP_NS = "http://schemas.android.com/apk/res-auto"
    }
}
