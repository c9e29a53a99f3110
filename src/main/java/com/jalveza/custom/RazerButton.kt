package com.jalveza.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.button.MaterialButton

/**
 * The app's text button with an optional icon; [setState] enables or disables it.
 */
open class RazerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {

    fun setState(enabled: Boolean) {
        isEnabled = enabled
    }
}
