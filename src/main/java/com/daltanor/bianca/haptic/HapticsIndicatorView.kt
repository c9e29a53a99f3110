/*
 * Container for the overlay window. It inflates the haptics layout into itself, makes itself and
 * its image non-clickable and non-focusable, and clips the image to its outline. The overlay reads
 * isDismissing to decide whether to reuse it.
 */
package com.daltanor.bianca.haptic

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R

class HapticsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val image: ImageView by lazy {
        findViewById(R.id.iv_haptics_indicator)
    }

    var isDismissing: Boolean = false

    init {
        inflate(context, R.layout.layout_demo_haptics, this)

        isClickable = false
        isFocusable = false
        image.isClickable = false
        image.isFocusable = false
        image.clipToOutline = true
    }
}
