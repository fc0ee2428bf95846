/*
 * Feeds a list of AccountPlace items, fixed at construction, to a RecyclerView by overriding the
 * hooks of RecyclerViewAdapterBase. createView inflates a row and wraps it in AccountPlaceVH, and
 * setModel binds a model through AccountPlaceVH.setPlace.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanvaria.intelpark3867145.databinding.ItemAccountPlaceBinding
import com.lanvaria.intelpark3867145.models.AccountPlace
import com.lanvaria.intelpark3867145.ui.RecyclerViewAdapterBase

class AccountPlacesAdapter constructor(
    val context: Context,
    private val listener: AccountPlaceListener,
    places: List<AccountPlace>
) : RecyclerViewAdapterBase<AccountPlace, AccountPlaceVH>() {

    init {
        // The constructor's list is loaded once here, and nothing else in this class adds items.
        addAll(places)
    }

    override fun initViewHolder(holder: AccountPlaceVH) {}

    override fun setModel(holder: AccountPlaceVH, model: AccountPlace) {
        holder.setPlace(model)
    }

    override fun createView(parent: ViewGroup, viewType: Int): AccountPlaceVH {
        // attachToRoot is false because RecyclerView attaches the row itself; the holder gets the
        // adapter's context, which it uses only to look up colors.
        val binding = ItemAccountPlaceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AccountPlaceVH(binding, context, listener)
    }
}
