/*
 * Binds one camera row: the camera and object names, a click that hands the item to the listener,
 * and a snapshot fetched with Glide while the injected APNG animation plays in the progress view
 * until the fetch ends.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvaria.intelpark3867145.databinding.ItemCameraBinding
import com.lanvaria.intelpark3867145.models.CameraShort
import com.linecorp.apng.ApngDrawable

class CameraVH(
    private val binding: ItemCameraBinding,
    val context: Context,
    private val drawable: ApngDrawable,
    private val listener: CamerasListener
) : RecyclerView.ViewHolder(binding.root) {

    fun setData(item: CameraShort) {
        with(binding) {
            textTitle.text = item.camName
            textAddress.text = item.objectName
            cardRoot.setOnClickListener { listener.onItemClick(item) }

            // The loader shows until the camera's snapshot arrives.
            progress.setImageDrawable(drawable)
            progress.visibility = View.VISIBLE
            drawable.start()
            // Both the disk cache and the memory cache are skipped, so every bind decodes the
            // snapshot from its source again instead of showing a stored copy.
            Glide.with(context)
                .asBitmap()
                .load(item.snapshot)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        videoView.setImageBitmap(resource)
                        progress.visibility = View.GONE
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        progress.visibility = View.GONE
                    }
                })
        }
    }
}
