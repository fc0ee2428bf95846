/*
 * Lays out one TextView per title from setItems, each given an equal share of the width, and
 * paints the one at selectedItem with the selected text colour and a rounded background in the
 * selected colour. Colours, text size, corner radius, padding and the starting index are read once
 * from the styled attributes, with defaults for any that are missing. Every write to selectedItem
 * repaints through updateItems.
 */
package com.lanvaria.intelpark3867145.views.segmentedControl

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaria.intelpark3867145.R

/**
 * A row of equal items, one of them selected. A click on another item selects it and calls
 * onItemSelected with its index; setting selectedItem from code does not.
 */
class SegmentedControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val segBackgroundColor: Int
    private val selectedBackgroundColor: Int
    private val textColor: Int
    private val selectedTextColor: Int
    private val textSize: Float
    private val cornersRadius: Float

    var onItemSelected: ((Int) -> Unit)? = null

    var selectedItem = 0
        set(value) {
            field = value
            // During init no children exist yet, so this repaint loops zero times; setItems
            // repaints again once items are added. A value outside 0 until childCount highlights
            // no item.
            updateItems()
        }

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedControlView)
        segBackgroundColor = a.getColor(R.styleable.SegmentedControlView_segBackgroundColor, Color.LTGRAY)
        selectedBackgroundColor = a.getColor(R.styleable.SegmentedControlView_segSelectedItemBackgroundColor, Color.WHITE)
        textColor = a.getColor(R.styleable.SegmentedControlView_segTextColor, Color.BLACK)
        selectedTextColor = a.getColor(R.styleable.SegmentedControlView_segSelectedItemTextColor, Color.BLACK)
        textSize = a.getDimension(R.styleable.SegmentedControlView_segTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics))
        cornersRadius = a.getDimension(R.styleable.SegmentedControlView_segCornersRadius, 0f)
        val padding = a.getDimensionPixelSize(R.styleable.SegmentedControlView_segItemPadding, 0)
        selectedItem = a.getInt(R.styleable.SegmentedControlView_segSelectedItem, 0)
        a.recycle()
        setPadding(padding, padding, padding, padding)
        background = roundRect(segBackgroundColor)
    }

    fun setItems(items: List<String>) {
        removeAllViews()
        items.forEachIndexed { index, title ->
            val item = TextView(context)
            item.text = title
            item.gravity = Gravity.CENTER
            // textSize is already in pixels, from getDimension or the 14 sp default converted
            // above, so it is applied as PX to avoid scaling it twice.
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            item.setOnClickListener {
                // A tap on the current item does nothing, and the setter repaints before the
                // callback runs.
                if (selectedItem != index) {
                    selectedItem = index
                    onItemSelected?.invoke(index)
                }
            }
            // Zero width with weight 1 splits the row evenly: three items each get a third of the
            // width inside the padding.
            addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        updateItems()
    }

    private fun updateItems() {
        for (i in 0 until childCount) {
            val item = getChildAt(i) as TextView
            val selected = i == selectedItem
            item.setTextColor(if (selected) selectedTextColor else textColor)
            item.background = if (selected) roundRect(selectedBackgroundColor) else null
        }
    }

    private fun roundRect(color: Int) = GradientDrawable().apply {
        setColor(color)
        cornerRadius = cornersRadius
    }
}
