/*
 * Fixes RazerMenu to SortType so a layout can declare a sort menu. The shorter constructors pass
 * null attributes or style 0 to RazerMenu.
 */
package com.daltanor.bianca.common.ui.menu.views

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.common.ui.menu.enums.SortType

class SortRazerMenu : RazerMenu<SortType> {
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)
}
