/*
 * Gallery list that only inherits FocusableRecyclerView; @JvmOverloads generates the one-, two-
 * and three-argument constructors that Android layout inflation can call.
 */
package com.daltanor.bianca.ui.detail

import android.content.Context
import android.util.AttributeSet
import com.daltanor.bianca.common.ui.focusable.FocusableRecyclerView

class GameGalleryRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FocusableRecyclerView(context, attrs, defStyleAttr)
