/*
 * Shows a full-screen dialog where the user picks a start and end date and quarter-hour times,
 * then asks DownloadVideoViewModel to fetch that archive interval for the host VideoActivity's
 * camera, and reports progress, success, failure or cancellation. Dates come from the arguments or
 * from CalendarActivity through resultLauncher. Times come from two spinners backed by
 * getTimesList, and allTimes is the full list that both spinner listeners and the calendar
 * callback index into. When start and end fall on the same date, the end list is cut to the slots
 * after the chosen start. Download states arrive through vm.stateDownload, which switches the
 * layout between the choosing and downloading views.
 */
package com.lanvaria.intelpark3867145.ui.activities.video.download

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.DialogDownloadVideoBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.helpers.Callbackable
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import timber.log.Timber

class DownloadVideoDialog: DialogFragment() {
    /**
     * Backing field for binding; it is set in onCreateView and cleared in onDestroyView, so
     * binding throws if it is read outside that window, for example from a late callback.
     */
    private var _binding: DialogDownloadVideoBinding? = null
    private val binding get() = _binding!!
    /**
     * Midnight in the default zone when parsed from a dd.MM.yyyy string, otherwise the current
     * instant; from onCreateView on both are non-null, which the many !! reads below depend on.
     */
    private var startDate: DateTime? = null
    private var endDate: DateTime? = null
    /**
     * One format for argument parsing, the date labels and the strings exchanged with
     * CalendarActivity, so all three must keep the same dd.MM.yyyy layout.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * Selected times as "HH:mm" strings taken from the spinner adapters; the download click splits
     * them on ':' into hours and minutes to add to the dates.
     */
    private var startTime = "00:00"
    private var endTime = "00:30"
    /**
     * Filled in onCreateView with the 97-entry list from 00:00 to 24:00, so any slot from either
     * spinner has a position here.
     */
    private var allTimes = listOf<String>()
    private var adapterTimeStart: ArrayAdapter<String>? = null
    private var adapterTimeEnd: ArrayAdapter<String>? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var vm: DownloadVideoViewModel

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog!!
        val window: Window? = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before the ViewModelProvider call, because the provider reads the
        // lateinit viewModelFactory.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory).get(DownloadVideoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDownloadVideoBinding.inflate(inflater, container, false)
        var title = ""
        val args = arguments
        if (args != null) {
            title = args.getString("title", "")
            val argStartDate = args.getString("start_date", "")
            val argEndDate = args.getString("end_date", "")
            // Only start_date is checked; when it is present, end_date is parsed as well, and both
            // become local midnight of that day.
            if (argStartDate.isNotEmpty()) {
                startDate = DateTime(dateFormat.parse(argStartDate), DateTimeZone.getDefault())
                endDate = DateTime(dateFormat.parse(argEndDate), DateTimeZone.getDefault())
            }
        }
        if (startDate == null) startDate = DateTime()
        if (endDate == null) endDate = DateTime()

        // needAll adds both 00:00 and 24:00, giving 00:00, 00:15 … 24:00.
        allTimes = getTimesList(needAll = true)

        // Bound to viewLifecycleOwner, so no updates arrive after onDestroyView clears the
        // binding.
        vm.stateDownload.observe(viewLifecycleOwner){
            when(it) {
                FileDownloadScreenState.Idle -> {
                }
                is FileDownloadScreenState.Downloading -> {
                    // Percent from bytes, e.g. progress 5,242,880 of allSize 10,485,760 gives
                    // 5,242,880 / 104,857.6 = 50.0; an allSize of zero or below gives 0.0 instead
                    // of dividing by zero.
                    val progress =
                        if (it.allSize <= 0) 0.0 else it.progress / (it.allSize / 100.0)
                    // Bytes to megabytes rounded to one decimal, e.g. 5,767,168 bytes → 5.5 → 55 →
                    // 5.5.
                    val progressLoaded = Math.round((it.progress / 1024.0 / 1024.0) * 10.0) / 10.0
                    // An allSize of -1 hides the bar and percent and leaves only the megabyte
                    // counter; any other allSize of zero or below still shows the bar, at 0.0%.
                    if (it.allSize == -1L) {
                        binding.progressDownload.visibility = View.GONE
                        binding.tvDownloadProgress.visibility = View.GONE
                    } else {
                        binding.progressDownload.progress = progress.toInt()
                        binding.tvDownloadProgress.text = "$progress%"
                        binding.progressDownload.visibility = View.VISIBLE
                        binding.tvDownloadProgress.visibility = View.VISIBLE
                    }
                    binding.tvDownloadMb.text = "${progressLoaded}Mb"
                }
                is FileDownloadScreenState.Downloaded -> {
                    // Below Android Q the saved file is handed to the media scanner first, and the
                    // success message is shown only from the scan callback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                        MediaScannerConnection.scanFile(
                            requireActivity(),
                            arrayOf(it.path),
                            arrayOf("video/mp4")
                        ) { path, uri ->
                            Timber.tag("ExternalStorage").e("Scanned $path:")
                            Timber.tag("ExternalStorage").e("-> uri=$uri")
                            // The message is posted to the main dispatcher so the dialog is built
                            // on the UI thread, whatever thread the scan callback runs on.
                            lifecycleScope.launch(Dispatchers.Main) {
                                dialogMessage(
                                    null,
                                    "Видеозапись успешно сохранена!",
                                    requireActivity(),
                                    object :Callbackable{
                                        override fun ok() {
                                            dismiss()
                                        }
                                        override fun cancel() {}
                                    }
                                )
                            }
                        }
                    else {
                        lifecycleScope.launch(Dispatchers.Main) {
                            dialogMessage(
                                null,
                                "Видеозапись успешно сохранена!",
                                requireActivity(),
                                object :Callbackable{
                                    override fun ok() {
                                        dismiss()
                                    }
                                    override fun cancel() {}
                                }
                            )
                        }
                    }
                }
                is FileDownloadScreenState.Failed -> {
                    // After a failure, OK returns the user to the choosing layout so the range can
                    // be changed and the download tried again.
                    dialogMessage(
                        "Ошибка загрузки",
                        "Не удалось скачать выбранный фрагмент записи.\nВозможно в указанный интервал отсутствует запись.",
                        requireActivity(),
                        object :Callbackable{
                            override fun ok() {
                                binding.llChoosingDuration.visibility = View.VISIBLE
                                binding.llDownloading.visibility = View.GONE
                            }
                            override fun cancel() {}
                        }
                    )
                }
                FileDownloadScreenState.Canceled -> {
                    dismiss()
                }
            }
        }

        binding.apply {
            textVideoName.text = title
            // The labels show dates only; the time of day comes from the spinners.
            tvDateStart.text = dateFormat.format(startDate!!.toDate())
            tvDateEnd.text = dateFormat.format(endDate!!.toDate())

            // The start spinner offers 00:00 … 23:45, so a start can never be the 24:00 end of a
            // day.
            adapterTimeStart = ArrayAdapter<String>(
                requireContext(),
                R.layout.item_spinner,
                getTimesList(isStart = true)
            ).apply { setDropDownViewResource(R.layout.item_dropdown) }
            spinnerTimeStart.adapter = adapterTimeStart

            // Posted so the row and spinner heights and widths are known after layout; run
            // directly in onCreateView they would still be zero.
            spinnerTimeStart.post {
                // Opens the drop-down below the whole time row instead of over it.
                spinnerTimeStart.dropDownVerticalOffset = llTimeStart.height
                val w = llTimeStart.width

                // Reflection on AppCompatSpinner's private popup to set its width and height; if
                // the field is missing or is not a ListPopupWindow, the listed exceptions are
                // printed and the spinner keeps its default popup.
                try {
                    // Get private mPopup member variable and try cast to ListPopupWindow
                    val popup = AppCompatSpinner::class.java.getDeclaredField("mPopup").let {
                        it.isAccessible = true
                        it.get(spinnerTimeStart) as ListPopupWindow
                    }
                    // Set popupWindow width
                    popup.setWidth(w)
                    // Limits the popup to about five rows, measured by a spinner's height.
                    popup.height = spinnerTimeEnd.height * 5
                }
                catch (e: NoClassDefFoundError) { e.printStackTrace() }
                catch (e: ClassCastException) { e.printStackTrace() }
                catch (e: NoSuchFieldException) { e.printStackTrace() }
                catch (e: IllegalAccessException) { e.printStackTrace() }
            }

            spinnerTimeStart.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Tracks the start choice and, when both dates are the same day, rebuilds the end
                // list so it only offers times after the start.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    startTime = adapterTimeStart?.getItem(pos) ?: "00:00"
                    Timber.e("startTime: $startTime")
                    val indexStart = allTimes.indexOf(startTime)
                    val indexEnd = allTimes.indexOf(endTime)
                    if (startDate!!.isEqual(endDate!!)) {
                        // allTimes starts at 00:00, so a start of 10:00 has index 40 and the end
                        // list becomes 10:15 … 24:00; a start of 23:45 leaves only 24:00.
                        val newTimesEnd = allTimes.subList(indexStart + 1, allTimes.size)
                        adapterTimeEnd?.clear()
                        adapterTimeEnd?.addAll(newTimesEnd)
                        // If the current end is at or before the new start, the first remaining
                        // slot is chosen, e.g. start 10:00 with end 09:30 gives end 10:15.
                        if (indexStart >= indexEnd) {
                            spinnerTimeEnd.setSelection(0)
                            endTime = adapterTimeEnd?.getItem(0) ?: "00:30"
                        } else {
                            // Maps the kept end into the cut list, e.g. end 12:00 (index 48 in
                            // allTimes) with start 10:00 sits at 48 − 41 = 7.
                            spinnerTimeEnd.setSelection(newTimesEnd.indexOf(endTime))
                            endTime = adapterTimeEnd?.getItem(newTimesEnd.indexOf(endTime)) ?: "00:30"
                        }
                        Timber.e("endTime: $endTime")
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // The end spinner starts with 00:15 … 24:00, one slot shifted from the start list, so
            // at least one end is later than any start on the same day.
            adapterTimeEnd = ArrayAdapter<String>(
                requireContext(),
                R.layout.item_spinner,
                getTimesList(isStart = false)
            ).apply { setDropDownViewResource(R.layout.item_dropdown) }
            spinnerTimeEnd.adapter = adapterTimeEnd

            spinnerTimeEnd.post {
                spinnerTimeEnd.dropDownVerticalOffset = llTimeEnd.height

                try {
                    // Get private mPopup member variable and try cast to ListPopupWindow
                    val popup = AppCompatSpinner::class.java.getDeclaredField("mPopup").let {
                        it.isAccessible = true
                        it.get(spinnerTimeEnd) as ListPopupWindow
                    }
                    // Set popupWindow width
                    popup.setWidth(llTimeEnd.width)
                    popup.height = spinnerTimeEnd.height * 5
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }

            spinnerTimeEnd.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    // Only records the choice; the end choice never changes the start list.
                    endTime = adapterTimeEnd?.getItem(pos) ?: "00:30"
                    Timber.e("endTime: $endTime")
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // Clicks on the card show a confirmation, and only OK dismisses; because the card
            // handles its own clicks, they do not reach the root listener below.
            cardRoot.setOnClickListener {
                dialogMessage(
                    null,
                    "Прервать загрузку?",
                    requireActivity(),
                    object :Callbackable{
                        override fun ok() {
                            dismiss()
                        }
                        override fun cancel() {

                        }
                    }
                )
            }
            rlBtnClose.setOnClickListener {
                dialogMessage(
                    null,
                    "Прервать загрузку?",
                    requireActivity(),
                    object :Callbackable{
                        override fun ok() {
                            dismiss()
                        }
                        override fun cancel() {

                        }
                    }
                )
            }

            // Taps outside the card dismiss at once, without the confirmation that the card and
            // close button show.
            root.setOnClickListener {
                dismiss()
            }

            // Switches to the downloading layout and starts the request; the casts mean the host
            // activity must be a VideoActivity, and streamToken must already be non-null.
            flBtnDownload.setOnClickListener {
                (requireActivity() as VideoActivity).pauseVideo()
                llChoosingDuration.visibility = View.GONE
                llDownloading.visibility = View.VISIBLE
                // Adds the chosen time to the date, e.g. 24:00 adds 24 hours and lands on the next
                // day's midnight.
                val start = startDate?.plusHours(startTime.split(":").first().toInt())
                    ?.plusMinutes(startTime.split(":").last().toInt())
                    ?: DateTime.now()
                val end =
                    endDate?.plusHours(endTime.split(":").first().toInt())
                        ?.plusMinutes(endTime.split(":").last().toInt())
                        ?: DateTime.now()
                // Length in whole seconds, e.g. 10:00 to 10:30 on the same date gives 1800.
                val duration = (end.millis / 1000) - (start.millis / 1000)
                Timber.e("DownloadStart: ${start.millis / 1000}")
                Timber.e("Duration: $duration")

                // Start and duration are sent as decimal strings of Unix seconds.
                vm.downloadArchiveVideo(
                    (requireActivity() as VideoActivity).cameraId,
                    (requireActivity() as VideoActivity).streamToken!!,
                    (start.millis / 1000).toString(),
                    duration.toString(),
                    requireContext().contentResolver
                )
            }

            flBtnCancel.setOnClickListener {
                // Only sets a flag on the view model; the dialog is closed when the Canceled state
                // arrives.
                vm.needCanceled = true
            }

            // Opens the calendar with the current start date; no before_date is sent, which is how
            // the callback tells a start pick apart.
            llDateStart.setOnClickListener {
                val intent = Intent(requireActivity(), CalendarActivity::class.java)
                val bundle = Bundle()
                bundle.putString("from", "download")
                bundle.putString("start_date", dateFormat.format(startDate!!.toDate()))
                intent.putExtra("EXTRA", bundle)
                resultLauncher.launch(intent)
            }

            llDateEnd.setOnClickListener {
                val intent = Intent(requireActivity(), CalendarActivity::class.java)
                val bundle = Bundle()
                bundle.putString("from", "download")
                // before_date carries the start date; its presence in the result is what makes the
                // callback treat the pick as an end date.
                bundle.putString("before_date", dateFormat.format(startDate!!.toDate()))
                bundle.putString("start_date", dateFormat.format(endDate!!.toDate()))
                intent.putExtra("EXTRA", bundle)
                resultLauncher.launch(intent)
            }

            llTimeStart.setOnClickListener { spinnerTimeStart.performClick() }
            llTimeEnd.setOnClickListener { spinnerTimeEnd.performClick() }
        }

        return binding.root
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                if (intent != null) {
                    val bundle: Bundle? = intent.getBundleExtra("EXTRA_RESULT")
                    if (bundle != null) {
                        val pickedDate = bundle.getString("start_date")
                        val beforeDate = bundle.getString("before_date")
                        if (pickedDate != null) {
                            // A returned before_date marks an end-date pick; otherwise the pick
                            // replaces the start date.
                            if (beforeDate != null) {
                                endDate = DateTime(dateFormat.parse(pickedDate), DateTimeZone.getDefault())
                                binding.tvDateEnd.text = pickedDate
                            } else {
                                startDate = DateTime(dateFormat.parse(pickedDate), DateTimeZone.getDefault())
                                binding.tvDateStart.text = pickedDate
                                // Keeps the range ordered: if a new start passes the end date, the
                                // end date moves to the same day.
                                if (endDate!!.isBefore(startDate!!)) {
                                    endDate = startDate
                                    binding.tvDateEnd.text = dateFormat.format(endDate!!.toDate())
                                }
                            }
                            val indexStart = allTimes.indexOf(startTime)
                            val indexEnd = allTimes.indexOf(endTime)
                            // Recomputes the end list for the new dates with the same index rules
                            // as the start spinner listener, but endTime is only updated later, if
                            // the end spinner reports a selection.
                            if (startDate!!.isEqual(endDate!!)) {
                                val newTimesEnd = allTimes.subList(indexStart + 1, allTimes.size)
                                adapterTimeEnd?.clear()
                                adapterTimeEnd?.addAll(newTimesEnd)
                                if (indexStart >= indexEnd) {
                                    binding.spinnerTimeEnd.setSelection(0)
                                } else {
                                    binding.spinnerTimeEnd.setSelection(newTimesEnd.indexOf(endTime))
                                }
                            } else {
                                // On different days every slot of allTimes is offered, including
                                // 00:00, which the initial end list did not have.
                                adapterTimeEnd?.clear()
                                adapterTimeEnd?.addAll(allTimes)
                                binding.spinnerTimeEnd.setSelection(allTimes.indexOf(endTime))
                            }
                        }
                    }
                }
            }
        }

    /**
     * Builds quarter-hour labels: isStart gives 00:00 … 23:45, the default gives 00:15 … 24:00,
     * and needAll gives both ends, 97 entries.
     */
    private fun getTimesList(isStart: Boolean = false, needAll: Boolean = false): List<String> {
        val timesList = arrayListOf<String>()
        if (isStart || needAll) timesList.add("00:00")
        timesList.add("00:15")
        timesList.add("00:30")
        timesList.add("00:45")
        timesList.add("01:00")
        timesList.add("01:15")
        timesList.add("01:30")
        timesList.add("01:45")
        timesList.add("02:00")
        timesList.add("02:15")
        timesList.add("02:30")
        timesList.add("02:45")
        timesList.add("03:00")
        timesList.add("03:15")
        timesList.add("03:30")
        timesList.add("03:45")
        timesList.add("04:00")
        timesList.add("04:15")
        timesList.add("04:30")
        timesList.add("04:45")
        timesList.add("05:00")
        timesList.add("05:15")
        timesList.add("05:30")
        timesList.add("05:45")
        timesList.add("06:00")
        timesList.add("06:15")
        timesList.add("06:30")
        timesList.add("06:45")
        timesList.add("07:00")
        timesList.add("07:15")
        timesList.add("07:30")
        timesList.add("07:45")
        timesList.add("08:00")
        timesList.add("08:15")
        timesList.add("08:30")
        timesList.add("08:45")
        timesList.add("09:00")
        timesList.add("09:15")
        timesList.add("09:30")
        timesList.add("09:45")
        timesList.add("10:00")
        timesList.add("10:15")
        timesList.add("10:30")
        timesList.add("10:45")
        timesList.add("11:00")
        timesList.add("11:15")
        timesList.add("11:30")
        timesList.add("11:45")
        timesList.add("12:00")
        timesList.add("12:15")
        timesList.add("12:30")
        timesList.add("12:45")
        timesList.add("13:00")
        timesList.add("13:15")
        timesList.add("13:30")
        timesList.add("13:45")
        timesList.add("14:00")
        timesList.add("14:15")
        timesList.add("14:30")
        timesList.add("14:45")
        timesList.add("15:00")
        timesList.add("15:15")
        timesList.add("15:30")
        timesList.add("15:45")
        timesList.add("16:00")
        timesList.add("16:15")
        timesList.add("16:30")
        timesList.add("16:45")
        timesList.add("17:00")
        timesList.add("17:15")
        timesList.add("17:30")
        timesList.add("17:45")
        timesList.add("18:00")
        timesList.add("18:15")
        timesList.add("18:30")
        timesList.add("18:45")
        timesList.add("19:00")
        timesList.add("19:15")
        timesList.add("19:30")
        timesList.add("19:45")
        timesList.add("20:00")
        timesList.add("20:15")
        timesList.add("20:30")
        timesList.add("20:45")
        timesList.add("21:00")
        timesList.add("21:15")
        timesList.add("21:30")
        timesList.add("21:45")
        timesList.add("22:00")
        timesList.add("22:15")
        timesList.add("22:30")
        timesList.add("22:45")
        timesList.add("23:00")
        timesList.add("23:15")
        timesList.add("23:30")
        timesList.add("23:45")
        if (!isStart || needAll) timesList.add("24:00")
        return timesList
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding when the view is gone keeps the fragment from holding on to views
        // that have been destroyed.
        _binding = null
    }
}
