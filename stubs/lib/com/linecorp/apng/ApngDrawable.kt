// Stand-in for the LINE APNG library's ApngDrawable: decodes an APNG's frames and animates them.
package com.linecorp.apng

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.annotation.RawRes
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.zip.CRC32

/**
 * Shows one fully composed frame at a time and moves to the next one after that frame's delay
 * while running. numPlays from acTL (0 = forever) bounds the number of loops.
 */
class ApngDrawable private constructor(
    private val frames: List<Bitmap>,
    private val delays: LongArray,
    private val numPlays: Int
) : Drawable(), Animatable, Runnable {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var index = 0
    private var loops = 0
    private var running = false

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(frames[index], null, bounds, paint)
    }

    override fun getIntrinsicWidth() = frames[0].width

    override fun getIntrinsicHeight() = frames[0].height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun isRunning() = running

    override fun start() {
        if (running || frames.size < 2) return
        running = true
        loops = 0
        scheduleSelf(this, SystemClock.uptimeMillis() + delays[index])
    }

    override fun stop() {
        running = false
        unscheduleSelf(this)
    }

    /** Advances one frame; scheduled through the host view's callback. */
    override fun run() {
        if (!running) return
        if (index == frames.size - 1) {
            loops++
            if (numPlays in 1..loops) {
                running = false
                return
            }
        }
        index = (index + 1) % frames.size
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + delays[index])
    }

    private class Frame(
        val width: Int, val height: Int, val x: Int, val y: Int,
        val delay: Long, val dispose: Int, val blend: Int
    ) {
        val data = ByteArrayOutputStream()
    }

    companion object {
        private const val PNG_SIGNATURE = -0x76afb1b8f2f5e5f6L // 89 50 4E 47 0D 0A 1A 0A

        /** Reads the raw resource; a plain PNG gives a single still frame. */
        @JvmStatic
        fun decode(res: Resources, @RawRes id: Int): ApngDrawable {
            val bytes = res.openRawResource(id).use { it.readBytes() }
            val buf = ByteBuffer.wrap(bytes)
            // Input that is not a PNG or cannot be decoded fails with IOException in this stub,
            // whereas the library's decode reports decoding failures as ApngException.
            if (bytes.size < 8 || buf.getLong(0) != PNG_SIGNATURE) throw IOException("Not a PNG")
            var ihdr = ByteArray(0)
            val shared = ByteArrayOutputStream() // PLTE, tRNS, gAMA... before the first IDAT
            val frames = ArrayList<Frame>()
            var numPlays = 0
            var seenIdat = false
            var pos = 8
            while (pos + 8 <= bytes.size) {
                val len = buf.getInt(pos)
                val type = String(bytes, pos + 4, 4, Charsets.US_ASCII)
                val start = pos + 8
                when (type) {
                    "IHDR" -> ihdr = bytes.copyOfRange(start, start + len)
                    "acTL" -> numPlays = buf.getInt(start + 4)
                    "fcTL" -> frames += Frame(
                        buf.getInt(start + 4), buf.getInt(start + 8),
                        buf.getInt(start + 12), buf.getInt(start + 16),
                        delayMs(buf.getShort(start + 20).toInt() and 0xFFFF, buf.getShort(start + 22).toInt() and 0xFFFF),
                        bytes[start + 24].toInt(), bytes[start + 25].toInt()
                    )
                    // IDAT before any fcTL is the default image, which is not part of the animation
                    "IDAT" -> { seenIdat = true; frames.lastOrNull()?.data?.write(bytes, start, len) }
                    "fdAT" -> frames.last().data.write(bytes, start + 4, len - 4)
                    "IEND" -> break
                    else -> if (!seenIdat) writeChunk(shared, type, bytes, start, len)
                }
                pos = start + len + 4
            }
            if (frames.isEmpty()) {
                val still = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IOException("Cannot decode PNG")
                return ApngDrawable(listOf(still), longArrayOf(0), 0)
            }

            val header = ByteBuffer.wrap(ihdr)
            val composed = Bitmap.createBitmap(header.getInt(0), header.getInt(4), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(composed)
            val clear = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
            val source = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
            val bitmaps = ArrayList<Bitmap>()
            for (f in frames) {
                val png = framePng(bytes, ihdr, shared, f)
                val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size) ?: throw IOException("Cannot decode APNG frame")
                val previous = if (f.dispose == 2) composed.copy(Bitmap.Config.ARGB_8888, false) else null
                canvas.drawBitmap(bitmap, f.x.toFloat(), f.y.toFloat(), if (f.blend == 0) source else null)
                bitmap.recycle()
                bitmaps += composed.copy(Bitmap.Config.ARGB_8888, false)
                when (f.dispose) {
                    1 -> canvas.drawRect(f.x.toFloat(), f.y.toFloat(), (f.x + f.width).toFloat(), (f.y + f.height).toFloat(), clear)
                    2 -> canvas.drawBitmap(previous!!, 0f, 0f, source)
                }
            }
            return ApngDrawable(bitmaps, LongArray(frames.size) { frames[it].delay }, numPlays)
        }

        private fun delayMs(num: Int, den: Int): Long =
            maxOf(num * 1000L / (if (den == 0) 100 else den), 10L)

        /** A standalone PNG: the IHDR with the frame's size, the shared chunks and the frame data. */
        private fun framePng(file: ByteArray, ihdr: ByteArray, shared: ByteArrayOutputStream, f: Frame): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(file, 0, 8)
            val header = ihdr.copyOf()
            ByteBuffer.wrap(header).putInt(0, f.width).putInt(4, f.height)
            writeChunk(out, "IHDR", header, 0, header.size)
            shared.writeTo(out)
            val data = f.data.toByteArray()
            writeChunk(out, "IDAT", data, 0, data.size)
            writeChunk(out, "IEND", ByteArray(0), 0, 0)
            return out.toByteArray()
        }

        private fun writeChunk(out: ByteArrayOutputStream, type: String, data: ByteArray, off: Int, len: Int) {
            val typeBytes = type.toByteArray(Charsets.US_ASCII)
            val crc = CRC32().apply { update(typeBytes); update(data, off, len) }
            out.write(ByteBuffer.allocate(8).putInt(len).put(typeBytes).array())
            out.write(data, off, len)
            out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
        }
    }
}
