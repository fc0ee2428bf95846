/*
 * Binds CameraShort items to inflated camera rows and gives each CameraVH the adapter's context,
 * the shared ApngDrawable and the click listener, so every row gets the same animation and the
 * same callback.
 */
package com.lanvaria.intelpark3867145.ui.fragments.cameras.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaria.intelpark3867145.databinding.ItemCameraBinding
import com.lanvaria.intelpark3867145.models.CameraShort
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase
import com.linecorp.apng.ApngDrawable

class CamerasAdapter(
    val context: Context,
    val drawable: ApngDrawable,
    private val listener: CamerasListener,
    items: List<CameraShort>
) :
    RecyclerViewAdapterBase<CameraShort, CameraVH>() {

    init {
        // Hands the constructor's items to the base adapter, so the list holds them from
        // construction on.
        addAll(items)
    }

    override fun setModel(holder: CameraVH, model: CameraShort) {
        holder.setData(model)
    }

    override fun createView(parent: ViewGroup, viewType: Int): CameraVH {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        val binding = ItemCameraBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CameraVH(binding, context, drawable, listener)
    }

    override fun initViewHolder(holder: CameraVH) {
    }
}
