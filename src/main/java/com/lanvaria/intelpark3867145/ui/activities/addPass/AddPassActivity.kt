/*
 * Lets the user create a pass by choosing one of the account's places, a date range, a count of
 * passages, a phone number and, where the place allows it, a car number, then sends them through
 * AddPassViewModel and returns the server's SMS details to the caller. onCreate wires every view
 * listener and LiveData observer, then requests the places; setObjects selects the first one and
 * fills the adapter behind the place drop-down. Dates come either from the four preset buttons via
 * setPeriodBtnActive or from CalendarActivity via resultLauncher, and both paths end in
 * setBtnActive. setBtnActive enables sending only while the start and end dates are both shown.
 * The state these paths share is activeBtn, currentObject and currentObjectId, and the visibility
 * of the date views, which the code reads back as its "dates chosen" flag.
 */
package com.lanvaria.intelpark3867145.ui.activities.addPass

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ActivityAddPassBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.extensions.hideKeyboard
import com.lanvaria.intelpark3867145.extensions.hasPermission
import com.lanvaria.intelpark3867145.extensions.isConnected
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogConfirm
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.dpToPx
import com.lanvaria.intelpark3867145.helpers.stripMaskNumberChars
import com.lanvaria.intelpark3867145.helpers.stripMaskPhoneChars
import com.lanvaria.intelpark3867145.helpers.MaskNumberTextWatcher
import com.lanvaria.intelpark3867145.helpers.MaskPhoneTextWatcher
import com.lanvaria.intelpark3867145.helpers.PERMISSION_READ_CONTACTS
import com.lanvaria.intelpark3867145.models.AccountPlace
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import com.linecorp.apng.ApngDrawable

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@SuppressLint("SetTextI18n", "RtlHardcoded")
class AddPassActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before any other access; every listener and observer reaches the views
     * through it.
     */
    lateinit var binding: ActivityAddPassBinding

    /**
     * Created in onCreate from viewModelFactory, so appComponent.inject must have filled that
     * field first.
     */
    private lateinit var vm: AddPassViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built in onCreate over the objects list itself, so ObjectsAdapter.setList rewrites this same
     * list.
     */
    private var adapterObjects: ObjectsAdapter? = null
    private val objects = mutableListOf<AccountPlace>()

    /**
     * Stays -1 until setObjects or a drop-down pick stores a place; attemptAddPass sends this id.
     */
    private var currentObjectId: Int = -1
    /**
     * Read by the plus button for its passage limit and by attemptAddPass for
     * carNumberPassAllowed.
     */
    private var currentObject: AccountPlace? = null

    /**
     * Null until startLoad finishes decoding, so any start or stop call made before that does
     * nothing.
     */
    var drawable: ApngDrawable? = null

    /**
     * Holds "none", "today", "tomorrow", "week" or "month"; setPeriodBtnActive compares against it
     * so that a second tap on the same preset clears it.
     */
    private var activeBtn = "none"

    /**
     * Handles CalendarActivity's answer. A RESULT_OK carrying an "EXTRA_RESULT" bundle shows the
     * returned dates; any other outcome leaves the form as it was.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val extras: Bundle? = result.data?.getBundleExtra("EXTRA_RESULT")

            if (extras != null) {
                // These strings are shown as received and are later parsed as dd.MM.yyyy in the
                // send click. A different format would make sending fail, and that failure is only
                // logged.
                val startDate = extras.getString("start_date")
                val endDate = extras.getString("end_date")

                binding.textStartDate.text = startDate
                binding.textEndDate.text = endDate

                binding.textStartHint.visibility = View.GONE
                binding.imageStartCalendar.visibility = View.GONE
                binding.textStartDate.visibility = View.VISIBLE
                binding.imageStartCancel.visibility = View.VISIBLE

                binding.textEndHint.visibility = View.GONE
                binding.imageEndCalendar.visibility = View.GONE
                binding.textEndDate.visibility = View.VISIBLE
                binding.imageEndCancel.visibility = View.VISIBLE

                // Uses the same pattern and the same offsets as the presets in setPeriodBtnActive,
                // so a range picked by hand that equals a preset highlights that preset's button.
                val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                val week = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                val month = LocalDate.now().plusMonths(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

                // For example, a start of today with an end seven days later gives "week", and a
                // start and end both tomorrow gives "tomorrow". Any other pair gives "none".
                val btnType: String = if (startDate == today && endDate == today) {
                    "today"
                } else if (startDate == tomorrow && endDate == tomorrow) {
                    "tomorrow"
                } else if (startDate == today && endDate == week) {
                    "week"
                } else if (startDate == today && endDate == month) {
                    "month"
                } else {
                    "none"
                }

                // needClearAll is false so the date fields made visible above stay shown. The
                // preset only restyles the buttons and rewrites the same dates; the previous one is
                // let go first, so the same preset is set again rather than toggled off.
                activeBtn = "none"
                setPeriodBtnActive(btnType, false)
            }
        }
    }

    /**
     * Reads the phone number of the picked contact and writes only its digits into the phone
     * field.
     */
    private val resultContactsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let {
                // The URI returned by the picker is queried directly, and only the first row is
                // used. Whenever a cursor was returned it is closed, whether or not a row was
                // read.
                val contactData: Uri = it.data!!
                val cursor: Cursor? = contentResolver.query(contactData, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    // Keeps only digits and, if more than ten remain, drops the first one. For
                    // example, "+7 (912) 345-67-89" becomes "79123456789" and then "9123456789".
                    // attemptAddPass later prefixes "7" again.
                    var formattedNumber = number.replace("[\\D]".toRegex(), "")
                    if (formattedNumber.length > 10){
                        formattedNumber = formattedNumber.substring(1)
                    }
                    binding.editTextPhone.setText(formattedNumber)
                }
                cursor?.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before the ViewModelProvider line, which reads the injected factory.
        appComponent.inject(this)

        vm = ViewModelProvider(this, viewModelFactory)[AddPassViewModel::class.java]

        // This custom title view replaces the default action bar title. The close icon acts as Up
        // and is handled in onSupportNavigateUp.
        val actionBarTv = TextView(applicationContext)
        actionBarTv.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        actionBarTv.typeface = ResourcesCompat.getFont(applicationContext, R.font.proxima_nova_bold)
        actionBarTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        actionBarTv.setTextColor(resources.getColor(R.color.white))
        actionBarTv.letterSpacing = 0.02f

        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.customView = actionBarTv
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        actionBarTv.text = resources.getText(R.string.add_pass_title)

        val textWatcher = MaskPhoneTextWatcher()

        adapterObjects = ObjectsAdapter(this, R.layout.dropdown_view_default, objects)

        // The send button starts disabled; it is enabled only at the end of setPeriodBtnActive,
        // once both dates are shown.
        setBtnActive(false)

        // Decoding starts here but finishes asynchronously, so attemptGetObjects below may show
        // the progress view before its animation exists.
        startLoad()

        // Threshold 0, no focus and no click, together with a touch listener that swallows every
        // touch, mean nothing can be typed and the list never filters. It opens only through
        // showDropDown, which setObjects wires up when there is more than one place.
        binding.autoTextObjects.threshold = 0
        binding.autoTextObjects.setAdapter(adapterObjects)

        binding.autoTextObjects.isClickable = false
        binding.autoTextObjects.isFocusable = false

        binding.autoTextObjects.setOnTouchListener { _, _ ->
            return@setOnTouchListener true
        }
        // Mirrors setObjects for the chosen place: it stores the place, shows its name and note,
        // and marks it in the adapter. The car number block is shown for carNumberPassAllowed 1,
        // hidden for 0 and left as it is for any other value.
        binding.autoTextObjects.setOnItemClickListener { _, _, pos, _ ->
            val item = adapterObjects!!.getItem(pos)

            currentObjectId = item.id
            currentObject = item

            binding.textObjects.text = item.name
            binding.textNote.text = item.addPassNote

            adapterObjects!!.setCurrentObjectId(currentObjectId)

            if (item.carNumberPassAllowed == 0) {
                binding.clNumber.visibility = View.GONE
            } else if (item.carNumberPassAllowed == 1) {
                binding.clNumber.visibility = View.VISIBLE
            }

            // The count resets to 1, or to 0 when the place allows no passes. At 0 neither button
            // can change it, because minus needs a count above 1 and plus needs a count below
            // passesCount.
            if (item.passesCount == 0){
                binding.textCountPassages.text = "0"
            } else {
                binding.textCountPassages.text = "1"
            }
        }

        binding.btnMain.stateListAnimator = null

        binding.editTextPhone.addTextChangedListener(textWatcher)
        binding.editTextNumber.addTextChangedListener(MaskNumberTextWatcher())
        binding.editTextPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.hideKeyboard()
            }

            return@setOnEditorActionListener false
        }

        binding.editTextNumber.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.hideKeyboard()
            }

            return@setOnEditorActionListener false
        }

        // On focus with an empty unmasked value, a space is written into the field so
        // MaskPhoneTextWatcher sees a change. Fifty milliseconds later, if the field still has
        // text, the cursor is put at index 4.
        binding.editTextPhone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val phone = getFormattedPhone(true)

                if (phone.isEmpty()) {
                    binding.editTextPhone.setText(" ")

                    v.postDelayed({
                        if (binding.editTextPhone.text.toString().isNotEmpty()) {
                            binding.editTextPhone.setSelection(4)
                        }
                    }, 50)
                }
            }
        }

        // This button never takes the count below 1.
        binding.imageCountPassagesMinus.setOnClickListener {
            val currentCountPassages = binding.textCountPassages.text.toString().toInt()
            if (currentCountPassages > 1) {
                binding.textCountPassages.text = "${currentCountPassages - 1}"
            }
        }

        // The upper bound is the smaller of 99 and the place's passesCount, and with no place
        // chosen the button does nothing. For example, with passesCount 3 the count goes 1 → 2 →
        // 3, and further taps are ignored.
        binding.imageCountPassagesPlus.setOnClickListener {
            val currentCountPassages = binding.textCountPassages.text.toString().toInt()
            if (currentCountPassages < 99 && currentObject != null) {
                if (currentCountPassages < currentObject!!.passesCount) {
                    binding.textCountPassages.text = "${currentCountPassages + 1}"
                }
            }
        }

        // Both date rows open the same calendar, which receives whichever dates are currently
        // shown.
        binding.clDateStart.setOnClickListener { openCalendar() }
        binding.clDateEnd.setOnClickListener { openCalendar() }

        // Clearing the start date clears the end date too. setPeriodBtnActive("none", false) then
        // drops the preset highlight and, because the start date is now hidden, disables the send
        // button.
        binding.imageStartCancel.setOnClickListener {
            binding.textStartHint.visibility = View.VISIBLE
            binding.imageStartCalendar.visibility = View.VISIBLE
            binding.textStartDate.visibility = View.GONE
            binding.imageStartCancel.visibility = View.INVISIBLE

            binding.textEndHint.visibility = View.VISIBLE
            binding.imageEndCalendar.visibility = View.VISIBLE
            binding.textEndDate.visibility = View.GONE
            binding.imageEndCancel.visibility = View.INVISIBLE

            setPeriodBtnActive("none", false)
        }

        // Clearing only the end date leaves the start date shown. The send button is still
        // disabled, because both dates must be visible.
        binding.imageEndCancel.setOnClickListener {
            binding.textEndHint.visibility = View.VISIBLE
            binding.imageEndCalendar.visibility = View.VISIBLE
            binding.textEndDate.visibility = View.GONE
            binding.imageEndCancel.visibility = View.INVISIBLE

            setPeriodBtnActive("none", false)
        }

        // Each preset toggles: the first tap sets and shows its dates, and a second tap on the
        // same preset clears them.
        binding.rlToday.setOnClickListener { setPeriodBtnActive("today") }
        binding.rlTomorrow.setOnClickListener { setPeriodBtnActive("tomorrow") }
        binding.rlWeek.setOnClickListener { setPeriodBtnActive("week") }
        binding.rlMonth.setOnClickListener { setPeriodBtnActive("month") }

        // The arrow's rotation holds the open or closed state. At 0 the block is collapsed, so it
        // gets WRAP_CONTENT; otherwise a height of 0 collapses it between its constraints.
        binding.rlPhoneDropdown.setOnClickListener {
            val params = if (binding.imagePhoneDropdown.rotation == 0f) {
                binding.imagePhoneDropdown.rotation = 180f

                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            } else {
                binding.imagePhoneDropdown.rotation = 0f

                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            }

            // A fresh LayoutParams carries no constraints, so both anchors and the margins must be
            // set again before it replaces the old params.
            params.bottomToTop = R.id.view_phone_divider_bottom
            params.topToBottom = R.id.text_phone_label

            params.setMargins(dpToPx(this, 16).toInt(), dpToPx(this, 20).toInt(), dpToPx(this, 16).toInt(), 0)

            binding.clCollapsedPhone.layoutParams = params
            binding.clCollapsedPhone.setPadding(0, dpToPx(this, 4).toInt(), 0, dpToPx(this, 24).toInt())
            binding.clCollapsedPhone.requestLayout()
        }

        // Uses the same collapse logic as the phone block, anchored to the number label and the
        // number divider.
        binding.rlNumberDropdown.setOnClickListener {
            val params = if (binding.imageNumberDropdown.rotation == 0f) {
                binding.imageNumberDropdown.rotation = 180f

                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            } else {
                binding.imageNumberDropdown.rotation = 0f

                ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
            }

            params.bottomToTop = R.id.view_number_divider_bottom
            params.topToBottom = R.id.text_number_label

            params.setMargins(dpToPx(this, 16).toInt(), dpToPx(this, 20).toInt(), dpToPx(this, 16).toInt(), 0)

            binding.clCollapsedNumber.layoutParams = params
            binding.clCollapsedNumber.setPadding(0, dpToPx(this, 4).toInt(), 0, dpToPx(this, 24).toInt())
            binding.clCollapsedNumber.requestLayout()
        }

        // Without READ_CONTACTS the picker is not opened. Request code 2001 is matched in
        // onRequestPermissionsResult, which opens the picker once every result is granted.
        binding.imageContacts.setOnClickListener {
            if (!hasPermission(PERMISSION_READ_CONTACTS)) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 2001)
            } else {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                resultContactsLauncher.launch(intent)
            }
        }

        // Each of the three observers first stops the loader and hides progress. An error of "401"
        // clears the stored auth data and replaces this screen with AuthActivity; any other text
        // is shown in a dialog.
        vm.error.observe(this, { error ->
            drawable?.stop()
            binding.progress.visibility = View.GONE

            if (error == "401"){
                vm.clearAuthData()

                startActivity(Intent(this, AuthActivity::class.java))

                finish()
            } else {
                dialogMessage("Ошибка", error, this)
            }
        })

        // The places list reaches setObjects only when loading succeeds.
        vm.successGetObjects.observe(this, { objectsList ->
            drawable?.stop()
            binding.progress.visibility = View.GONE

            setObjects(objectsList)
        })

        // A false result joins the server's errors into one dialog, one per line with no trailing
        // newline. A true result hands the SMS template, SMS phone and success info back to the
        // caller under "EXTRA_RESULT", then closes the screen.
        vm.successAddPass.observe(this, { addPassResponse ->
            drawable?.stop()
            binding.progress.visibility = View.GONE

            if (!addPassResponse.result) {
                var errors = ""
                addPassResponse.errors.forEachIndexed { index, error ->
                    errors += error
                    if (index != addPassResponse.errors.lastIndex) {
                        errors += "\n"
                    }
                }

                dialogMessage("Ошибка", errors, this)
            } else {
                val resultIntent = Intent()
                val bundle = Bundle().apply {
                    putString("sms_template", addPassResponse.smsTemplate)
                    putString("sms_phone", addPassResponse.smsPhone)
                    putString("success_info", addPassResponse.successInfo)
                }
                resultIntent.putExtra("EXTRA_RESULT", bundle)

                setResult(Activity.RESULT_OK, resultIntent)

                finish()
            }
        })

        // Starts loading the places; the outcome arrives in successGetObjects or in error.
        attemptGetObjects()
    }

    /**
     * Passes only the dates that are currently visible, so a cleared field sends no key for that
     * date. The answer comes back through resultLauncher.
     */
    private fun openCalendar() {
        val intent = Intent(this, CalendarActivity::class.java)
        val extras = Bundle()
        if (binding.textStartDate.visibility == View.VISIBLE) {
            extras.putString("start_date", binding.textStartDate.text.toString())
        }
        if (binding.textEndDate.visibility == View.VISIBLE) {
            extras.putString("end_date", binding.textEndDate.text.toString())
        }
        intent.putExtra("EXTRA", extras)

        resultLauncher.launch(intent)
    }

    /**
     * Resets all four preset buttons to the inactive look, then applies mode. With needClearAll
     * true (the preset taps), the date views are synced to activeBtn; with false (the calendar
     * result and the cancel icons), they are left as they are. The send button state is recomputed
     * from date visibility at the end of every call.
     */
    private fun setPeriodBtnActive (mode: String, needClearAll: Boolean = true) {
        binding.rlToday.setBackgroundResource(R.drawable.bg_round_choose_period)
        binding.rlTomorrow.setBackgroundResource(R.drawable.bg_round_choose_period)
        binding.rlWeek.setBackgroundResource(R.drawable.bg_round_choose_period)
        binding.rlMonth.setBackgroundResource(R.drawable.bg_round_choose_period)

        binding.textToday.setTextColor(resources.getColor(R.color.secondary))
        binding.textTomorrow.setTextColor(resources.getColor(R.color.secondary))
        binding.textWeek.setTextColor(resources.getColor(R.color.secondary))
        binding.textMonth.setTextColor(resources.getColor(R.color.secondary))

        // Tapping the active preset sets activeBtn to "none" without writing any dates, and with
        // needClearAll the date views are then hidden. Otherwise the dates are written, the button
        // is highlighted and the row scrolls to the chosen button's right edge; "today" and any
        // deselection scroll back to the start.
        when(mode) {
            "today" -> {
                if (activeBtn == "today") {
                    activeBtn = "none"
                } else {
                    activeBtn = "today"

                    val today = LocalDate.now()
                    val end = LocalDate.now()
                    setDates(today, end)

                    binding.rlToday.setBackgroundResource(R.drawable.bg_round_choose_period_active)
                    binding.textToday.setTextColor(resources.getColor(R.color.accent))
                }

                binding.horizontalScroll.smoothScrollTo(0, 0)
            }
            "tomorrow" -> {
                if (activeBtn == "tomorrow") {
                    activeBtn = "none"
                    binding.horizontalScroll.smoothScrollTo(0, 0)
                } else {
                    activeBtn = "tomorrow"

                    val tomorrow = LocalDate.now().plusDays(1)
                    setDates(tomorrow, tomorrow)

                    binding.rlTomorrow.setBackgroundResource(R.drawable.bg_round_choose_period_active)
                    binding.textTomorrow.setTextColor(resources.getColor(R.color.accent))

                    binding.horizontalScroll.smoothScrollTo((binding.rlTomorrow.x + binding.rlTomorrow.width).toInt(), 0)
                }
            }
            "week" -> {
                if (activeBtn == "week") {
                    activeBtn = "none"
                    binding.horizontalScroll.smoothScrollTo(0, 0)
                } else {
                    activeBtn = "week"
                    val start = LocalDate.now()
                    // A week ends seven days after today, so it spans eight calendar days counting
                    // both ends. A month uses plusMonths, which clamps to the last day of a
                    // shorter month.
                    val end = start.plusDays(7)
                    setDates(start, end)

                    binding.rlWeek.setBackgroundResource(R.drawable.bg_round_choose_period_active)
                    binding.textWeek.setTextColor(resources.getColor(R.color.accent))
                    binding.horizontalScroll.smoothScrollTo((binding.rlWeek.x + binding.rlWeek.width).toInt(), 0)
                }
            }
            "month" -> {
                if (activeBtn == "month") {
                    activeBtn = "none"
                    binding.horizontalScroll.smoothScrollTo(0, 0)
                } else {
                    activeBtn = "month"
                    val start = LocalDate.now()
                    val end = start.plusMonths(1)
                    setDates(start, end)

                    binding.rlMonth.setBackgroundResource(R.drawable.bg_round_choose_period_active)
                    binding.textMonth.setTextColor(resources.getColor(R.color.accent))
                    binding.horizontalScroll.smoothScrollTo((binding.rlMonth.x + binding.rlMonth.width).toInt(), 0)
                }
            }
            "none" -> {
                binding.horizontalScroll.smoothScrollTo(0, 0)
                activeBtn = "none"
            }
        }

        if (needClearAll) {
            if (activeBtn == "none") {
                binding.textStartHint.visibility = View.VISIBLE
                binding.imageStartCalendar.visibility = View.VISIBLE
                binding.textStartDate.visibility = View.GONE
                binding.imageStartCancel.visibility = View.INVISIBLE

                binding.textEndHint.visibility = View.VISIBLE
                binding.imageEndCalendar.visibility = View.VISIBLE
                binding.textEndDate.visibility = View.GONE
                binding.imageEndCancel.visibility = View.INVISIBLE
            } else {
                binding.textStartHint.visibility = View.GONE
                binding.imageStartCalendar.visibility = View.GONE
                binding.textStartDate.visibility = View.VISIBLE
                binding.imageStartCancel.visibility = View.VISIBLE

                binding.textEndHint.visibility = View.GONE
                binding.imageEndCalendar.visibility = View.GONE
                binding.textEndDate.visibility = View.VISIBLE
                binding.imageEndCancel.visibility = View.VISIBLE
            }
        }

        // For example, once a preset sets "week" both dates are visible and the button turns on; a
        // second tap hides them and the button turns off.
        setBtnActive(binding.textStartDate.visibility == View.VISIBLE && binding.textEndDate.visibility == View.VISIBLE)
    }

    /**
     * Requires currentObject to be set. The passage count is read back from its text view, and the
     * phone number gets a leading "7" before the unmasked digits. The car number is sent only when
     * the place allows it, and as an empty string otherwise.
     */
    private fun attemptAddPass (startDate: String, endDate: String) {
        if (isConnected(context = this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()

            val objectId = currentObjectId
            val countPassages = binding.textCountPassages.text.toString().toInt()
            val phone = "7${getFormattedPhone(true)}"
            val number = if (currentObject!!.carNumberPassAllowed == 1) { getFormattedNumber(true) } else { "" }

            vm.addPass(objectId, startDate, endDate, countPassages, phone, number)
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            // When offline, retry calls this method again with the same dates, and cancel closes
            // the screen without a result.
            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", this, object: Callbackable {
                override fun ok() {
                    attemptAddPass(startDate, endDate)
                }

                override fun cancel() {
                    finish()
                }
            })
        }
    }

    /**
     * Uses the same offline handling as attemptAddPass: retry repeats the connection check, and
     * cancel closes the screen.
     */
    private fun attemptGetObjects () {
        if (isConnected(context = this)) {
            binding.progress.visibility = View.VISIBLE
            drawable?.start()

            vm.loadObjects()
        } else {
            drawable?.stop()
            binding.progress.visibility = View.GONE

            dialogConfirm("Ошибка", "Нет подключения к сети. Повторить?", this, object: Callbackable {
                override fun ok() {
                    attemptGetObjects()
                }

                override fun cancel() {
                    finish()
                }
            })
        }
    }

    /**
     * Decodes the APNG on the IO dispatcher and attaches it on the main thread. If decoding
     * throws, the progress view keeps whatever image it already had.
     */
    private fun startLoad () {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)

                withContext(Dispatchers.Main) {
                    binding.progress.setImageDrawable(drawable)
                    binding.progress.scaleType = ImageView.ScaleType.CENTER
                }
            } catch (e: Exception) {
                // Decode failures leave the loader without animation
            }
        }
    }

    /**
     * Both dates use dd.MM.yyyy, the format that the send click parses and that the calendar
     * result is compared against.
     */
    private fun setDates(start: LocalDate, end: LocalDate) {
        binding.textStartDate.text = start.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        binding.textEndDate.text = end.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    }

    /**
     * When active, the button is raised, has the accent background and ripple, and its click
     * converts both shown dates from dd.MM.yyyy to yyyy-MM-dd before calling attemptAddPass; a
     * parse failure is only logged, and nothing is sent. When inactive, the button is flat, has
     * the inactive background and no ripple, and its click listener is removed.
     */
    private fun setBtnActive(active: Boolean) {
        if (active) {
            binding.btnMain.elevation = 12f

            binding.btnMain.setBackgroundResource(R.drawable.bg_round_accent)
            binding.btnMain.foreground = ContextCompat.getDrawable(this, R.drawable.ripple_rectangle_round)

            binding.btnMain.setOnClickListener {
                try {
                    val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
                    val sendDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

                    val startDate = LocalDate.parse(binding.textStartDate.text.toString(), dateFormatter).format(sendDateFormatter)
                    val endDate = LocalDate.parse(binding.textEndDate.text.toString(), dateFormatter).format(sendDateFormatter)

                    attemptAddPass(startDate, endDate)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } else {
            binding.btnMain.elevation = 0f

            binding.btnMain.setBackgroundResource(R.drawable.bg_round_inactive)
            binding.btnMain.foreground = null

            binding.btnMain.setOnClickListener (null)
        }
    }

    /**
     * An empty list leaves the current selection untouched and the drop-down unwired. Otherwise
     * the first place becomes the selection, with the same view updates as a drop-down pick.
     */
    fun setObjects(items: List<AccountPlace>) {
        if (items.isNotEmpty()) {
            currentObjectId = items[0].id
            currentObject = items[0]

            binding.textObjects.text = items[0].name
            binding.textNote.text = items[0].addPassNote

            adapterObjects!!.setCurrentObjectId(currentObjectId)

            if (items[0].carNumberPassAllowed == 0) {
                binding.clNumber.visibility = View.GONE
            } else if (items[0].carNumberPassAllowed == 1) {
                binding.clNumber.visibility = View.VISIBLE
            }

            if (items[0].passesCount == 0){
                binding.textCountPassages.text = "0"
            } else {
                binding.textCountPassages.text = "1"
            }
        }

        // With a single place the arrow keeps its layout visibility and no showDropDown trigger is
        // wired, so the list cannot be opened.
        if (items.size > 1) {
            binding.imageDropdown.visibility = View.VISIBLE

            binding.clObjects.setOnClickListener { binding.autoTextObjects.showDropDown() }
            binding.imageDropdown.setOnClickListener { binding.autoTextObjects.showDropDown() }

            // setList replaces the contents of the shared list, and notifyDataSetChanged makes the
            // drop-down redraw from it.
            adapterObjects!!.setList(items)
            adapterObjects!!.notifyDataSetChanged()
        }
    }

    /**
     * With removeMask true, the text is copied into a SpannableStringBuilder and the mask is
     * stripped from the copy, so the field itself is unchanged. With false, the text is returned
     * as shown.
     */
    private fun getFormattedPhone (removeMask: Boolean): String {
        return if (!removeMask) {
            binding.editTextPhone.text.toString()
        } else {
            val text: Editable = SpannableStringBuilder(binding.editTextPhone.text)
            stripMaskPhoneChars(text)

            text.toString()
        }
    }

    /**
     * Works like getFormattedPhone, using the number-mask stripper on the car number field.
     */
    private fun getFormattedNumber (removeMask: Boolean): String {
        return if (!removeMask) {
            binding.editTextNumber.text.toString()
        } else {
            val text: Editable = SpannableStringBuilder(binding.editTextNumber.text)
            stripMaskNumberChars(text)

            text.toString()
        }
    }

    /**
     * Up, shown as the close icon, behaves like Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 2001) {
            if (verifyPermissions(grantResults)) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                resultContactsLauncher.launch(intent)
            }
        }
    }

    /**
     * Returns false when the array is empty, which happens when the request is interrupted, or
     * when any permission was refused.
     */
    private fun verifyPermissions(grantResults: IntArray): Boolean {
        if (grantResults.isEmpty()) {
            return false
        }

        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Drop-down adapter over the activity's list. It overrides getItem and getCount to read items
     * directly, so changes made by setList show after notifyDataSetChanged.
     */
    class ObjectsAdapter (context: Context, private val resourceId: Int, private val items: MutableList<AccountPlace>) : ArrayAdapter<AccountPlace>(context, resourceId, items) {
        fun setList (objects: List<AccountPlace>) {
            items.clear()
            items.addAll(objects)
        }

        /**
         * Id of the selected place, whose row is painted in the tertiary colour; all other rows
         * use primary.
         */
        private var currentObjectId: Int = -1

        private val suggestions: MutableList<AccountPlace> = mutableListOf()

        fun setCurrentObjectId (objectId: Int) {
            currentObjectId = objectId
        }

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView

            try {
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(resourceId, parent, false)
                }

                val root: LinearLayout = view!!.findViewById(R.id.ll_root)
                val text: TextView = view.findViewById(R.id.text)

                // The parent's background is set each time the first row is bound.
                if (position == 0) {
                    parent.setBackgroundResource(R.drawable.bg_dropdown_round)
                }

                val model = getItem(position)

                text.text = model.name
                if (model.id == currentObjectId) {
                    text.setTextColor(context.resources.getColor(R.color.tertiary))
                } else {
                    text.setTextColor(context.resources.getColor(R.color.primary))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return view!!
        }

        override fun getItem(position: Int): AccountPlace {
            return items[position]
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Ids are list positions, not place ids.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
}
