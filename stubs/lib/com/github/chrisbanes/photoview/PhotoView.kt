// Stand-in for chrisbanes' PhotoView: an ImageView zoomed and panned by pinch, double tap and drag.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image matrix is a fit-center base matrix followed by the user's supplementary matrix
 * (zoom 1x..3x and pan). A new image resets the supplementary matrix.
 */
class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    constructor(context: Context) : this(context, null)

    // setImageDrawable runs from the ImageView constructor (android:src) before these exist
    private var ready = false
    private val base = Matrix()
    private val supp = Matrix()
    private val drawn = Matrix()
    private val values = FloatArray(9)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (scale() * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            val factor = target / scale()
            supp.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            supp.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val factor = (if (scale() < MID_SCALE) MID_SCALE else MIN_SCALE) / scale()
            supp.postScale(factor, factor, e.x, e.y)
            apply()
            return true
        }
    })

    init {
        super.setScaleType(ScaleType.MATRIX)
        ready = true
    }

    /** Copies the user's zoom/pan matrix into [matrix]. */
    fun getSuppMatrix(matrix: Matrix) {
        matrix.set(supp)
    }

    /** Replaces the user's zoom/pan matrix. */
    fun setSuppMatrix(matrix: Matrix) {
        supp.set(matrix)
        apply()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (!ready) return
        supp.reset()
        updateBase()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBase()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        parent?.requestDisallowInterceptTouchEvent(scale() > MIN_SCALE)
        return true
    }

    private fun scale(): Float {
        supp.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    private fun updateBase() {
        val d = drawable ?: return
        val vw = width - paddingLeft - paddingRight
        val vh = height - paddingTop - paddingBottom
        if (vw <= 0 || vh <= 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        base.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, vw.toFloat(), vh.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        apply()
    }

    /** Keeps the image covering the view (or centred where smaller) and sets base + supp. */
    private fun apply() {
        val d = drawable ?: return
        val vw = (width - paddingLeft - paddingRight).toFloat()
        val vh = (height - paddingTop - paddingBottom).toFloat()
        drawn.set(base)
        drawn.postConcat(supp)
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawn.mapRect(rect)
        val dx = when {
            rect.width() <= vw -> (vw - rect.width()) / 2 - rect.left
            rect.left > 0 -> -rect.left
            rect.right < vw -> vw - rect.right
            else -> 0f
        }
        val dy = when {
            rect.height() <= vh -> (vh - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < vh -> vh - rect.bottom
            else -> 0f
        }
        supp.postTranslate(dx, dy)
        drawn.postTranslate(dx, dy)
        imageMatrix = drawn
    }

    companion object {
        private const val MIN_SCALE = 1f
        /**
         * With the middle scale equal to the maximum, a double tap here toggles straight between
         * 1x and 3x; PhotoView by default has a middle scale of 1.75 and steps through 1, 1.75 and
         * 3.
         */
        private const val MID_SCALE = 3f
        private const val MAX_SCALE = 3f
    }
}
