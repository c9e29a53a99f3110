package com.daltanor.bianca.ui.custom

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.extension.isLowTierDevice
import timber.log.Timber

class ImageView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Off by default on low-tier devices; then animatable drawables are neither stopped nor
     * restarted here.
     */
    var isAutoStartAnimatableImageResource = !BiancaApplication.appContext.isLowTierDevice()

    // Stops an animatable drawable before the image changes and restarts it afterwards
    private fun autoStartImageResource(task: () -> Unit) {
        // Read before task runs, so stop acts on the drawable shown before the change; start acts
        // on the drawable shown after it.
        val drawable = getDrawable()
        val isDrawableAnimatable = drawable is Animatable
        if (isDrawableAnimatable && isAutoStartAnimatableImageResource) {
            // A failing stop or start is only logged; the image change still runs.
            kotlin
                .runCatching {
                    (drawable as Animatable).stop()
                }.onFailure { Timber.w(it) }
        }
        task()
        val newDrawable = getDrawable()
        if (newDrawable is Animatable && isAutoStartAnimatableImageResource) {
            kotlin
                .runCatching {
                    newDrawable.start()
                }.onFailure { Timber.w(it) }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        autoStartImageResource {
            super.setImageDrawable(drawable)
        }
    }

    override fun setImageResource(resId: Int) {
        autoStartImageResource {
            super.setImageResource(resId)
        }
    }
}
