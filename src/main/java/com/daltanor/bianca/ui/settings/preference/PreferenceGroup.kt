/*
 * Adds nothing to LinearLayout; it is the common type that SimplePreferenceGroup looks for among
 * its children.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class PreferenceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
