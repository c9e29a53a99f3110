/*
 * Extension helpers for Material navigation views and their menus. isCheckable and isChecked read
 * the item's backing data. findInternalRecyclerView returns the first RecyclerView child of a
 * NavigationView. Menu.flatten turns the menu tree into a flat list, and scrollToMenuItem uses an
 * index into that list as the RecyclerView position. runOnceOnGlobalLayout registers a layout
 * listener that removes itself on its first call and then posts the work to the view's queue.
 */
package com.daltanor.bianca.common.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.navigation.NavigationView
import com.daltanor.bianca.common.extension.doOnError
import timber.log.Timber

val NavigationMenuItemView.isCheckable: Boolean
    get() = itemData.isCheckable
val NavigationMenuItemView.isChecked: Boolean
    get() = itemData.isChecked

fun NavigationView.findInternalRecyclerView(): RecyclerView? {
    val menuView = children
    return menuView.filter { it is RecyclerView }.firstOrNull() as RecyclerView?
}

/**
 * ranOnceAlready stops a second run if the callback fires again before removal takes effect. If
 * removal fails, that is only logged and the runnable still runs. The runnable is posted rather
 * than called inside the layout callback, and any exception it throws is logged, not rethrown.
 */
fun ViewTreeObserverSupported.runOnceOnGlobalLayout(view: View, runnable: Runnable) {
    var ranOnceAlready = false
    val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (ranOnceAlready.not()) {
                ranOnceAlready = true

                Timber.v("runOnceOnGlobalLayout: remove $this")
                runCatching {
                    this@runOnceOnGlobalLayout.viewTreeObserver()?.removeOnGlobalLayoutListener(this)
                }.doOnError { Timber.w("runOnceOnGlobalLayout: remove failed $it") }

                Timber.v("runOnceOnGlobalLayout: Running ${runnable.toString()}")
                view.post { runCatching { runnable.run() }.doOnError { Timber.e(it) } }
            }
        }
    }

    viewTreeObserver()?.addOnGlobalLayoutListener(listener)
}

/**
 * Only leaf items are kept: an item that owns a submenu is replaced by that submenu's flattened
 * items, depth first. For example, [A, B(sub: C, D), E] becomes [A, C, D, E]. An empty menu gives
 * an empty list.
 */
fun Menu.flatten(): List<MenuItem> {
    val items = mutableListOf<MenuItem>()
    for (i in 0 until size()) {
        val itemAt = getItem(i)
        if (itemAt.hasSubMenu()) {
            items.addAll(itemAt.subMenu?.flatten() ?: emptyList())
        } else {
            items.add(itemAt)
        }
    }
    return items
}

/**
 * Returns true only when both the internal RecyclerView and a matching item are found. takeIf
 * turns indexOfFirst's -1 into null, so an unknown id scrolls nothing and returns false.
 */
fun NavigationView.scrollToMenuItem(@IdRes menuItemId: Int): Boolean {
    Timber.v("scrollTo: itemId=$menuItemId")
    val flatten = menu.flatten()
    var scrollToPosition = flatten.indexOfFirst { it.itemId == menuItemId }.takeIf { it > -1 }
    var canScroll: Boolean = false
    findInternalRecyclerView()?.let { rv ->
        scrollToPosition?.let { position ->
            Timber.v("scrollTo: position=$position rv=$rv")
            rv.scrollToPosition(position)

            canScroll = true
        }
    }
    return canScroll
}
