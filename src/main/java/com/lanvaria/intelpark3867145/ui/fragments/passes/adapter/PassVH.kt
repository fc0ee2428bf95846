/*
 * Binds one Pass to a pass row: it hides empty sections, formats the guest phone, chooses large or
 * small action buttons, and turns the date strings into weekday labels. The buttons are chosen in
 * two stages: the synchronous code sets a first state, and for a row with a guest phone a block
 * posted to the phone view runs after layout and makes the final choice. Share taps open a system
 * chooser with the pass's SMS template. Remove taps pass the pass id to PassListener.
 */
package com.lanvaria.intelpark3867145.ui.fragments.passes.adapter

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.lanvaria.intelpark3867145.databinding.ItemPassBinding
import com.lanvaria.intelpark3867145.helpers.getNicePhone
import com.lanvaria.intelpark3867145.models.Pass

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import java.util.Locale

class PassVH(
    private val binding: ItemPassBinding,
    val context: Context,
    private val listener: PassListener
): RecyclerView.ViewHolder(binding.root) {

    /**
     * Every visibility is set on each bind, because a recycled holder still carries the previous
     * row's state.
     */
    fun setData(item: Pass) = with(binding){
        textAddress.setText(item.objectName)
        if (item.carNumber.isEmpty()){
            llPlate.visibility = View.GONE
        } else{
            textPlate.text = item.carNumber
            llPlate.visibility = View.VISIBLE
        }

        if (item.code.isEmpty()){
            llBarrierCode.visibility = View.GONE
        } else{
            textBarrierCode.text = item.code
            llBarrierCode.visibility = View.VISIBLE
        }

        // INVISIBLE keeps the buttons' space in the layout while they are hidden, until the code
        // below decides which pair to show.
        imageShare.visibility = View.INVISIBLE
        imageRemove.visibility = View.INVISIBLE
        imageShareSmall.visibility = View.INVISIBLE
        imageRemoveSmall.visibility = View.INVISIBLE

        if (item.phone.isEmpty()){
            llGuestNumber.visibility = View.GONE
            imageShareSmall.visibility = View.GONE
            imageRemoveSmall.visibility = View.GONE
            imageShare.visibility = View.VISIBLE
            imageRemove.visibility = View.VISIBLE
        } else{
            // Only the exact value "7888" is built by hand, giving "+7 (888)"; every other number
            // goes through getNicePhone.
            val phone = if (item.phone == "7888") {
                "+${ item.phone.substring(0, 1) } (${ item.phone.substring(1, 4) })"
            } else {
                getNicePhone(item.phone)
            }
            textGuestNumber.text = phone
           llGuestNumber.visibility = View.VISIBLE
            // Switch to the small buttons when the number doesn't fit its laid-out width
            textGuestNumber.post {
                // The width from layout is compared with the width the text wants when
                // unconstrained. For example, laid out at 200 px but wanting 260 px, the number
                // does not fit, so the small buttons are used.
                val initialWidth = textGuestNumber.measuredWidth
                textGuestNumber.measure( View.MeasureSpec.UNSPECIFIED,  View.MeasureSpec.UNSPECIFIED)
                val widthToCompare = textGuestNumber.measuredWidth
                // A share button shows only with a template to share (see below).
                if (initialWidth < widthToCompare) {
                    imageShareSmall.visibility = if (item.smsTemplate.isEmpty()) View.GONE else View.VISIBLE
                    imageRemoveSmall.visibility = View.VISIBLE
                    imageShare.visibility = View.GONE
                    imageRemove.visibility = View.GONE
                } else{
                    imageShareSmall.visibility = View.GONE
                    imageRemoveSmall.visibility = View.GONE
                    imageShare.visibility = if (item.smsTemplate.isEmpty()) View.GONE else View.VISIBLE
                    imageRemove.visibility = View.VISIBLE
                }
            }
        }

        if (item.smsTemplate.isEmpty()){
            imageShareSmall.visibility = View.GONE
            imageShare.visibility = View.GONE
        } else{
            // This runs before the posted block, so the small remove button is still hidden here
            // and the large share button is shown; for a row with a phone the posted block then
            // overrides the choice.
            if (imageRemoveSmall.isVisible){
                imageShareSmall.visibility = View.VISIBLE
            } else{
                imageShare.visibility = View.VISIBLE
            }
        }

        textStartDate.text = item.from
        textEndDate.text = item.to
        textPassagesLeft.text = item.amount
        val locale = Locale("ru", "RU")
        val dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        // "E" with the Russian locale gives the abbreviated weekday name, which is uppercased
        // below.
        val dayFormat = DateTimeFormatter.ofPattern("E", locale)

        // The from and to strings must match dd.MM.yyyy; otherwise LocalDate.parse throws
        // DateTimeParseException and the bind fails.
        val startDate = LocalDate.parse(textStartDate.text.toString(), dateFormat)
        val endDate = LocalDate.parse(textEndDate.text.toString(), dateFormat)

        textStartTime.text = "${startDate.format(dayFormat).uppercase()}, с 00:00"
        textEndTime.text = "${endDate.format(dayFormat).uppercase()}, до 23:59"

        // Listeners are reattached on every bind so they capture this row's item and not one from
        // an earlier use of the holder.
        imageShare.setOnClickListener { shareCode(item.smsTemplate) }
        imageRemove.setOnClickListener { listener.onRemoveClick(item.id) }
        imageShareSmall.setOnClickListener { shareCode(item.smsTemplate) }
        imageRemoveSmall.setOnClickListener { listener.onRemoveClick(item.id) }
    }

    /**
     * Sends the template as a plain-text ACTION_SEND. Wrapping it in createChooser shows the app
     * picker on every share.
     */
    private fun shareCode(smsTemplate: String){
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Код пропуска")
            putExtra(Intent.EXTRA_TEXT, smsTemplate)
        }
        context.startActivity(
            Intent.createChooser(
            sendIntent, "share"
        ))
    }
}
