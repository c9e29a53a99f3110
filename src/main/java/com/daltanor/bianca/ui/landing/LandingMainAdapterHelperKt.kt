/*
 * Helpers for landing list items' focus effects and for reading RecyclerView children without
 * throwing. applyFocusEffect and resetFocusEffect scale an item, set its focus indicator alpha and
 * lower or restore the elevation of its root view, falling back to the item itself.
 */
package com.daltanor.bianca.ui.landing

import android.view.View
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.resetScale
import com.daltanor.bianca.common.extension.scaleEquallyByWidth

/**
 * Elevation drops as focusProgress rises: at 0.25 it is 75% of landing_page_item_elevation, at 1
 * or more it is 0.
 */
internal fun View.applyFocusEffect(focusProgress: Float, viewExtraScale: Float) {
    scaleEquallyByWidth(viewExtraScale)
    findFocusRect()?.alpha = focusProgress
    (findRoot() ?: this).elevation = dimenResToPx(R.dimen.landing_page_item_elevation) * (1f - focusProgress).coerceIn(0f, 1f)
}

internal fun View.resetFocusEffect() {
    // Both the inner root and the item are reset, since scaling may have been applied to either.
    findViewById<View>(R.id.root)?.resetScale()
    resetScale()
    findFocusRect()?.alpha = 0f
    (findRoot() ?: this).elevation = dimenResToPx(R.dimen.landing_page_item_elevation)
}

internal val View.viewToScale get() = findViewById<View>(R.id.root) ?: this

internal fun View.findFocusRect() = findViewById<View?>(R.id.focusIndicator)
internal fun View.findMask() = findViewById<View?>(R.id.mask)
/**
 * Uses the view itself when its id is root, otherwise searches inside it.
 */
internal fun View.findRoot() = if (id == R.id.root) this else findViewById<View?>(R.id.root)

/**
 * An exception from getChildAt becomes null.
 */
internal fun RecyclerView.getChildAtOrNull(index: Int): View? {
    return runCatching { getChildAt(index) }.getOrNull()
}

internal fun RecyclerView.getChildViewHolderOrNull(child: View): RecyclerView.ViewHolder? {
    return runCatching { getChildViewHolder(child) }.getOrNull()
}

/**
 * Pairs each holder with its child index, not its adapter position; children with no holder are
 * skipped.
 */
internal fun RecyclerView.getViewHolders() = (0 until childCount).mapNotNull {
    val child = getChildAtOrNull(it)
    val holder = child?.let { c -> getChildViewHolderOrNull(c) }
    holder?.to(it)
}

/**
 * The predicate gets each child and its adapter position, which is RecyclerView.NO_POSITION (-1)
 * for a child without one.
 */
internal fun RecyclerView.resetScaleForChildren(predicate: (View, Int) -> Boolean) {
    val views = iterator()
    for(v in views) {
        if (predicate(v, getChildAdapterPosition(v))) {
            v.resetFocusEffect()
        }
    }

}
