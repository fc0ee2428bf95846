/*
 * Binds one barrier row: its two names, either a camera snapshot or a camera-off panel, and click
 * handlers that pass the item to the listener. When snapshotImage is not empty, updatePhoto starts
 * a three-second ValueAnimator and then asks Glide for the image with both disk and memory caches
 * skipped, so every load is fetched fresh. When the animator ends, it calls updatePhoto again,
 * which restarts the cycle until stopTimer runs. Each loaded bitmap is kept on the Barrier, so a
 * later bind can show it before the next load.
 */
package com.lanvaria.intelpark3867145.ui.fragments.barriers.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvaria.intelpark3867145.databinding.ItemBarrierBinding
import com.lanvaria.intelpark3867145.models.Barrier
import com.lanvaria.intelpark3867145.ui.activities.main.MainActivity

class BarrierVH(
    private val binding : ItemBarrierBinding,
    val context: Context,
    private val listener: BarrierListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null when no reload timer is running, so stopTimer can be called any number of times.
     */
    private var timerOffset: ValueAnimator? = null
    private val timerOutSeconds = 3

    fun setData(item: Barrier) {
        // A rebound row drops the reload timer of the barrier it showed before.
        stopTimer()

        with(binding) {

            textAddress.text = item.oName
            textTitle.text = item.gName

            if (item.snapshotImage.isNotEmpty()) {
                clVideocamOff.visibility = View.GONE
                // Shows the bitmap from an earlier load right away, so a rebound row is not blank
                // while the fresh snapshot loads.
                item.resourceImage?.let { imageCamera.setImageBitmap(item.resourceImage) }
                updatePhoto(item, imageCamera)
            } else {
                clVideocamOff.visibility = View.VISIBLE
            }

            imageInfo.setOnClickListener { listener.onInfoClick(item)  }

            rlBtnOpen.setOnClickListener { listener.onOpenBarrierClick(item) }

            // Returning true consumes the long press, so the plain click handler does not fire as
            // well.
            rlBtnOpen.setOnLongClickListener { listener.onOpenBarrierLongClick(item); true }

            cardRoot.setOnClickListener { listener.onItemClick(item) }

        }

    }

    private fun updatePhoto(item: Barrier, imageCamera: ImageView) {

        setTimer(item)

        // Glide refuses loads for a destroyed activity, so the fetch is skipped then; the timer
        // set just above still runs.
        if (!(context as MainActivity).isDestroyed) {
            Glide.with(context)
                .asBitmap()
                .load(item.snapshotImage)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        item.resourceImage = resource
                        imageCamera.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {}

                    override fun onLoadStarted(placeholder: Drawable?) {}

                })
        }

    }

    fun stopTimer() {
        // Listeners are removed so the old animator no longer refers to this row or its item.
        timerOffset?.removeAllUpdateListeners()
        timerOffset?.cancel()
        timerOffset = null
    }

    // Reloads the camera snapshot each time the timer runs out
    private fun setTimer(item: Barrier) {

        // With timerOutSeconds = 3 the duration is 3000 ms, and the linear int value reaches 3
        // only on the last frame, so the check below fires once per cycle.
        timerOffset = ValueAnimator.ofInt(timerOutSeconds)
        timerOffset?.duration = (timerOutSeconds * 1000).toLong()
        timerOffset?.interpolator = LinearInterpolator()
        timerOffset?.addUpdateListener { valueAnimator ->

            if (timerOutSeconds - (valueAnimator.animatedValue as Int) <= 0) {
                // The running check ignores ticks after a stop; stopTimer then clears the old
                // animator before updatePhoto installs a new one.
                if (timerOffset != null && timerOffset!!.isRunning) {
                    stopTimer()
                    updatePhoto(item, binding.imageCamera)
                }
            }

        }

        timerOffset?.start()

    }

}
