/*
 * Specializes BlurMenuButton to SortType options; @JvmOverloads provides the constructor forms
 * that inflating the view from XML needs.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.common.ui.menu.enums.SortType
import com.daltanor.neuron.common.BlurMenuButton

class SortBlurMenuButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlurMenuButton<SortType>(context, attrs, defStyleAttr)
