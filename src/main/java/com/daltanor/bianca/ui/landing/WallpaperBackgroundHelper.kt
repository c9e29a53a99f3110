package com.daltanor.bianca.ui.landing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.google.android.gms.internal.auth.f
import com.hoko.blur.processor.c
import com.hoko.blur.util.BitmapUtil
import com.daltanor.bianca.common.BiancaDebugTree
import timber.log.Timber

/**
 * Blur a bitmap using HokoBlur utility
 *
 * @param context application context source
 * @param sampleFactor downscale factor applied before blurring, at least 1
 * @param radiusDp blur radius
 */
fun Bitmap.blur(context: Context, sampleFactor: Float = 7.0f, radiusDp: Int = 25): Bitmap {
	context.applicationContext
	val blurBuild = com.hoko.blur.processor.b()
	blurBuild.a = 2
	blurBuild.b = 5
	blurBuild.c = 5.0f
	blurBuild.d = false
	com.hoko.blur.task.a.a_3
	blurBuild.a = 1
	blurBuild.b = radiusDp
	// Factors below 1 are clamped to 1, so the bitmap is never sampled up before blurring.
	blurBuild.c = if (sampleFactor < 1.0f) 1.0f else sampleFactor
	blurBuild.d = false
	val processor: com.hoko.blur.processor.a = c(blurBuild)
	f.i("You must input an unrecycled bitmap !", !isRecycled)
	var packedBlur = this
	if (processor.d_2) {
		packedBlur = packedBlur.copy(packedBlur.config, true)
	}
	// Example: factor 7 shrinks the bitmap by 7, blurs it, then scales it by 1/7 ≈ 0.143, which
	// restores the size.
	if (processor.a > 0) {
		val factor = processor.c_2
		// Scale down, blur in place, then scale back up
		val scaled = BitmapUtil.a(packedBlur, factor)
		processor.a(scaled)
		packedBlur = BitmapUtil.a(scaled, 1.0f / factor)
	}
	return packedBlur
}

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
