/*
 * A RecyclerView that reads its first-item space and inter-item space from the FocusableList
 * styleable and builds its own layout from them: a FocusSnapHelper, a VariableWidthLayoutManager
 * and a FocusMarginItemDecoration, all built from the same two values. Setting an adapter builds
 * this layout if the current layout manager is not a HorizontalFocusLayoutManager, and changing
 * either space rebuilds it. Focus progress, snap position and smooth scrolling go to the layout
 * manager only when it is a HorizontalFocusLayoutManager; otherwise they do nothing.
 */
package com.daltanor.bianca.common.ui.focusable

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dp
import com.daltanor.bianca.common.ui.recyclerview.removeItemDecorationByFilter
import timber.log.Timber

open class FocusableRecyclerView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : RecyclerView(context, attr, style) {
    var firstSpace: Float = 0f
        private set
    var space: Float = 0f
        private set

    init {
        context.theme
            .obtainStyledAttributes(attr, R.styleable.FocusableList, style, 0).run {
                try {
                    // Sizes are read as whole pixels and stored as Float; dp(74) and dp(20) are
                    // used when the attributes are absent.
                    firstSpace = getDimensionPixelSize(0, dp(74)).toFloat()
                    space = getDimensionPixelSize(1, dp(20)).toFloat()
                } finally {
                    // Recycling in finally returns the TypedArray even if reading an attribute
                    // throws.
                    recycle()
                }
            }
        // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so it is
        // cleared here and again before each rebuild.
        onFlingListener = null
        itemAnimator = null
    }


    private fun getFocusLayoutManager() = layoutManager as? HorizontalFocusLayoutManager

    private fun reinitLayoutManager() {
        // Removing the old decoration first keeps margins from the previous spacing from adding up
        // with the new ones.
        removeItemDecorationByFilter { it is FocusMarginItemDecoration }
        onFlingListener = null
        val snapHelper: SnapHelper = FocusSnapHelper(space, firstSpace)
        snapHelper.attachToRecyclerView(this)
        // The spaces are truncated to Int here, so 20.7f becomes 20.
        layoutManager =
            VariableWidthLayoutManager(
                this,
                space.toInt(),
                firstSpace.toInt(),
                snapHelper
            )
        addItemDecoration(FocusMarginItemDecoration(space.toInt(), firstSpace.toInt()))
        // The new layout manager reports focus progress to the adapter, as the old one did.
        (adapter as? FocusProgressListener)?.let { getFocusLayoutManager()?.focusProgressListener = it }
    }

    val snapViewPosition: Int?
        get() = getFocusLayoutManager()?.snapViewPosition

    override fun setAdapter(adapter: Adapter<*>?) {
        // The layout is built only when no HorizontalFocusLayoutManager is present, so setting
        // another adapter keeps the existing one.
        if (getFocusLayoutManager() == null) {
            reinitLayoutManager()
        }
        super.setAdapter(adapter)
        if (adapter is FocusProgressListener) {
            getFocusLayoutManager()?.focusProgressListener = adapter
        }
    }

    fun setChildrenFocusProgress(isFocus: Boolean) {
        getFocusLayoutManager()?.setChildrenFocusProgress(isFocus)
    }

    fun setFirstSpacePx(@Px px: Float) {
        Timber.v("setFirstSpacePx: px=$px (existing=$firstSpace)")
        // An equal value skips the rebuild, which would replace the layout manager, snap helper
        // and decoration.
        if (px != firstSpace) {
            firstSpace = px
            reinitLayoutManager()
        }
    }

    fun setSpacePx(@Px px: Float) {
        Timber.v("setSpacePx: px=$px (existing=$space)")
        if (px != space) {
            space = px
            reinitLayoutManager()
        }
    }

    /**
     * This bypasses RecyclerView's own handling; without a HorizontalFocusLayoutManager the call
     * does nothing.
     */
    override fun smoothScrollToPosition(position: Int) {
        getFocusLayoutManager()?.smoothScrollToPosition(this, null, position)
    }
}
