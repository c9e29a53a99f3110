package com.daltanor.bianca.ui.landing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.hoko.blur.HokoBlur
import com.daltanor.bianca.common.BiancaDebugTree
import timber.log.Timber

/**
 * Blur a bitmap using HokoBlur utility
 *
 * @param context application context source
 * @param sampleFactor downscale factor applied before blurring, at least 1
 * @param radiusDp blur radius
 */
fun Bitmap.blur(context: Context, sampleFactor: Float = 7.0f, radiusDp: Int = 25): Bitmap =
	HokoBlur.with(context.applicationContext)
		.mode(HokoBlur.MODE_GAUSSIAN)
		.radius(radiusDp)
		// Factors below 1 are clamped to 1, so the bitmap is never sampled up before blurring.
		.sampleFactor(if (sampleFactor < 1.0f) 1.0f else sampleFactor)
		.forceCopy(false)
		.processor()
		// Scale down, blur, then scale back up: factor 7 shrinks the bitmap by 7 and restores it.
		.blur(this)

/**
 * The bitmap is recycled, so it must not be drawn anywhere else afterwards.
 */
fun ImageView.clearImageDrawable() {
	val bg = drawable
	if (bg != null) {
		if (bg is BitmapDrawable) {
			bg.bitmap?.recycle()
		} else if (bg is TransitionDrawable) {
			bg.resetTransition()

			(bg.current as? BitmapDrawable)?.bitmap?.recycle()
		} else {
			val msg = "Cannot clearBackgroundImage. drawable class was ${bg.javaClass.simpleName}"
			Timber.tag(BiancaDebugTree.LogTag.Vv.tag).v(msg)
		}
	}
	// Detaches the recycled bitmap so the view never draws it.
	setImageBitmap(null)
}
