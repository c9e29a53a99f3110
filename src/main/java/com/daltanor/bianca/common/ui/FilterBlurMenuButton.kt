/*
 * Binds the generic blur menu button to the filter type, with the usual view constructors so it
 * can be declared in layouts.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.common.ui.menu.enums.FilterType
import com.daltanor.neuron.common.BlurMenuButton

class FilterBlurMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlurMenuButton<FilterType>(context, attrs, defStyleAttr)
