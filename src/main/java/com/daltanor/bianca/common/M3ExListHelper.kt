/*
 * Gives list rows rounded pill backgrounds and ripples according to their place in a group: top
 * for the first, bottom for the last, mid in between, single for a lone row. The list version
 * filters out rows treated as hidden. It then finds each remaining row's pill_background view,
 * which is either the row or a descendant, and applies corners by its index among visible rows.
 * setPreferencePaddingAndMargin replaces those drawables with a transparent selector, item padding
 * and a divider-height margin.
 */
package com.daltanor.bianca.common

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.ancestors
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.setForegroundResource
import com.daltanor.bianca.common.extension.setOnlyMargin
import kotlin.math.roundToInt

/**
 * With familySize 3, position 0 gets top, 1 gets mid and 2 gets bottom. With familySize 1,
 * position 0 is both first and last, so it gets single. A position outside 0 to familySize minus 1
 * gets mid.
 */
fun View.updateCorners(position: Int, familySize: Int) {
  val isFirst = position == 0
  val isLast = position == familySize - 1
  this.updateCorners(isFirst, isLast)
}

/**
 * Returns the group itself when it carries the pill_background id, otherwise searches its
 * descendants. The result is null when none is found.
 */
fun ViewGroup.pillBackground(): View? =
  if (id != R.id.pill_background) findViewById(R.id.pill_background) else this
/**
 * Returns null when the binding root is not a ViewGroup.
 */
fun ViewBinding.pillBackground(): View? = (this.root as? ViewGroup)?.pillBackground()

fun View.updateCorners(isFirst: Boolean, isLast: Boolean) {
  if (isFirst) {
    if (isLast) {
      // same first & last
      setSinglePillCorners()
    } else {
      setTopPillCorners()
    }
  } else {
    if (isLast) {
      setBottomPillCorners()
    } else {
      setMidPillCorners()
    }
  }
}

fun List<View>.updateCorners() = applyPillCorners(*this.toTypedArray())

private fun applyPillCorners(vararg preferences: View) {
  // Hidden rows are removed before indexing, so rows A, B and C with B hidden give A top corners
  // and C bottom corners.
  val visiblePreferences = preferences.filter { isPillVisible(it) }

  for ((index, preference) in visiblePreferences.withIndex()) {
    (preference as? ViewGroup)?.pillBackground()?.apply {
      updateCorners(index, visiblePreferences.size)
    }
  }
}

/**
 * Only direct children are checked, unlike pillBackground, which searches the whole subtree.
 */
fun ViewGroup.hasDirectPillBackground(): Boolean = children.any { it.id == R.id.pill_background }

private fun isPillVisible(view: View): Boolean {
  // isShown fails whenever the view or an ancestor is not VISIBLE or it is not attached. The
  // fallback accepts the row when it and every ancestor pass isVisibleForPillBackground.
  if (view.isShown) return true
  if (!isVisibleForPillBackground(view)) return false

  // Any ancestor that is not a View makes the row count as hidden.
  return view.ancestors().all { (it as? View)?.let(::isVisibleForPillBackground) ?: false }
}

private fun isSkipPillVisibilityCheck(view: View): Boolean = view.tag == getStringExt(R.string.skip_pill_visibility_check)

/**
 * A FragmentContainerView, or a view tagged with the skip string, passes whatever its visibility.
 */
private fun isVisibleForPillBackground(view: View): Boolean = view.visibility == View.VISIBLE ||
  isSkipPillVisibilityCheck(view) ||
  view is FragmentContainerView

fun View.setTopPillCorners() {
  setForegroundResource(R.drawable.m3_ex_pill_top_ripple)
  setBackgroundResource(R.drawable.m3_ex_pill_top_background)
}

fun View.setMidPillCorners() {
  setForegroundResource(R.drawable.m3_ex_pill_mid_ripple)
  setBackgroundResource(R.drawable.m3_ex_pill_mid_background)
}

fun View.setBottomPillCorners() {
  setForegroundResource(R.drawable.m3_ex_pill_bottom_ripple)
  setBackgroundResource(R.drawable.m3_ex_pill_bottom_background)
}

fun View.setSinglePillCorners() {
  setForegroundResource(R.drawable.m3_ex_pill_single_ripple)
  setBackgroundResource(R.drawable.m3_ex_pill_single_background)
}

/**
 * Resets the background and foreground, sets the item padding and applies the divider height
 * as a margin, posted to the view's message queue.
 */
fun View.setPreferencePaddingAndMargin() {
  // This runs later on the view's message queue, so the changes are not yet applied when the
  // function returns.
  post {
    background = ContextCompat.getDrawable(context, R.drawable.transparent_selector)
    // Clearing the foreground removes any pill ripple set by the corner helpers.
    foreground = null
    setPadding(
      dimenResToPx(R.dimen.m3_sys_item_padding_start).roundToInt(),
      0,
      dimenResToPx(R.dimen.m3_sys_item_padding_end).roundToInt(),
      0,
    )
    setOnlyMargin(
      null,
      null,
      null,
      resources.getDimensionPixelSize(R.dimen.m3_list_item_divider_height),
    )
  }
}
