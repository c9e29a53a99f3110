/*
 * Extension helpers for a RecyclerView. The visibility checks compare on-screen rectangles and
 * treat a zero-area rectangle as not visible. The decoration helpers pick decorations with a
 * predicate, and removal gathers every match before removing any.
 */
package com.daltanor.bianca.common.ui.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.common.extension.globalVisibleRect
import com.daltanor.bianca.common.extension.globalVisibleRectWithActualSize
import com.daltanor.bianca.common.extension.isZeroArea

/**
 *
 * 判断指定[adapterPosition]的[RecyclerView]的[RecyclerView.Adapter]的item是否在RecyclerView中完全显示，包括[RecyclerView.Adapter]中的其他控件
 *
 */
fun RecyclerView.isItemViewFullyVisible(adapterPosition: Int): Boolean {
    val itemViewNullable = layoutManager?.findViewByPosition(adapterPosition)
    // False when there is no layout manager or no laid-out view at that position.
    return itemViewNullable?.let { isItemViewFullyVisible(it) } ?: false
}

/**
 *
 * 判断[itemView]是否在RecyclerView中完全显示，包括[itemView]子控件
 *
 */
fun RecyclerView.isItemViewFullyVisible(itemView: View): Boolean {
    val rvRect = globalVisibleRect().takeUnless { it.isZeroArea }
    val itemRect = itemView.globalVisibleRectWithActualSize().takeUnless { it.isZeroArea }
    // True only when both rectangles have area and the list's rectangle wholly contains the
    // item's.
    return itemRect != null && rvRect?.contains(itemRect) == true
}

/**
 *
 * 返回该[RecyclerView]的满足过滤器[filter]的[RecyclerView.ItemDecoration]列表
 * @see removeItemDecorationByFilter
 * @see getItemDecorations
 *
 */
inline fun <reified T : RecyclerView.ItemDecoration> RecyclerView.filterItemDecoration(
    filter: (RecyclerView.ItemDecoration) -> Boolean
) = mutableListOf<T>().apply {
    for (i in 0 until itemDecorationCount) {
        val item = getItemDecorationAt(i)
        if (filter(item)) {
            // The filter must accept only decorations of type T, since with a reified T this cast
            // throws ClassCastException for any other type.
            add(item as T)
        }
    }
}.toList()

/**
 *
 * 返回该[RecyclerView]的满足过滤器[filter]的[RecyclerView.ItemDecoration]列表
 * @see removeItemDecorationByFilter
 *
 */
fun RecyclerView.getItemDecorations(
    filter: (RecyclerView.ItemDecoration) -> Boolean
): List<RecyclerView.ItemDecoration> {
    val arr = mutableListOf<RecyclerView.ItemDecoration>()
    for (i in 0 until itemDecorationCount) {
        getItemDecorationAt(i)
            .takeIf { filter(it) }
            ?.also { arr.add(it) }
    }
    return arr
}

/**
 *
 * 移除该[RecyclerView]的满足过滤器[filter]的[RecyclerView.ItemDecoration]
 * @see getItemDecorations
 *
 */
fun RecyclerView.removeItemDecorationByFilter(
    filter: (RecyclerView.ItemDecoration) -> Boolean
) {
    // The matches are gathered first, so removing them does not change itemDecorationCount while
    // it is being looped over.
    getItemDecorations(filter).forEach {
        removeItemDecoration(it)
    }
}
