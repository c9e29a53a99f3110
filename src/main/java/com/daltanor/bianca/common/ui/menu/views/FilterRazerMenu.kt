/*
 * Fixes RazerMenu to FilterType so a layout can declare a filter menu. The one-argument
 * constructor passes null attributes, and the two-argument one passes style 0 to RazerMenu, which
 * builds the child views.
 */
package com.daltanor.bianca.common.ui.menu.views

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.common.ui.menu.enums.FilterType

class FilterRazerMenu : RazerMenu<FilterType> {
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)
}
