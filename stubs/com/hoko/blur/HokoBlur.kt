// Stand-in for the HokoBlur library (io.github.hokofly:hoko-blur, not served): the synchronous
// builder API the app calls (with, mode, radius, sampleFactor, forceCopy, processor, blur). The
// blur runs in Kotlin: scale down by the sample factor, three box passes (close to a Gaussian),
// scale back up.
package com.hoko.blur

import android.content.Context
import android.graphics.Bitmap

object HokoBlur {
    const val MODE_BOX = 0
    const val MODE_GAUSSIAN = 1
    const val MODE_STACK = 2

    /**
     * The context is ignored here; the library uses it for its RenderScript scheme.
     */
    @JvmStatic
    fun with(@Suppress("UNUSED_PARAMETER") context: Context) = Builder()

    class Builder {
        private var mode = MODE_STACK
        private var radius = 5
        private var sampleFactor = 5.0f
        private var forceCopy = false

        fun mode(mode: Int) = apply { this.mode = mode }
        fun radius(radius: Int) = apply { this.radius = radius }
        fun sampleFactor(factor: Float) = apply { sampleFactor = factor }
        fun forceCopy(forceCopy: Boolean) = apply { this.forceCopy = forceCopy }
        fun processor() = BlurProcessor(mode, radius, sampleFactor, forceCopy)
    }

    class BlurProcessor(val mode: Int, val radius: Int, val sampleFactor: Float, val forceCopy: Boolean) {
        fun blur(bitmap: Bitmap): Bitmap {
            require(!bitmap.isRecycled) { "You must input an unrecycled bitmap !" }
            if (radius <= 0) return if (forceCopy) bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true) else bitmap
            val w = maxOf(1, (bitmap.width / sampleFactor).toInt())
            val h = maxOf(1, (bitmap.height / sampleFactor).toInt())
            val small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
            val pixels = IntArray(w * h)
            small.getPixels(pixels, 0, w, 0, 0, w, h)
            // Here Gaussian and stack modes both run three box passes, and box mode runs one. The
            // library runs true Gaussian and stack kernels, so the results differ.
            repeat(if (mode == MODE_BOX) 1 else 3) {
                boxPass(pixels, w, h, radius, horizontal = true)
                boxPass(pixels, w, h, radius, horizontal = false)
            }
            small.setPixels(pixels, 0, w, 0, 0, w, h)
            return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        }

        /** One moving-average pass along rows or columns, per ARGB channel. */
        private fun boxPass(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
            val len = if (horizontal) w else h
            val lines = if (horizontal) h else w
            val line = IntArray(len)
            for (l in 0 until lines) {
                for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
                for (i in 0 until len) {
                    var a = 0; var rr = 0; var g = 0; var b = 0
                    val from = maxOf(0, i - r); val to = minOf(len - 1, i + r)
                    for (j in from..to) {
                        val c = line[j]
                        a += c ushr 24; rr += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    }
                    val n = to - from + 1
                    px[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
                }
            }
        }
    }
}
