/*
 * Shows a barrier's camera full-screen, either as a live HLS stream or as a still snapshot that
 * reloads itself. The mode comes from the arguments in onCreateView. Live mode builds an
 * ExoPlayer, sizes it to the zoom layout and plays the stream, while photo mode loads the image
 * with Glide and schedules a reload two seconds after each success or failure. onDestroyView
 * releases the player, locks the activity back to portrait and clears the activity's
 * isOpeningBarrier flag.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.util.EventLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.lanvaria.intelpark3867145.databinding.DialogBarrierViewBinding
import com.lanvaria.intelpark3867145.helpers.appComponent
import com.lanvaria.intelpark3867145.helpers.size
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BarrierViewDialog : DialogFragment() {
    private var _binding: DialogBarrierViewBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and then cleared;
     * reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Holds the PhotoView's supplementary zoom and pan matrix across a bitmap swap, so the user's
     * zoom survives every snapshot refresh.
     */
    val matrix = Matrix()

    /**
     * Non-null only in live mode, from initialisePlayer until onDestroyView releases it.
     */
    private var exoPlayer: ExoPlayer? = null

    /**
     * With no "live_url" argument this stays empty and the stream address becomes just
     * "/index.m3u8".
     */
    private var liveUrl = ""
    @SuppressLint("UnsafeOptInUsageError")
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Transparent background and a match-parent layout make the dialog fill the screen behind
        // its own layout.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent.inject(this)
    }

    /**
     * Must run before playVideo, which dereferences exoPlayer with !!, and it also attaches the
     * player to playerView.
     */
    private fun initialisePlayer() {
        val trackSelector: TrackSelector = DefaultTrackSelector(requireContext())
        val loadControl: LoadControl = DefaultLoadControl()

        exoPlayer = ExoPlayer.Builder(requireContext())
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .build()
            .also {
                it.addAnalyticsListener(EventLogger())
            }
        // The true flag lets the player handle audio focus itself.
        exoPlayer?.setAudioAttributes(AudioAttributes.DEFAULT, true)
        // Playback pauses when audio output becomes noisy, for example when headphones are
        // unplugged.
        exoPlayer?.setHandleAudioBecomingNoisy(true)
        binding.playerView.player = exoPlayer
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogBarrierViewBinding.inflate(inflater, container, false)

        val view = binding.root

        // requestFeature only works before the window's content is added, so it runs here rather
        // than after the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)

        var photo = ""
        var isLiveCamera = false
        // Without arguments, photo stays empty and isLiveCamera stays false, so photo mode is
        // used.
        arguments?.let {
            photo = it.getString("photo", "")
            isLiveCamera = it.getBoolean("live_cam", false)
            liveUrl = it.getString("live_url", "")
        }

        if (isLiveCamera){
            initialisePlayer()
        }

        with(binding) {
            if (isLiveCamera){
                photoView.visibility = View.GONE
                zoomLayout.visibility = View.VISIBLE
                // The width and height passed to this callback become the player's layout params.
                zoomLayout.size{w, h ->

                    val params = FrameLayout.LayoutParams(w, h)
                    playerView.layoutParams = params
                    playerView.requestLayout()
                }

                // For example, a liveUrl of "base/cam" gives the playlist "base/cam/index.m3u8".
                val source = Uri.parse("$liveUrl/index.m3u8")
                playVideo(source)
            }else {
                photoView.visibility = View.VISIBLE
                zoomLayout.visibility = View.GONE
                updatePhoto(photoView, photo)
            }
            rlBtnBack.setOnClickListener {
                dismiss()
            }
        }

        return view
    }

    private fun playVideo(url: Uri) {
        // Passing the bandwidth meter as the transfer listener lets it measure downloaded bytes,
        // which adaptive HLS track selection uses.
        val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(requireContext())
        val factory = DefaultDataSource.Factory(requireContext())
            .setTransferListener(bandwidthMeter)

        val hlsMediaSource = HlsMediaSource.Factory(factory)
            .createMediaSource(MediaItem.fromUri(url))


        exoPlayer!!.setMediaSource(hlsMediaSource)
        exoPlayer!!.prepare()
        exoPlayer!!.playWhenReady = true
    }

    // Reloads the snapshot every 2 seconds while the dialog's view exists
    fun updatePhoto(photoView: PhotoView, photo: String) {
        try {
            // If the activity is gone or destroyed, nothing is loaded and no retry is scheduled,
            // so the refresh loop stops here.
            if (activity != null){
                if (!(activity as MainActivity).isDestroyed) {
                    // Disk and memory caching are both off, so each reload of the same URL fetches
                    // a fresh snapshot.
                    Glide.with(photoView.context)
                        .asBitmap()
                        .load(photo)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                photoView.getSuppMatrix(matrix)
                                photoView.setImageBitmap(resource)
                                photoView.setSuppMatrix(matrix)

                                // The delay runs off the main thread, and the reload is then
                                // posted back to Main because it touches views. The view != null
                                // check ends the loop once the dialog's view is destroyed.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    delay(2000)
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        if (view != null){
                                            updatePhoto(photoView, photo)
                                        }
                                    }
                                }
                            }

                            // The bitmap is handed straight to the PhotoView, so nothing is held
                            // here that needs clearing.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            // A failed load retries on the same two-second schedule, so an
                            // unreachable snapshot keeps being polled while the view exists.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    delay(2000)
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        if (view != null){
                                            updatePhoto(photoView, photo)
                                        }
                                    }
                                }
                            }
                        })

                }
            }

        }catch (e: Exception){
            // Any exception thrown while starting the load is handled like a failed load and
            // retried after two seconds.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2000)
                lifecycleScope.launch(Dispatchers.Main) {
                    if (view != null){
                        updatePhoto(photoView, photo)
                    }
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            // While the dialog is showing, the activity may rotate freely.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onDestroyView() {
        if (activity != null) {
            // Once the dialog's view goes away, the activity returns to portrait.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The player is released while binding is still valid, so the player view can still be
        // detached here.
        if (exoPlayer != null) {
            exoPlayer?.release()
            exoPlayer = null
            binding.playerView.player = null
        }

        (requireActivity() as MainActivity).isOpeningBarrier = false
        super.onDestroyView()
        // The binding is cleared last, after super, so nothing in this method reads a null
        // binding.
        _binding = null
    }
}
