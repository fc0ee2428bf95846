/*
 * Binds one AccountPlace to a list row by showing its name and, only when individual payment
 * equals 1, its balance in rubles, colored by whether that balance is zero.
 */
package com.lanvaria.intelpark3867145.ui.fragments.account.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lanvaria.intelpark3867145.R
import com.lanvaria.intelpark3867145.databinding.ItemAccountPlaceBinding
import com.lanvaria.intelpark3867145.models.AccountPlace

class AccountPlaceVH(
    private val binding: ItemAccountPlaceBinding,
    val context: Context,
    val listener: AccountPlaceListener
) : RecyclerView.ViewHolder(binding.root) {

    fun setPlace(place: AccountPlace) {
        binding.textAddress.text = place.name

        if (place.individualPayment == 1) {
            binding.textBalance.visibility = View.VISIBLE
            binding.textBalance.text = "${place.balance} ₽"
            // Spaces are stripped before parsing, so "1 250.50" becomes 1250.50 and gets the
            // primary color, while "0" or "0.00" gets tertiary; a balance that is not a number
            // makes toFloat throw.
            if (place.balance.replace(" ", "").toFloat() == 0.0f)
                binding.textBalance.setTextColor(context.resources.getColor(R.color.tertiary))
            else binding.textBalance.setTextColor(context.resources.getColor(R.color.primary))
        } else binding.textBalance.visibility = View.GONE
    }

}
