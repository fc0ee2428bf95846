/*
 * Plays one camera either live or from its recordings through a single ExoPlayer, fed HLS
 * playlists built from the stream address and token in the launch bundle. onCreate reads that
 * bundle, starts decoding the loader, builds the player and controls, and subscribes to the view
 * model and connectivity before starting the live stream. Choosing the archive loads the selected
 * day's ranges, and showRecords turns them into timeline records and plays the first. From there,
 * the player's ready and ended events and the progress loop hand off to handleReadyState and
 * advanceToNextRecord. State and speed sit in the companion, where onConnectionAvailable at the
 * end reads state.
 */
package com.lanvaria.intelpark3867145.ui.activities.video

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.lanvaria.intelpark3867145.ConnectivityObserver
import com.lanvaria.intelpark3867145.NetworkConnectivityObserver
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.data.remote.models.RecordingRangesResponse
import com.lanvaria.intelpark3867145.databinding.ActivityVideoBinding
import com.lanvaria.intelpark3867145.di.viewmodel.ViewModelFactory
import com.lanvaria.intelpark3867145.helpers.EXTRA_VIDEO
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.dialogMessage
import com.lanvaria.intelpark3867145.helpers.size
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoDialog
import com.lanvaria.intelpark3867145.utils.DefaultDateFormatter
import com.lanvaria.intelpark3867145.utils.TimeDateFormatter
import com.lanvaria.intelpark3867145.views.horizontalpicker.DatePickerListener
import com.linecorp.apng.ApngDrawable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ru.intelpark.widget.TimelineView
import timber.log.Timber

class VideoActivity : AppCompatActivity() {

    /**
     * ONLINE plays the live index playlist; ARCHIVE plays one recorded range at a time.
     */
    enum class State { ONLINE, ARCHIVE }
    /**
     * Ordinals step by one on each speed tap and wrap from EIGHT back to ONE.
     */
    enum class Speed { ONE, TWO, FOUR, EIGHT }

    /** Named, so VideoActivity.state is PlaybackSettings.state; it outlives the activity: onCreate resets it. */
    companion object PlaybackSettings {
        /**
         * Public because onConnectionAvailable reads it through the class name.
         */
        var state = State.ONLINE
        var speed = Speed.ONE
    }

    /**
     * Filled by appComponent.inject in onCreate, which must happen before vm is created from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var vm: VideoViewModel
    lateinit var binding: ActivityVideoBinding

    /**
     * Empty when the launch bundle lacks camera_id; it is still sent as is to loadRecordingRanges.
     */
    var cameraId = ""
    /**
     * Replaced each time successCameraInfo delivers a camera; loadRecords sends an empty string
     * while it is null.
     */
    var streamToken: String? = null
    private var streamUrl = ""
    private var cameraName = ""
    /**
     * Kept at midnight in the default zone by loadDay; the archive query covers this instant up to
     * midnight of the next day.
     */
    private var selectedDay = DateTime().withTimeAtStartOfDay()
    /**
     * The same dd.MM.yyyy text is exchanged with CalendarActivity and DownloadVideoDialog.
     */
    private val dayFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    private var exoPlayer: ExoPlayer? = null
    private var offTimer: OffTimer? = null
    /**
     * The archive progress loop. It is cancelled before a new source, a day load, a state switch,
     * showEmpty and a new loop.
     */
    private var trackJob: Job? = null

    /**
     * Null until showRecords finds a record; onTimeSelected and onConnectionAvailable test it
     * before using playback.
     */
    var currentRecord: TimelineView.TimeRecord? = null
    /**
     * Ends the trackProgress loop, which then calls advanceToNextRecord.
     */
    var mShouldStop = false
    /** Player position in the current record, ms; 0 until the first tick after a new source. */
    var position = 0L
    /** Absolute time (ms) to seek to once the new record is ready; 0 = none. */
    var needStartPosition = 0L
    /**
     * Set to true each time configureVideoView starts a new source.
     */
    var videoInitialization = false
    /**
     * Set when the user starts dragging the timeline.
     */
    var timeSelecting = false
    var drawable: ApngDrawable? = null
    /**
     * The live badge's blink animator; resetTimerOffset runs before a new one is made.
     */
    var timerOffset: ValueAnimator? = null
    var connectivityStatus: ConnectivityObserver.Status? = null
    val timeDateFormatter: TimeDateFormatter = DefaultDateFormatter()

    /** Mirrors the player's playing state; read and written on the main thread only. */
    var isPlaying = false
        private set

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started.
     */
    private val calendarLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getBundleExtra("EXTRA_RESULT")?.getString("start_date")?.let {
                    // Parsed with dayFormat in the default zone; loadDay then trims the result to
                    // midnight.
                    loadDay(DateTime(dayFormat.parse(it), DateTimeZone.getDefault()))
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before the ViewModelProvider call below, which reads
        // viewModelFactory.
        appComponent.inject(this)
        vm = ViewModelProvider(this, viewModelFactory)[VideoViewModel::class.java]
        supportActionBar?.hide()

        // Without this, an activity opened after a previous one left the archive would start in
        // the archive.
        state = State.ONLINE
        speed = Speed.ONE
        intent.getBundleExtra(EXTRA_VIDEO)?.let {
            streamUrl = it.getString("stream_url", "")
            streamToken = it.getString("token")
            cameraName = it.getString("camera_name", "")
            cameraId = it.getString("camera_id", "")
            // A missing token_valid_till reads as 0, which lies in the past, so the timer gets its
            // one-second minimum.
            startOffTimer(it.getInt("token_valid_till"))
        }
        binding.tvTitle.text = cameraName

        // The loader decode runs on the IO dispatcher while the player and the views are set up
        // here.
        startLoad()
        initPlayer()
        initViews()

        // A refreshed camera brings a new token, address and expiry. Only the live view restarts
        // on it; the archive uses the new token with its next source.
        vm.successCameraInfo.observe(this, ObserverAdapter { camera ->
            streamToken = camera.streamToken
            streamUrl = camera.stream
            startOffTimer(camera.streamTokenValidTill)
            if (state == State.ONLINE) configureVideoView()
        })
        vm.successRecordingRanges.observe(this, ObserverAdapter { showRecords(it) })
        // An error text of exactly "401" clears the stored auth data and replaces this screen with
        // AuthActivity. Any other text first resets the archive view, if the archive is shown, and
        // is then displayed in a dialog.
        vm.error.observe(this, ObserverAdapter {
            if (it == "401") {
                vm.clearAuthData()
                startActivity(Intent(this, AuthActivity::class.java))
                finish()
            } else {
                if (state == State.ARCHIVE) showEmpty()
                dialogMessage("Ошибка", it, this)
            }
        })

        // The collection lasts as long as the lifecycle scope, which is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            NetworkConnectivityObserver(applicationContext).observe()
                .collect(ConnectivityStatusCollector(this@VideoActivity))
        }

        // Starts the live stream, which needs no record because state was just set to ONLINE.
        configureVideoView()
    }

    private fun initViews() = with(binding) {
        scv.setItems(listOf("Онлайн", "Архив"))
        // Index 1 picks the archive, and any other index picks the live view.
        scv.onItemSelected = { switchState(if (it == 1) State.ARCHIVE else State.ONLINE) }

        // Gives size positions, 0 to size − 1; the timeline gets the progress plus one, so
        // progress 0 sets interval index 1.
        seekBar.max = TimelineView.INTERVALS.size - 1
        timeline.setIndexInterval(seekBar.progress + 1)
        seekBar.setOnSeekBarChangeListener(TimelineSeekListener(binding))
        timeline.setOnTimeSelectListener(object : TimelineView.OnTimeSelectListener {
            override fun onTimeSelecting() {
                timeSelecting = true
                showTimeSelectingProgress()
                updateTimeSelecting()
            }

            override fun onTimeSelected(timestampMsec: Long) {
                // Ignored until a day's records are shown, since there is nothing to seek in.
                if (currentRecord != null) handleTimeSelected(timestampMsec)
            }
        })

        datePicker.setListener(DatePickerListener { loadDay(it) })
        // Going back has no limit.
        flCalendarPrev.setOnClickListener { loadDay(selectedDay.minusDays(1)) }
        flCalendarNext.setOnClickListener {
            // Moves forward only if the next midnight has already passed. When today is selected,
            // tomorrow's midnight is still ahead, so the tap does nothing.
            if (selectedDay.plusDays(1).isBeforeNow) loadDay(selectedDay.plusDays(1))
        }
        flChooseDate.setOnClickListener {
            val intent = Intent(this@VideoActivity, CalendarActivity::class.java)
            // The calendar gets "download" as its from value and the selected day as its start
            // date.
            intent.putExtra("EXTRA", bundleOf("from" to "download", "start_date" to dayFormat.format(selectedDay.toDate())))
            calendarLauncher.launch(intent)
        }

        rlBtnSpeed.setOnClickListener {
            // Cycles ONE, TWO, FOUR, EIGHT, then back to ONE.
            speed = Speed.values()[(speed.ordinal + 1) % Speed.values().size]
            applySpeed()
        }
        ivBtnPlay.setOnClickListener { exoPlayer?.play() }
        ivBtnPause.setOnClickListener { pauseVideo() }
        rlZoomPlus.setOnClickListener { zoomLayout.zoomIn() }
        rlZoomMinus.setOnClickListener { zoomLayout.zoomOut() }
        rlBtnExpand.setOnClickListener {
            // Forces the opposite orientation; once the orientation is forced, turning the device
            // no longer rotates the screen.
            requestedOrientation =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        rlBtnScreenshot.setOnClickListener { takeScreenshot() }
        rlBtnDownload.setOnClickListener {
            val day = dayFormat.format(selectedDay.toDate())
            val dialog = DownloadVideoDialog()
            // The selected day is used as both the start and the end of the download range.
            dialog.arguments = bundleOf("title" to cameraName, "start_date" to day, "end_date" to day)
            dialog.show(supportFragmentManager, "DownloadVideoDialog")
        }
        llBtnBack.setOnClickListener { finish() }
    }

    private fun startLoad() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A failed decode is only logged, and the progress view then stays without the
                // animation.
                drawable = ApngDrawable.decode(resources, R.raw.intelpark_loader)
                withContext(Dispatchers.Main) {
                    binding.progress.setImageDrawable(drawable)
                    binding.progress.scaleType = ImageView.ScaleType.CENTER
                    // Starts only if a load is still showing; configureVideoView and loadRecords
                    // start it again later once drawable is set.
                    if (binding.progress.visibility == View.VISIBLE) drawable?.start()
                }
            } catch (e: Exception) {
                Timber.e(e.message.orEmpty())
            }
        }
    }

    private fun initPlayer() {
        exoPlayer = ExoPlayer.Builder(this).build()
        exoPlayer?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    handleReadyState()
                    // handleReadyState puts 1x back on every ready state; keep the chosen speed
                    if (state == State.ARCHIVE) applySpeed()
                } else if (playbackState == Player.STATE_ENDED && state == State.ARCHIVE && currentRecord != null) {
                    advanceToNextRecord()
                }
            }

            override fun onIsPlayingChanged(playing: Boolean) {
                // The play and pause buttons follow the player's own state, so taps and automatic
                // pauses both update them.
                isPlaying = playing
                binding.ivBtnPlay.visibility = if (playing) View.GONE else View.VISIBLE
                binding.ivBtnPause.visibility = if (playing) View.VISIBLE else View.GONE
            }

            override fun onPlayerError(error: PlaybackException) {
                Timber.e(error)
                // Any playback error leaves the empty view instead of the loader.
                showEmpty()
            }
        })
        binding.playerView.player = exoPlayer
    }

    private fun startOffTimer(tokenValidTill: Int) {
        offTimer?.cancel()
        // The token's end is in epoch seconds; a time already past still waits a second
        val time = (tokenValidTill * 1000L - System.currentTimeMillis()).coerceAtLeast(1000L)
        offTimer = OffTimer(time, this).also { it.start() }
    }

    /**
     * Plays the live stream (ONLINE) or the current record (ARCHIVE) from its start. Live:
     * <stream>/index.m3u8?token=<token>; archive: <stream>/archive-<fromSec>-<durationSec>.m3u8?token=<token>.
     */
    fun configureVideoView() {
        // Does nothing before initPlayer or after onDestroy, when exoPlayer is null.
        val player = exoPlayer ?: return
        // Record times are cut to whole seconds: timestampMsec 5000000 and durationMsec 90500 give
        // archive-5000-90.m3u8.
        val url = if (state == State.ONLINE) {
            "$streamUrl/index.m3u8?token=$streamToken"
        } else {
            // In the archive, nothing starts until a record is chosen.
            val record = currentRecord ?: return
            "$streamUrl/archive-${record.timestampMsec / 1000}-${record.durationMsec / 1000}.m3u8?token=$streamToken"
        }
        // Stops the old progress loop and badge animation and clears position, so none of them act
        // on the new source.
        trackJob?.cancel()
        resetTimerOffset()
        position = 0L
        videoInitialization = true
        binding.flVideoEmpty.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        drawable?.start()
        // Each call builds a fresh HLS source that replaces the previous one. prepare starts
        // loading it, and playback begins once it is ready.
        player.setMediaSource(HlsMediaSource.Factory(DefaultDataSource.Factory(this)).createMediaSource(MediaItem.fromUri(url)))
        player.prepare()
        player.playWhenReady = true
    }

    fun resizeVideoViewInPortraitMode() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The size helper waits for a layout pass if the zoom layout's height is still 0.
            binding.zoomLayout.size(PlayerSizeListener(binding))
        }
    }

    /** Ticks the archive playback; when a tick or the last record sets mShouldStop, moves on. */
    fun trackProgress() {
        // Cancelling first stops an older loop. Ticks come every 250 ms, so 10 s of playback gives
        // about 40 ticks. A cancelled loop throws out of delay and never reaches
        // advanceToNextRecord.
        trackJob?.cancel()
        trackJob = lifecycleScope.launch {
            while (!mShouldStop) {
                trackProgressTick()
                delay(250)
            }
            advanceToNextRecord()
        }
    }

    /** Live picture is ready: the badge blinks and shows the clock. */
    fun showVideoFrame() {
        binding.flVideoEmpty.visibility = View.GONE
        resetTimerOffset()
        // Alpha goes from 1 to 0.2 and back, each way taking a second, without end. Each frame
        // also rewrites the clock text, so the time refreshes as often as the animation draws.
        timerOffset = ValueAnimator.ofFloat(1f, 0.2f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                binding.viewCircleAccent.alpha = it.animatedValue as Float
                binding.tvCurrentTimeVideo.text = timeDateFormatter.getStringTime(Date())
            }
        }
        startTimerAnimation(timerOffset)
    }

    /** The record that contains the time, or null when it falls between records. */
    fun findNewRecord(timestampMsec: Long): TimelineView.TimeRecord? =
        binding.timeline.major1Records.firstOrNull {
            timestampMsec >= it.timestampMsec && timestampMsec <= it.timestampMsec + it.durationMsec
        }

    /** Called from coroutines: the player is used on the main thread only. */
    suspend fun playNewPosition(newPosition: Long) = withContext(Dispatchers.Main) {
        // The position is in milliseconds within the current source, not absolute time.
        exoPlayer?.seekTo(newPosition)
        exoPlayer?.play()
    }

    fun pauseVideo() {
        exoPlayer?.pause()
    }

    private fun applySpeed() {
        val (value, icon) = when (speed) {
            Speed.ONE -> 1f to R.drawable.ic_speed_1
            Speed.TWO -> 2f to R.drawable.ic_speed_2
            Speed.FOUR -> 4f to R.drawable.ic_speed_4
            Speed.EIGHT -> 8f to R.drawable.ic_speed_8
        }
        // The chosen speed goes to the player and its icon to the button together, so the two
        // never disagree.
        exoPlayer?.playbackParameters = PlaybackParameters(value)
        binding.ivSpeed.setImageResource(icon)
    }

    private fun switchState(newState: State) {
        // Tapping the tab that is already selected does nothing.
        if (state == newState) return
        state = newState
        trackJob?.cancel()
        // The loop and the player are stopped before either mode starts its own source.
        exoPlayer?.stop()
        val archive = newState == State.ARCHIVE
        binding.clArchiveContainer.visibility = if (archive) View.VISIBLE else View.GONE
        (binding.viewCircleAccent.parent as View).visibility = if (archive) View.GONE else View.VISIBLE
        if (archive) {
            stopTimerOffset()
            // The archive reopens on the day kept in selectedDay, which may be an earlier day
            // chosen before the last switch.
            loadDay(selectedDay)
        } else {
            configureVideoView()
        }
    }

    private fun loadDay(day: DateTime) {
        // Every day change goes through here, so the header, the picker and the records always
        // agree on the same midnight.
        selectedDay = day.withTimeAtStartOfDay()
        binding.tvMonth.text = timeDateFormatter.getStringDate(selectedDay.toDate())
        binding.datePicker.setDate(selectedDay)
        loadRecords()
    }

    /** Asks for the selected day's recording ranges (epoch seconds); the answer goes to showRecords. */
    internal fun loadRecords() {
        trackJob?.cancel()
        exoPlayer?.pause()
        binding.progress.visibility = View.VISIBLE
        drawable?.start()
        // The range runs from midnight to the next midnight in epoch seconds. A normal day gives
        // to − from = 86400; on a daylight-saving change it is 82800 or 90000, because plusDays
        // keeps local time.
        vm.loadRecordingRanges(cameraId, streamToken.orEmpty(), selectedDay.millis / 1000, selectedDay.plusDays(1).millis / 1000)
    }

    private fun showRecords(response: List<RecordingRangesResponse>) {
        // Ranges arriving after a switch back to online are dropped.
        if (state != State.ARCHIVE) return
        // Ranges from every response are joined in order, and seconds become milliseconds: a range
        // from 5000 lasting 90 becomes a record at 5000000 ms lasting 90000 ms.
        val records = response.flatMap { it.ranges }
            .map { TimelineView.TimeRecord(it.from * 1000, it.duration * 1000L) }
        binding.timeline.setMajor1Records(records)
        // Taken from the timeline's own list after setting, not from records.
        currentRecord = binding.timeline.major1Records.firstOrNull()
        // A day without recordings shows the empty view and plays nothing.
        val record = currentRecord ?: return showEmpty()
        binding.timeline.setCurrent(record.timestampMsec)
        binding.timeline.invalidate()
        updateTimeSelecting()
        configureVideoView()
    }

    private fun showEmpty() {
        trackJob?.cancel()
        drawable?.stop()
        binding.progress.visibility = View.GONE
        stopPlayerForEmpty()
    }

    private fun takeScreenshot() {
        // Only a TextureView surface can hand back a bitmap; with any other surface, or no frame
        // yet, the tap does nothing.
        val bitmap = (binding.playerView.videoSurfaceView as? TextureView)?.bitmap ?: return
        binding.ivScreenshot.setImageBitmap(bitmap)
        binding.ivScreenshot.visibility = View.VISIBLE
        // The preview is hidden again after 2 s while the file is written and shared.
        binding.ivScreenshot.postDelayed({ binding.ivScreenshot.visibility = View.GONE }, 2000)
        lifecycleScope.launch(Dispatchers.IO) {
            // The JPEG, at quality 90, goes to the cache folder and is shared through the
            // FileProvider authority, with read permission granted to the receiving app.
            val file = File(cacheDir, "screenshot_${System.currentTimeMillis()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val uri = FileProvider.getUriForFile(this@VideoActivity, "com.lanvaria.intelpark3867145.fileprovider", file)
            withContext(Dispatchers.Main) {
                val share = Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, null))
            }
        }
    }

    /**
     * Runs instead of recreation only for changes the activity declares that it handles, so the
     * layout is switched here by hand.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        val portraitOnly = if (landscape) View.GONE else View.VISIBLE
        binding.clHeader.visibility = portraitOnly
        binding.scv.visibility = portraitOnly
        binding.ivExpand.visibility = portraitOnly
        binding.ivBtnCollapse.visibility = if (landscape) View.VISIBLE else View.GONE
        binding.clArchiveContainer.visibility = if (!landscape && state == State.ARCHIVE) View.VISIBLE else View.GONE
        binding.flFrame.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Portrait keeps a 16:9 frame whose height 0 lets the ratio follow the width, with a
            // 12 dp top margin (33 px at density 2.75). Landscape fills the height with no margin.
            dimensionRatio = if (landscape) null else "H,16:9"
            height = if (landscape) ViewGroup.LayoutParams.MATCH_PARENT else 0
            topMargin = if (landscape) 0 else (12 * resources.displayMetrics.density).toInt()
        }
        // The new container size is known only after the next layout
        binding.zoomLayout.post { binding.zoomLayout.size(configurationChangeLayout(binding)) }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here keeps playback from running behind another screen.
        pauseVideo()
    }

    override fun onDestroy() {
        offTimer?.cancel()
        stopTimerOffset()
        // The player is released before the view drops it; the companion's state and speed keep
        // their values.
        exoPlayer?.release()
        exoPlayer = null
        binding.playerView.player = null
        super.onDestroy()
    }
}

fun onConnectionLost(activity: VideoActivity) {
    // Called from outside the activity, so the member it calls must not be private.
    activity.stopPlayerForEmpty()
}

/** Online restarts the live stream (restoreVideoView); the archive resumes where it was stopped. */
fun onConnectionAvailable(activity: VideoActivity) {
    activity.restoreVideoView()
    if (VideoActivity.state == VideoActivity.State.ARCHIVE) {
        // In the archive with no record yet, the day is requested again; otherwise the existing
        // player is prepared again.
        if (activity.currentRecord == null) activity.loadRecords()
        else activity.binding.playerView.player?.prepare()
    }
}
