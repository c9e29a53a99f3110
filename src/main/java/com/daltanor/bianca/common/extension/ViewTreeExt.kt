package com.daltanor.bianca.common.extension

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.view.children

/** The parents of this view, nearest first, up to the root. */
fun View.ancestors(): Sequence<ViewParent> = generateSequence(parent) { it.parent }

/** The nearest ancestor of type [T] matching [predicate], or null. */
inline fun <reified T : View> View.firstAncestorOrNull(predicate: (T) -> Boolean = { true }): T? =
    ancestors().filterIsInstance<T>().firstOrNull(predicate)

/** All views under this group, depth first in layout order (the group itself excluded). */
private fun ViewGroup.descendantSequence(): Sequence<View> = children.flatMap { child ->
    sequenceOf(child) + ((child as? ViewGroup)?.descendantSequence() ?: emptySequence())
}

/** The first view under this group, in layout order, matching [predicate]. */
fun ViewGroup.firstDescendantOrNull(predicate: (View) -> Boolean): View? = descendantSequence().firstOrNull(predicate)

/** The last view under this group, in layout order, matching [predicate]. */
fun ViewGroup.lastDescendantOrNull(predicate: (View) -> Boolean): View? = descendantSequence().lastOrNull(predicate)
