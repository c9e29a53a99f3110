/*
 * Holds the list of (item, name) pairs and the current selection. Each tap builds a fresh
 * PopupMenu from the list, and a pick is checked by the listener before the selection and title
 * change. setItemObjects does not change the selection.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.PopupMenu
import com.daltanor.bianca.databinding.M3DropdownButtonViewBinding

/**
 * A button showing the selected item's name; a tap (or [showMenu]) opens a popup of all items.
 * Picking one calls the item-clicked listener, and the shown name follows when it returns true.
 */
class M3DropdownButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = M3DropdownButtonViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * A pair's index in this list is its menu item id, which is how a pick is mapped back to its
     * item.
     */
    private var items: List<Pair<Any?, CharSequence>> = emptyList()
    private var onItemClicked: ((Any?) -> Boolean)? = null

    /**
     * Changes only through setSelectedItem, whether it is called directly or after an accepted
     * pick.
     */
    var selectedItem: Any? = null
        private set

    init {
        binding.ddbvClickableLayout.setOnClickListener { showMenu() }
    }

    fun setItemObjects(items: List<Pair<Any?, CharSequence>>) {
        this.items = items
    }

    fun setSelectedItem(item: Any?, name: CharSequence) {
        selectedItem = item
        binding.ddbvTvTitle.text = name
    }

    fun setOnItemClickedListener(listener: ((Any?) -> Boolean)?) {
        onItemClicked = listener
    }

    fun showMenu() {
        // With no items there is no popup to open.
        if (items.isEmpty()) return
        PopupMenu(context, binding.ddbvClickableLayout).apply {
            // The index serves as both the item id and the order, so the menu keeps the list's
            // order.
            items.forEachIndexed { index, (_, name) -> menu.add(0, index, index, name) }
            setOnMenuItemClickListener { menuItem ->
                val (item, name) = items[menuItem.itemId]
                // Only an explicit false from the listener keeps the old selection. A true result,
                // or no listener at all (invoke gives null), selects the pick.
                if (onItemClicked?.invoke(item) != false) setSelectedItem(item, name)
                // Reports the click as handled.
                true
            }
        }.show()
    }
}
