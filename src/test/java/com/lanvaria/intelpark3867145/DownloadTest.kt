/*
 * Checks saving a chosen interval of camera c101's archive from VideoActivity's download dialog
 * into the gallery, against Backend.server. Each test logs in, starts VideoActivity with extras
 * built from the server's camera answer, and opens the dialog from the download button. Times are
 * picked through the dialog's spinners. The bytes the app writes to the first gallery entry are
 * captured by a stream registered on Robolectric's ContentResolver before the download starts. The
 * default time zone is changed before every test and restored after it, so the archive's recorded
 * hours fall on the same local times.
 */
package com.lanvaria.intelpark3867145

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import com.google.gson.JsonParser
import com.lanvaria.intelpark3867145.ui.activities.video.VideoActivity
import com.lanvaria.intelpark3867145.ui.activities.video.download.DownloadVideoViewModel
import com.lanvaria.intelpark3867145.ui.activities.video.download.FileDownloadScreenState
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** Downloading a fragment of the archive from the video screen into the gallery (MediaStore). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class DownloadTest {
    /**
     * Both the java.util and the Joda default zones are captured when the instance is built,
     * before evening() changes them. JUnit builds a new instance for every test, and Joda keeps
     * its own default separately, so restoreZone resets both and later test classes see the
     * original zones.
     */
    private val zone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    /** The device clock reads about 21:00, so the stand-in's ranges (hours before now) fall on known local hours. */
    @Before
    fun evening() {
        setEveningZone()
    }

    @After
    fun restoreZone() {
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun aFragmentOfTheChosenDayIsSavedWithProgressAndAnEmptyIntervalFails() {
        logIn()
        val video = startVideo()
        // the archive of yesterday: recorded 00:00-03:00 and 09:00-24:00
        video.binding.scv.getChildAt(1).performClick()
        // Steps the calendar back one day, so the dialog opens on yesterday and both of its date
        // fields must show that date.
        video.binding.flCalendarPrev.performClick()
        // Uses the same dd.MM.yyyy pattern and default locale the dialog's fields are expected to
        // use. It is computed after setEveningZone, so "yesterday" is taken in the changed zone.
        val yesterday = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(DateTime().minusDays(1).toDate())
        val dialog = openDialog(video)
        val view = dialog.requireView()
        assertEquals("Въезд, обзор", text(view, R.id.text_video_name))
        assertEquals(yesterday, text(view, R.id.tv_date_start))
        assertEquals(yesterday, text(view, R.id.tv_date_end))

        // 05:00-05:15 has no recording: the failure, then back to choosing
        chooseTimes(view, "05:00", "05:15")
        // Tapping download pauses playback and switches the dialog to its progress layout at once,
        // before any bytes arrive, so both are checked without waiting.
        view.findViewById<View>(R.id.fl_btn_download).performClick()
        assertFalse(player(video).playWhenReady)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_downloading).visibility)
        // The failure arrives later as a separate AlertDialog, so waitFor polls ShadowDialog until
        // it is showing.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val failure = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Не удалось скачать выбранный фрагмент записи.\nВозможно в указанный интервал отсутствует запись.", message(failure))
        // Confirming the failure returns the same dialog to the choosing layout, so the successful
        // attempt below reuses it.
        failure.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ll_choosing_duration).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_downloading).visibility)

        // 20:00-20:15 is recorded: 900 s of the stand-in's mp4 go to the gallery
        val saved = ByteArrayOutputStream()
        // Registered before the download starts, so the insert that creates gallery entry 1 writes
        // into this buffer.
        shadowOf(video.contentResolver).registerOutputStream(firstVideo, saved)
        chooseTimes(view, "20:00", "20:15")
        view.findViewById<View>(R.id.fl_btn_download).performClick()
        // getLatestDialog could still return the failure dialog, so this waits for a showing
        // dialog that is a different object.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it !== failure && it.isShowing } == true }
        val success = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Видеозапись успешно сохранена!", message(success))
        // what the download reports is the gallery's own address of the video
        assertEquals(FileDownloadScreenState.Downloaded(firstVideo.toString()),
            ViewModelProvider(dialog)[DownloadVideoViewModel::class.java].stateDownload.value)
        // Progress ends at exactly 100.0% once every byte has been written.
        assertEquals("100.0%", text(view, R.id.tv_download_progress))
        // 900 × 1024 = 921600 bytes; divided by 1048576 that is about 0.88 MB, which shows with
        // one decimal as 0.9Mb.
        assertEquals("0.9Mb", text(view, R.id.tv_download_mb))
        val bytes = saved.toByteArray()
        // The sizes in these tests work out to 1024 bytes per second of interval: 15 minutes is
        // 900 s, so 921600 bytes.
        assertEquals(900 * 1024, bytes.size)
        // Bytes 4 to 7 of an MP4 file hold the ftyp box type, so this checks that the saved data
        // begins as an MP4.
        assertEquals("ftyp", String(bytes, 4, 4))
        // the gallery holds it, published
        video.contentResolver.query(firstVideo, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The display name contains a varying number, so only its pattern is checked.
            assertTrue(it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)).matches(Regex("intelpark_video_\\d+\\.mp4")))
            assertEquals("Movies/IntelPark", it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH)))
            assertEquals("video/mp4", it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)))
            // IS_PENDING is back at 0, so the entry is no longer hidden as an unfinished write.
            assertEquals(0, it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.Media.IS_PENDING)))
        }

        // Closing the success dialog also dismisses the download dialog fragment, leaving no
        // fragment under its tag.
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals(null, video.supportFragmentManager.findFragmentByTag("DownloadVideoDialog"))
    }

    @Test
    fun theDefaultTimesShownAreTheOnesDownloaded() {
        logIn()
        val video = startVideo()
        val view = openDialog(video).requireView()
        // The default selection is the first quarter-hour of the day and the one after it.
        assertEquals("00:00", view.findViewById<Spinner>(R.id.spinner_time_start).selectedItem)
        assertEquals("00:30", view.findViewById<Spinner>(R.id.spinner_time_end).selectedItem)
        // today 00:00-08:00 is recorded: the 30 minutes shown are the 1800 s saved
        val saved = ByteArrayOutputStream()
        shadowOf(video.contentResolver).registerOutputStream(firstVideo, saved)
        view.findViewById<View>(R.id.fl_btn_download).performClick()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // 30 minutes is 1800 s, and at 1024 bytes per second that is 1843200 bytes.
        assertEquals(1800 * 1024, saved.size())
    }

    @Test
    fun cancelStopsTheDownloadAndDropsThePartialVideo() {
        logIn()
        val video = startVideo()
        val dialog = openDialog(video)
        val view = dialog.requireView()
        // today 00:00-08:00 is recorded: the stand-in sends 8 MB
        val written = AtomicLong()
        val release = CountDownLatch(1)
        shadowOf(video.contentResolver).registerOutputStream(firstVideo, object : OutputStream() {
            override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
            override fun write(b: ByteArray, off: Int, len: Int) {
                // the storage holds up after 64 KB until the user has pressed cancel
                if (written.get() >= 64 * 1024) release.await(10, TimeUnit.SECONDS)
                written.addAndGet(len.toLong())
            }
        })
        // Picks the whole 00:00-08:00 interval, so the full download is far larger than what can
        // be written before the cancel.
        chooseTimes(view, "00:00", "08:00")
        view.findViewById<View>(R.id.fl_btn_download).performClick()
        // Waits until progress first shows a tenth of a megabyte, which is near the 64 KB point
        // where the stream starts blocking.
        waitFor { text(view, R.id.tv_download_mb) == "0.1Mb" }

        // Cancel is pressed while the writer is still blocked, and only then is the writer
        // released, so the copy cannot finish before the cancel.
        view.findViewById<View>(R.id.fl_btn_cancel).performClick()
        release.countDown()
        waitFor { video.supportFragmentManager.findFragmentByTag("DownloadVideoDialog") == null }
        // Less than 1 MB of the 8 MB reached storage, so the cancel stopped the copy.
        assertTrue(written.get() < 1024 * 1024)
        // nothing of it is left in the gallery
        assertEquals(0, video.contentResolver.query(firstVideo, null, null, null, null)!!.use { it.count })
        // Neither a success nor a failure dialog follows a cancel.
        assertFalse((ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true)
    }

    // ---- helpers ----

    /**
     * The first video the gallery (Robolectric's MediaStore) takes in a test. Its bytes go to the
     * test's stream: the MediaStore's own file streams need java.io opened to Robolectric.
     */
    private val firstVideo get() = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL).buildUpon().appendPath("1").build()

    /** VideoActivity for camera c101 with the extras the Cameras tab gives it. */
    private fun startVideo(): VideoActivity {
        val base = "http://127.0.0.1:${Backend.server.port()}"
        // Sends the value stored under this key as the request's hash parameter, or an empty
        // string when nothing is stored.
        val hash = app().getSharedPreferences("Intelpark", 0).getString("dhv73nss4s", "")
        // Asks the server for camera c101, so the extras carry the server's own stream address,
        // token and expiry.
        val cam = JsonParser.parseString(URL("$base/api/v2/get_cameras?phone=$PHONE&hash=$hash&client=3.5.0&camId=c101").readText()).asJsonObject
        val extras = bundleOf("stream_url" to cam["stream"].asString, "token" to cam["streamToken"].asString,
            "token_valid_till" to cam["streamTokenValidTill"].asInt, "camera_name" to cam["camName"].asString, "camera_id" to "c101")
        val video = Robolectric.buildActivity(VideoActivity::class.java,
            Intent(app(), VideoActivity::class.java).putExtra("intelpark.EXTRA_VIDEO", extras)).setup().get()
        idleFor(10)
        return video
    }

    /**
     * The cast fails the test unless the player view holds an ExoPlayer.
     */
    private fun player(video: VideoActivity) = video.binding.playerView.player as ExoPlayer

    private fun openDialog(video: VideoActivity): DialogFragment {
        video.binding.rlBtnDownload.performClick()
        idleFor(100)
        // Finds the dialog by the tag it is shown with. If it did not open, the lookup returns
        // null and the cast fails the test.
        return video.supportFragmentManager.findFragmentByTag("DownloadVideoDialog") as DialogFragment
    }

    /** Picks the start, then the end, from the quarter-hour lists as a tap in each list would. */
    private fun chooseTimes(view: View, start: String, end: String) {
        for ((id, time) in listOf(R.id.spinner_time_start to start, R.id.spinner_time_end to end)) {
            val spinner = view.findViewById<Spinner>(id)
            // single() fails unless the time appears exactly once in the adapter, so a list that
            // lacks the requested time fails the test here.
            val position = (0 until spinner.adapter.count).single { spinner.adapter.getItem(it) == time }
            spinner.setSelection(position)
            idleFor(50)
            // Checked after idling, so a listener that changed the selection in reaction would
            // fail here.
            assertEquals(time, spinner.selectedItem)
        }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
}
