/*
 * Shows a scrollable month calendar for choosing a date range (mode "AddPass") or a single
 * past-or-today date (other modes, with "download" optionally bounded below by beforeDate), then
 * hands the choice back to the caller. onCreate reads an optional "EXTRA" bundle of dd.MM.yyyy
 * strings, picks the month span for the mode, and installs a day binder that paints each cell from
 * startDate, endDate, beforeDate and today, plus a month header binder. DayViewContainer's tap
 * handler writes those same fields and calls notifyCalendarChanged so the cells are bound again.
 * The save button built in onCreateOptionsMenu packs the selection into "EXTRA_RESULT" and
 * finishes with RESULT_OK.
 */
package com.lanvaria.intelpark3867145.ui.activities.calendar

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivityCalendarBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.helpers.dpToPx
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.getDrawableCompat
import com.lanvaria.intelpark3867145.helpers.getStandaloneMonthName
import com.lanvaria.intelpark3867145.helpers.setTextColorRes
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.utils.yearMonth
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Locale
import javax.inject.Inject

class CalendarActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: CalendarViewModel

    lateinit var binding: ActivityCalendarBinding

    /**
     * Selection start; null means nothing is picked yet, and the save button does nothing while it
     * stays null.
     */
    internal var startDate: LocalDate? = null
    internal var endDate: LocalDate? = null
    /**
     * Lower bound on selectable days, used only when from is "download"; it is read from the
     * incoming extra and returned unchanged on save.
     */
    internal var beforeDate: LocalDate? = null
    /**
     * Fixed when the activity is created, so the past and future checks here and in
     * DayViewContainer do not move if the screen stays open past midnight.
     */
    internal val today = LocalDate.now()
    /**
     * Mode flag compared against "AddPass" and "download"; it defaults to "AddPass" when no extra
     * is given.
     */
    var from = "AddPass"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appComponent.inject(this)

        vm = ViewModelProvider(this, viewModelFactory).get(CalendarViewModel::class.java)

        supportActionBar?.elevation = 0f

        // Without the bundle all three dates stay null and the mode stays "AddPass"; a non-empty
        // value that is not dd.MM.yyyy makes LocalDate.parse throw.
        intent.getBundleExtra("EXTRA").let { data ->
            if (data != null) {

                data.getString("before_date").let { beforeDateValue ->
                    data.getString("start_date").let { startDateValue ->
                        data.getString("end_date").let { endDateValue ->
                            data.getString("from", "AddPass").let { fromValue ->

                                val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                                // The mode is stored before anything reads it, since the month
                                // span, the binder and the menu all branch on it.
                                from = fromValue

                                // Missing or empty strings leave the field null; a parsed start or
                                // end also fills its label through getTextFromDate.
                                if (!startDateValue.isNullOrEmpty()) {
                                    startDate = LocalDate.parse(startDateValue, formatter)
                                    binding.textStartDate.text = getTextFromDate(startDate!!)
                                }

                                if (!endDateValue.isNullOrEmpty()) {
                                    endDate = LocalDate.parse(endDateValue, formatter)
                                    binding.textEndDate.text = getTextFromDate(endDate!!)
                                }

                                if (!beforeDateValue.isNullOrEmpty()) {
                                    beforeDate = LocalDate.parse(beforeDateValue, formatter)
                                }
                            }
                        }
                    }
                }

            }
        }

        // The span defaults to the twelve months before the current month M through M, AddPass
        // uses M through M+4 so only upcoming days are reachable, and download with beforeDate
        // starts at beforeDate's month and ends at M.
        val currentMonth = YearMonth.now()
        val locale = Locale("ru", "RU")
        // The first weekday comes from the Russian locale rather than the device's, matching the
        // Russian month names used for labels and headers.
        val firstDayOfWeek = WeekFields.of(locale).firstDayOfWeek

        var startMonth: YearMonth = currentMonth.minusMonths(12)
        var endMonth: YearMonth = currentMonth

        if (from == "AddPass") {
            endMonth = currentMonth.plusMonths(4)
            startMonth = currentMonth
        } else if (from == "download") {

            if (beforeDate != null) {
                startMonth = beforeDate!!.yearMonth
            }

        }

        // setup has to run before scrollToMonth, which needs the month range to exist.
        binding.calendarView.setup(startMonth, endMonth, firstDayOfWeek)

        // Clears both ends of the selection and their labels, but keeps beforeDate, then repaints
        // so the old highlight disappears.
        binding.rlEdit.setOnClickListener {
            startDate = null
            endDate = null

            binding.textStartDate.text = ""
            binding.textEndDate.text = ""

            binding.calendarView.notifyCalendarChanged()
        }

        // Cell containers are reused across dates, so bind first resets text colour, font, alpha
        // and both backgrounds before applying the selection style; leftover styling from an
        // earlier date would otherwise remain.
        binding.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(this@CalendarActivity, view)

            // Created once per binder on first use and then reused for every range-start cell.
            val startBackground: Drawable by lazy {
                getDrawableCompat(R.drawable.bg_calendar_range_start) as Drawable
            }

            val endBackground: Drawable by lazy {
                getDrawableCompat(R.drawable.bg_calendar_range_end) as Drawable
            }

            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                val textView = container.textView
                val exFourRoundBgView = container.exFourRoundBgView

                // Make the round background square, sized to the laid-out cell height
                container.frame.postDelayed({
                    // The size is read 50 ms after binding because a newly bound cell may not have
                    // been measured yet; the width is set to the frame's height.
                    val params = FrameLayout.LayoutParams(container.frame.height, FrameLayout.LayoutParams.MATCH_PARENT)
                    params.gravity = Gravity.CENTER

                    container.exFourRoundBgView.layoutParams = params
                    container.exFourRoundBgView.requestLayout()
                }, 50)

                textView.text = day.date.dayOfMonth.toString()

                // Days that cannot be tapped are dimmed to 0.3, mirroring DayViewContainer's
                // rules: in AddPass, days before today; in download with beforeDate, days outside
                // beforeDate through today; in download without it, days after today.
                if (from == "AddPass") {
                    textView.alpha = if (day.date < today) 0.3F else 1F
                } else if (from == "download" && beforeDate != null) {
                    textView.alpha = if (day.date.isBefore(beforeDate) || day.date.isAfter(today)) 0.3F else 1F
                } else if (from == "download") {
                    textView.alpha = if (day.date.isBefore(today) || day.date == today) 1F else 0.3F
                }

                textView.background = null
                textView.setTextColorRes(R.color.primary)
                textView.typeface = ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_regular)
                exFourRoundBgView.visibility = View.INVISIBLE
                container.exFourRoundBgViewTemp.background = null

                // Local copies let the null checks below smart-cast and keep start and end
                // consistent for the whole when block.
                val startDate = startDate
                val endDate = endDate

                // Only days of the shown month get selection styling; padding days from
                // neighbouring months get white text instead.
                if (day.owner == DayOwner.THIS_MONTH) {

                    if (from == "AddPass") {
                        when {
                            (startDate == day.date && endDate == null) || (startDate == day.date && endDate == startDate) -> {
                                textView.setTextColorRes(R.color.white)
                                exFourRoundBgView.visibility = View.VISIBLE
                                exFourRoundBgView.setBackgroundResource(R.drawable.bg_calendar_single)
                                textView.typeface =
                                    ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
                            }

                            // The when branches are tried top down, so a start-cap day never falls
                            // into the middle band. For example, with start 10 and end 14, day 10
                            // gets the start cap, 11 to 13 the band, and 14 the end cap.
                            day.date == startDate -> {
                                textView.setTextColorRes(R.color.white)
                                container.exFourRoundBgViewTemp
                                    .setBackgroundResource(R.drawable.bg_calendar_range_start_text)
                                exFourRoundBgView.visibility = View.VISIBLE
                                exFourRoundBgView.background = startBackground
                                textView.typeface =
                                    ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
                            }

                            startDate != null && endDate != null && (day.date > startDate && day.date < endDate) -> {
                                textView.setTextColorRes(R.color.primary)
                                textView.setBackgroundResource(R.drawable.bg_calendar_range)
                            }

                            day.date == endDate -> {
                                textView.setTextColorRes(R.color.white)
                                container.exFourRoundBgViewTemp
                                    .setBackgroundResource(R.drawable.bg_calendar_range_end_text)
                                exFourRoundBgView.visibility = View.VISIBLE
                                exFourRoundBgView.background = endBackground
                                textView.typeface =
                                    ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
                            }

                            // Today gets its marker only when it is not part of the selection,
                            // since the earlier branches take precedence.
                            day.date == today -> {
                                textView.setTextColorRes(R.color.primary)
                                exFourRoundBgView.visibility = View.VISIBLE
                                exFourRoundBgView.setBackgroundResource(R.drawable.bg_calendar_today)
                            }
                        }
                    } else if (from != "AddPass") {
                        // Outside AddPass only startDate is highlighted, as a single circle;
                        // endDate plays no part in painting.
                        if (startDate == day.date) {
                            textView.setTextColorRes(R.color.white)
                            exFourRoundBgView.visibility = View.VISIBLE
                            exFourRoundBgView.setBackgroundResource(R.drawable.bg_calendar_single)
                            textView.typeface =
                                ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
                        }
                    }

                } else {
                    if (day.owner == DayOwner.PREVIOUS_MONTH) {
                        textView.setTextColor(Color.WHITE)
                    } else if (day.owner == DayOwner.NEXT_MONTH) {
                        textView.setTextColor(Color.WHITE)
                    }
                }
            }
        }

        // Opens on the current month, which lies inside the span in the default and AddPass cases.
        binding.calendarView.scrollToMonth(currentMonth)

        binding.calendarView.monthHeaderBinder = object : MonthHeaderFooterBinder<MonthViewContainer> {
            override fun create(view: View) = MonthViewContainer(view)

            override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                val textView = container.textView
                // The header combines a standalone month name in the Russian locale with the year.
                val monthName = getStandaloneMonthName(month.yearMonth.month, locale, true)
                textView.text = "$monthName ${month.year}"
            }
        }

        // Repaints every cell after both binders are set.
        binding.calendarView.notifyCalendarChanged()

        // A custom TextView replaces the action bar title; it gets text only outside AddPass,
        // where the clManyChooseHeader is shown instead.
        var actionBarTv = TextView(applicationContext)

        actionBarTv.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        actionBarTv.typeface = ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
        actionBarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        actionBarTv.setTextColor(resources.getColor(R.color.white))
        actionBarTv.letterSpacing = 0.02f

        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(actionBarTv)

        if (from == "AddPass") {
            binding.clManyChooseHeader.visibility = View.VISIBLE
        } else {
            actionBarTv.text = "Выберите дату"
        }

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Gives the unpadded day number and the full Russian month name; it is used for both labels
     * here and from DayViewContainer.
     */
    internal fun getTextFromDate(date: LocalDate): String {
        val locale = Locale("ru", "RU")
        return "${date.dayOfMonth} ${date.month.getDisplayName(TextStyle.FULL, locale)}"
    }

    /**
     * The menu is assumed non-null, and the save item's action view must be an AppCompatButton for
     * the cast to succeed.
     */
    override fun onCreateOptionsMenu(menu: Menu?):  Boolean {
        menuInflater.inflate(R.menu.calendar_menu, menu)

        val item = menu!!.findItem(R.id.calendar_save)
        if (item != null) {
            val menuBtn = item.actionView as AppCompatButton
            menuBtn.setTextColor(resources.getColor(R.color.white))

            if (from == "AddPass") {
                menuBtn.text = resources.getText(R.string.calendar_save_btn)
            } else {
                menuBtn.text = "Выбрать"
            }

            menuBtn.setBackgroundResource(R.drawable.ripple_rectangle_round)
            menuBtn.typeface = ResourcesCompat.getFont(this, R.font.proxima_nova_bold)
            menuBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            menuBtn.letterSpacing = 0.07f
            // Adds 12 dp of padding on the left and right and 7 dp on the top and bottom,
            // converted to pixels.
            menuBtn.setPadding(
                dpToPx(this, 12).toInt(),
                dpToPx(this, 7).toInt(),
                dpToPx(this, 12).toInt(),
                dpToPx(this, 7).toInt()
            )
            menuBtn.setOnClickListener {

                // With no start date the tap is ignored. Without an end date, end_date repeats
                // start_date, so the caller always receives both keys, for example start_date and
                // end_date both "05.03.2024" for a single day.
                if (startDate != null) {
                    val intent = Intent()
                    val bundle = Bundle()
                    bundle.putString("start_date", startDate!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                    if (endDate != null) {
                        bundle.putString("end_date", endDate!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                    } else {
                        bundle.putString("end_date", startDate!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                    }

                    // before_date is returned only when one was supplied, so the caller can reopen
                    // the picker with the same bound.
                    if (beforeDate != null) {
                        bundle.putString("before_date", beforeDate!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")))
                    }

                    intent.putExtra("EXTRA_RESULT", bundle)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The close icon behaves like back; no result is set, so the caller sees Android's default
     * RESULT_CANCELED.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
