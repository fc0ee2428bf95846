package com.lanvaria.intelpark3867145

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanvaria.intelpark3867145.ui.activities.auth.AuthActivity
import com.lanvaria.intelpark3867145.ui.activities.calendar.CalendarActivity
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import ru.intelpark.widget.TimelineView
import java.io.File
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * The video screen: live stream and its token, the archive (days, records, scrubbing), the player
 * controls and a lost connection. The player cannot decode the stand-in's segments here, so the
 * tests check the source it is handed and drive the screen's Player.Listener as the player would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class VideoTest {
    private val zone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()
    /**
     * One hour in ms, used to place drag targets inside or between the recorded ranges.
     */
    private val hour = 3_600_000L

    /** The device clock reads about 21:00, so the stand-in's ranges (hours before now) fall on known local hours. */
    @Before
    fun evening() {
        setEveningZone()
    }

    @After
    fun restoreZone() {
        // setEveningZone changes both the java.util and the Joda defaults, so both must be put
        // back, or later tests would see the two clocks disagree.
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun livePlaysTheStreamWithItsTokenAndRenewsTheToken() {
        logIn()
        val cam = camera("c101")
        // validFor = 2 makes the token expire two seconds from now, which the idleFor(2500) below
        // passes.
        val video = startVideo(cam, validFor = 2).get()
        val b = video.binding
        val player = player(video)
        assertEquals("Въезд, обзор", b.tvTitle.text.toString())
        assertEquals(View.GONE, b.clArchiveContainer.visibility)
        assertEquals("${base()}/c101/index.m3u8?token=${cam["streamToken"].asString}", uri(player))
        // The spinner stays until the listener hears STATE_READY, which only the test sends.
        assertEquals(View.VISIBLE, b.progress.visibility)
        // the stand-in accepted the token and served the live playlist
        waitFor { player.currentManifest is HlsManifest }

        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(View.GONE, b.progress.visibility)
        assertEquals(View.GONE, b.flVideoEmpty.visibility)
        // Gives the screen a tick to write the clock text.
        idleFor(100)
        assertTrue(b.tvCurrentTimeVideo.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))

        // the token runs out: a new one is fetched and the live source follows it
        idleFor(2500)
        // waitFor keeps the clock moving while the refresh request answers on another thread.
        waitFor { video.streamToken != cam["streamToken"].asString }
        assertEquals("${base()}/c101/index.m3u8?token=${video.streamToken}", uri(player))
        waitFor { player.currentManifest is HlsManifest }
    }

    @Test
    fun tokenRenewalRejectedForTheLoginLogsOut() {
        logIn()
        val video = startVideo(camera("c101"), validFor = 1).get()
        // the stand-in forgets the login: the camera refresh answers 401
        freshServer()
        // Passes the one-second expiry, so the screen asks for a new token and gets 401.
        idleFor(1500)
        waitFor { video.isFinishing }
        assertEquals(AuthActivity::class.java.name, shadowOf(video).nextStartedActivity.component!!.className)
        // The logout leaves both keys present but empty, which is what these asserts check, rather
        // than removing them.
        assertEquals("", prefs().getString("nd72mvsgg2", null))
        assertEquals("", prefs().getString("dhv73nss4s", null))
    }

    @Test
    fun archiveShowsTheDaysRecordsAndPlaysThemInTurn() {
        logIn()
        val cam = camera("c102")
        val video = startVideo(cam).get()
        val b = video.binding
        val player = player(video)
        // Clicking child 1 of b.scv switches to the archive, as the visible archive container
        // confirms.
        b.scv.getChildAt(1).performClick()
        assertEquals(View.VISIBLE, b.clArchiveContainer.visibility)
        assertEquals(View.GONE, (b.viewCircleAccent.parent as View).visibility)

        // today: 00:00-03:00 and 15:00-now
        val today = DateTime().withTimeAtStartOfDay()
        val records = serverRecords(cam, today)
        assertEquals(2, records.size)
        assertEquals(today.millis, records[0].first)
        waitFor { records(video) == records }
        // The archive source is the first record's playlist, and the ruler is placed at its start.
        assertEquals(archiveUri(cam, records[0]), uri(player))
        assertEquals(records[0].first, b.timeline.current)
        assertEquals(SimpleDateFormat("MMM d", Locale.getDefault()).format(today.toDate()), b.tvCurrentTime.text.toString())
        waitFor { player.currentManifest is HlsManifest }
        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(View.GONE, b.progress.visibility)

        // the end of a record plays the next one
        listener(player).onPlaybackStateChanged(Player.STATE_ENDED)
        // Lets the posted switch to the next record run.
        idleFor(10)
        assertEquals(archiveUri(cam, records[1]), uri(player))
        assertEquals(View.VISIBLE, b.progress.visibility)

        // the previous day from the header arrow
        b.flCalendarPrev.performClick()
        val yesterday = today.minusDays(1)
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(yesterday.toDate()), b.tvMonth.text.toString())
        val yesterdays = serverRecords(cam, yesterday)
        assertTrue(yesterdays.isNotEmpty())
        // Yesterday's records replace today's on the ruler, and the first of them is loaded.
        waitFor { records(video) == yesterdays }
        assertEquals(archiveUri(cam, yesterdays[0]), uri(player))
        // the next arrow stops at today
        b.flCalendarNext.performClick()
        waitFor { records(video) == records }
        // A second next from today leaves the header on today.
        b.flCalendarNext.performClick()
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(today.toDate()), b.tvMonth.text.toString())

        // a day from the strip
        idleFor(100)
        val days = b.datePicker.findViewById<RecyclerView>(R.id.rvDays)
        val twoDaysAgo = today.minusDays(2)
        // The strip ends on today, so itemCount - 3 is two days ago; the day-of-month assert
        // confirms the position.
        val item = days.findViewHolderForAdapterPosition(days.adapter!!.itemCount - 3)!!.itemView
        assertEquals(twoDaysAgo.dayOfMonth.toString(), item.findViewById<TextView>(R.id.tvDay).text.toString())
        item.performClick()
        val twoDays = serverRecords(cam, twoDaysAgo)
        waitFor { records(video) == twoDays }
        assertEquals(archiveUri(cam, twoDays[0]), uri(player))

        // a day from the calendar that has no recording: the "no video" picture
        b.flChooseDate.performClick()
        // The calendar is started for a result, and its extras carry the currently chosen day in
        // dd.MM.yyyy.
        val request = shadowOf(video).nextStartedActivityForResult
        assertEquals(CalendarActivity::class.java.name, request.intent.component!!.className)
        val extra = request.intent.getBundleExtra("EXTRA")!!
        assertEquals("download", extra.getString("from"))
        assertEquals(day(twoDaysAgo), extra.getString("start_date"))
        val tenDaysAgo = today.minusDays(10)
        shadowOf(video).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("EXTRA_RESULT", bundleOf("start_date" to day(tenDaysAgo))))
        waitFor { b.flVideoEmpty.visibility == View.VISIBLE }
        assertEquals(emptyList<Pair<Long, Long>>(), records(video))
        assertEquals(View.GONE, b.progress.visibility)
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(tenDaysAgo.toDate()), b.tvMonth.text.toString())
    }

    @Test
    fun pickingATimeSeeksThereOpensItsRecordOrPausesBetweenRecords() {
        logIn()
        val cam = camera("c102")
        val video = startVideo(cam).get()
        val b = video.binding
        val player = player(video)
        b.scv.getChildAt(1).performClick()
        val records = serverRecords(cam, DateTime().withTimeAtStartOfDay())
        waitFor { records(video) == records }
        // Takes the first two ranges: the midnight one and the one from 15:00.
        val (first, second) = records
        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        // The playing state shows the pause button, which is checked before the drags.
        listener(player).onIsPlayingChanged(true)
        assertEquals(View.VISIBLE, b.ivBtnPause.visibility)
        // the seek bar zooms the ruler out to a whole day
        b.seekBar.progress = 3
        idleFor(300)

        // inside the playing record: seeks within it
        drag(b.timeline, first.first + hour)
        val picked = b.timeline.current
        // A minute of tolerance covers the float conversion between pixels and ms in drag.
        assertEquals((first.first + hour).toDouble(), picked.toDouble(), 60_000.0)
        assertEquals(View.VISIBLE, b.progress.visibility)
        assertEquals(SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(picked)), b.tvCurrentTime.text.toString())
        // The seek is to the offset inside the record: picked minus the record's start.
        waitFor { Math.abs(player.currentPosition - (picked - first.first)) < 1000 }
        assertEquals(archiveUri(cam, first), uri(player))
        assertTrue(player.playWhenReady)

        // between the records: playback pauses on the same record
        drag(b.timeline, first.first + 9 * hour)
        waitFor { !player.playWhenReady }
        idleFor(1000)
        // The source stays on the first record even after a second passes, and currentRecord still
        // points at it.
        assertEquals(archiveUri(cam, first), uri(player))
        assertEquals(first.first, video.currentRecord!!.timestampMsec)
        listener(player).onIsPlayingChanged(false)
        assertEquals(View.VISIBLE, b.ivBtnPlay.visibility)

        // inside the other record: that record plays from the picked time
        drag(b.timeline, second.first + hour)
        val inSecond = b.timeline.current
        waitFor { uri(player) == archiveUri(cam, second) }
        assertTrue(player.playWhenReady)
        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        // After READY the position is the offset from the second record's start, within a second.
        assertEquals((inSecond - second.first).toDouble(), player.currentPosition.toDouble(), 1000.0)
    }

    @Test
    fun speedPlayPauseAndZoom() {
        logIn()
        val cam = camera("c102")
        val video = startVideo(cam).get()
        val b = video.binding
        val player = player(video)
        b.scv.getChildAt(1).performClick()
        waitFor { records(video).isNotEmpty() }
        listener(player).onPlaybackStateChanged(Player.STATE_READY)

        // Each click moves the speed one step along 1, 2, 4, 8 and back to 1; the icon is compared
        // by its pixels.
        for ((speed, icon) in listOf(2f to R.drawable.ic_speed_2, 4f to R.drawable.ic_speed_4, 8f to R.drawable.ic_speed_8, 1f to R.drawable.ic_speed_1)) {
            b.rlBtnSpeed.performClick()
            assertEquals(speed, player.playbackParameters.speed)
            assertTrue(shows(b.ivSpeed, icon))
        }
        // the chosen speed holds over the next ready state
        b.rlBtnSpeed.performClick()
        // A new READY must not reset the speed to 1x.
        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(2f, player.playbackParameters.speed)
        assertTrue(shows(b.ivSpeed, R.drawable.ic_speed_2))

        b.ivBtnPause.performClick()
        assertFalse(player.playWhenReady)
        listener(player).onIsPlayingChanged(false)
        assertEquals(View.VISIBLE, b.ivBtnPlay.visibility)
        assertEquals(View.GONE, b.ivBtnPause.visibility)
        b.ivBtnPlay.performClick()
        assertTrue(player.playWhenReady)
        listener(player).onIsPlayingChanged(true)
        assertEquals(View.GONE, b.ivBtnPlay.visibility)
        assertEquals(View.VISIBLE, b.ivBtnPause.visibility)

        val zoom = b.zoomLayout.zoom
        // Zoom steps animate, so each one is given a second before its zoom is read.
        b.rlZoomPlus.performClick()
        idleFor(1000)
        val zoomedIn = b.zoomLayout.zoom
        assertTrue(zoomedIn > zoom)
        b.rlZoomMinus.performClick()
        idleFor(1000)
        assertTrue(b.zoomLayout.zoom < zoomedIn)
    }

    @Test
    fun fullScreenAndScreenshot() {
        logIn()
        val controller = startVideo(camera("c101"))
        val video = controller.get()
        val b = video.binding
        listener(player(video)).onPlaybackStateChanged(Player.STATE_READY)
        idleFor(100)

        b.rlBtnExpand.performClick()
        // Robolectric does not rotate on requestedOrientation, so the test applies the landscape
        // qualifier and the configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        idleFor(100)
        assertEquals(View.GONE, b.clHeader.visibility)
        assertEquals(View.GONE, b.scv.visibility)
        assertEquals(View.VISIBLE, b.ivBtnCollapse.visibility)
        // In landscape the frame fills the root's height and the player fills the zoom layout.
        assertEquals(b.root.height, b.flFrame.height)
        assertEquals(b.zoomLayout.width, b.playerView.width)
        assertEquals(b.zoomLayout.height, b.playerView.height)

        b.rlBtnExpand.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange()
        idleFor(100)
        assertEquals(View.VISIBLE, b.clHeader.visibility)
        assertEquals(View.GONE, b.ivBtnCollapse.visibility)
        // Back in portrait the zoom layout is a 16:9 box; 2 px covers rounding.
        assertEquals(b.zoomLayout.width * 9 / 16f, b.zoomLayout.height.toFloat(), 2f)
        assertEquals(b.zoomLayout.height, b.playerView.height)

        // the picture's surface, as the display would make it
        (b.playerView.videoSurfaceView as TextureView).setSurfaceTexture(SurfaceTexture(0))
        // The screenshot reads the TextureView's picture, so it needs the surface texture set just
        // above.
        b.rlBtnScreenshot.performClick()
        assertEquals(View.VISIBLE, b.ivScreenshot.visibility)
        assertTrue(b.ivScreenshot.drawable is BitmapDrawable)
        // The share chooser starts later than the click, so the test waits for it.
        waitFor { shadowOf(video).peekNextStartedActivity() != null }
        val chooser = shadowOf(video).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpeg", share.type)
        val shot = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.lanvaria.intelpark3867145.fileprovider", shot.authority)
        // The shared file is looked up in the cache directory by the URI's last segment, so the
        // provider's path must map there.
        val file = File(video.cacheDir, shot.lastPathSegment!!)
        // a JPEG file
        assertEquals(listOf(0xFF, 0xD8, 0xFF), file.readBytes().take(3).map { it.toInt() and 0xFF })
        // The preview hides after about two seconds, so 2100 ms clears that delay.
        idleFor(2100)
        assertEquals(View.GONE, b.ivScreenshot.visibility)
    }

    @Test
    fun lostConnectionShowsNoVideoAndItsReturnResumes() {
        logIn()
        val cam = camera("c102")
        val video = startVideo(cam).get()
        val b = video.binding
        val player = player(video)
        val manager = app().getSystemService(ConnectivityManager::class.java)
        // activeNetwork may be null under Robolectric; any Network object then stands in for the
        // callback's argument.
        val network = manager.activeNetwork ?: ShadowNetwork.newInstance(1)
        // single() fails if the activity registered no network callback or more than one.
        val callback = shadowOf(manager).networkCallbacks.single()
        val live = uri(player)

        callback.onLost(network)
        idleFor(10)
        assertEquals(View.VISIBLE, b.flVideoEmpty.visibility)
        // Losing the network stops the player to IDLE and shows the no-video picture.
        assertEquals(Player.STATE_IDLE, player.playbackState)
        callback.onAvailable(network)
        idleFor(10)
        assertEquals(View.GONE, b.flVideoEmpty.visibility)
        assertEquals(View.VISIBLE, b.progress.visibility)
        // On return the same live URI is prepared again, not a new source.
        assertEquals(live, uri(player))
        assertTrue(player.playbackState != Player.STATE_IDLE)

        // in the archive the record resumes where it stopped
        b.scv.getChildAt(1).performClick()
        waitFor { records(video).isNotEmpty() }
        // Captured after the first record loads, to check that the same record comes back after
        // the loss.
        val record = uri(player)
        listener(player).onPlaybackStateChanged(Player.STATE_READY)
        callback.onLost(network)
        idleFor(10)
        assertEquals(View.VISIBLE, b.flVideoEmpty.visibility)
        assertEquals(Player.STATE_IDLE, player.playbackState)
        callback.onAvailable(network)
        idleFor(10)
        assertEquals(View.GONE, b.flVideoEmpty.visibility)
        assertEquals(View.VISIBLE, b.progress.visibility)
        assertEquals(record, uri(player))
        assertTrue(player.playbackState != Player.STATE_IDLE)
        // Playback also stays set to resume once the player is ready again.
        assertTrue(player.playWhenReady)
    }

    // ---- helpers ----

    private fun prefs() = app().getSharedPreferences("Intelpark", Context.MODE_PRIVATE)

    private fun base() = "http://127.0.0.1:${Backend.server.port()}"

    /**
     * The day format that the calendar's start_date extras use, both ways.
     */
    private fun day(date: DateTime) = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date.toDate())

    /** The camera as the stand-in gives it to the logged-in account, with a fresh stream token. */
    private fun camera(camId: String): JsonObject {
        val hash = prefs().getString("dhv73nss4s", "")
        return JsonParser.parseString(URL("${base()}/api/v2/get_cameras?phone=$PHONE&hash=$hash&client=3.5.0&camId=$camId").readText()).asJsonObject
    }

    /** VideoActivity with the extras the Cameras tab gives it; [validFor] seconds shortens the token's life. */
    private fun startVideo(cam: JsonObject, validFor: Int? = null): ActivityController<VideoActivity> {
        // token_valid_till is in epoch seconds; for example, validFor = 2 at now =
        // 1_700_000_000_000 ms gives 1_700_000_002.
        val till = if (validFor != null) (System.currentTimeMillis() / 1000 + validFor).toInt() else cam["streamTokenValidTill"].asInt
        val extras = bundleOf("stream_url" to cam["stream"].asString, "token" to cam["streamToken"].asString,
            "token_valid_till" to till, "camera_name" to cam["camName"].asString, "camera_id" to cam["camId"].asString)
        // The extras travel as one bundle under intelpark.EXTRA_VIDEO; setup() runs the activity
        // to resumed and visible.
        val controller = Robolectric.buildActivity(VideoActivity::class.java,
            Intent(app(), VideoActivity::class.java).putExtra("intelpark.EXTRA_VIDEO", extras)).setup()
        // Runs the work the screen posts on start, such as preparing the first source.
        idleFor(10)
        return controller
    }

    /**
     * The cast assumes the activity gave its player view an ExoPlayer.
     */
    private fun player(video: VideoActivity) = video.binding.playerView.player as ExoPlayer

    /**
     * Gives the string "null" when nothing is loaded, since toString is called on a nullable
     * value.
     */
    private fun uri(player: ExoPlayer) = player.currentMediaItem?.localConfiguration?.uri.toString()

    /** The screen's own Player.Listener, to tell it the player states the real decoder would reach. */
    private fun listener(player: ExoPlayer): Player.Listener {
        // These private media3 fields run from the player's listener set to its holders and then
        // to each wrapped listener; they are not API, so the lookup depends on media3's internals.
        val set = player.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(player)
        val holders = set.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(set) as Iterable<*>
        // Keeps the listener whose class name starts with VideoActivity's, meaning a class nested
        // in it; single() fails on zero or several.
        return holders.map { h -> h!!.javaClass.getDeclaredField("listener").apply { isAccessible = true }.get(h) }
            .filterIsInstance<Player.Listener>().single { it.javaClass.name.startsWith(VideoActivity::class.java.name) }
    }

    /** The day's recorded ranges as the stand-in reports them, in ms: (start, duration). */
    private fun serverRecords(cam: JsonObject, day: DateTime): List<Pair<Long, Long>> {
        // The range runs from the day's local midnight to the next, in epoch seconds; each
        // returned object holds a ranges array whose from and duration are in seconds.
        val url = "${base()}/${cam["camId"].asString}/recording_status.json?token=${cam["streamToken"].asString}" +
            "&from=${day.millis / 1000}&to=${day.plusDays(1).millis / 1000}"
        return JsonParser.parseString(URL(url).readText()).asJsonArray.flatMap { it.asJsonObject["ranges"].asJsonArray }
            .map { it.asJsonObject["from"].asLong * 1000 to it.asJsonObject["duration"].asLong * 1000 }
    }

    /**
     * Maps the ruler's records to the same (start, duration) ms pairs that serverRecords returns,
     * so the two lists compare with ==.
     */
    private fun records(video: VideoActivity) = video.binding.timeline.major1Records.map { it.timestampMsec to it.durationMsec }

    /**
     * Both numbers are in seconds; for example, a record starting at 1_700_000_000_000 ms that
     * lasts 3 h gives archive-1700000000-10800.m3u8.
     */
    private fun archiveUri(cam: JsonObject, record: Pair<Long, Long>) =
        "${cam["stream"].asString}/archive-${record.first / 1000}-${record.second / 1000}.m3u8?token=${cam["streamToken"].asString}"

    /** Drags the ruler so that [target] comes under the pointer, then lets go: a swing past the touch slop, then back. */
    private fun drag(timeline: TimelineView, target: Long) {
        val span = TimelineView.INTERVALS.last()
        // Dragging right moves to earlier times. For example, were the span 24 h on a 1000 px
        // ruler, a target one hour before current gives dx ≈ +41.7 px.
        val dx = (timeline.current - target) * timeline.width / span.toFloat()
        val x = timeline.width / 2f
        val y = timeline.height / 2f
        val down = SystemClock.uptimeMillis()
        timeline.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The first move swings 60 px left, past the touch slop, so the ruler takes the gesture as
        // a drag; the next move is measured from the original x again.
        timeline.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, x - 60, y, 0))
        timeline.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_MOVE, x + dx, y, 0))
        timeline.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, x + dx, y, 0))
    }

    /** Whether the image shows the drawable [res] (drawn side by side). */
    private fun shows(view: ImageView, res: Int): Boolean {
        // Both drawables are drawn at the same 48×48 size, so only their pixels decide.
        fun pixels(drawable: Drawable) = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, 48, 48)
            drawable.draw(Canvas(it))
        }
        // A copy from constantState is drawn, so setBounds does not change the bounds of the
        // view's own drawable.
        return pixels(view.drawable.constantState!!.newDrawable()).sameAs(pixels(ContextCompat.getDrawable(view.context, res)!!))
    }
}
