/*
 * A ConstraintLayout base that implements Android's Menu, SubMenu and MenuItem interfaces in
 * memory, so subclasses can draw menu content themselves. Top-level items and one level of sub
 * menus are kept in Nv3Menu.items. Every mutation calls notifyMenuChanged. That method restores a
 * checked item from lastSelectedItem and, unless isUpdating is set, posts a single
 * notifyDataSetChanged to the main thread. flatten turns the tree into one list in which each sub
 * menu is followed by its children, and subclasses render that list in notifyDataSetChanged(list).
 * Selection lives only in lastSelectedItem, and each item derives its checked state from it.
 */
package com.daltanor.bianca.common.ui

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ActionProvider
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MenuItem.OnMenuItemClickListener
import android.view.SubMenu
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import okhttp3.internal.toImmutableList
import timber.log.Timber
import java.util.Collections

abstract class BaseNv3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * While true, notifyMenuChanged still restores the checked item but skips scheduling a
     * refresh, so changes made meanwhile stay hidden until notifyDataSetChanged runs.
     */
    var isUpdating = false
    /**
     * The single selection for the whole view, sub menus included; isChecked compares itemIds with
     * it, so every item sharing that itemId reports checked.
     */
    var lastSelectedItem: MenuItem? = null
    /**
     * notifyMenuChanged clears all pending callbacks and messages on this handler before posting,
     * so a burst of changes yields one refresh; anything else posted through viewHandler is
     * dropped too.
     */
    val viewHandler = Handler(Looper.getMainLooper())

    val menu = Nv3Menu()

    /**
     * Runs synchronously; selectItem and unselectItem call this directly, unlike the posted
     * refresh in notifyMenuChanged.
     */
    open fun notifyDataSetChanged() = notifyDataSetChanged(flatten())
    /**
     * Receives the flatten order: Nv3SubMenu entries, each followed by its Nv3MenuItem children,
     * mixed with top-level Nv3MenuItems.
     */
    abstract fun notifyDataSetChanged(list: List<Any>)

    /**
     * Matches on equal itemId, or when both are Nv3MenuItems sharing a non-null variantId: ids 5
     * and 9 with variantId 2 match, while with the argument's variantId null only ids count.
     */
    private fun MenuItem.isEqualOrVariant(it: MenuItem) =
        itemId == it.itemId ||
                (this is Nv3MenuItem && it is Nv3MenuItem && it.variantId != null && this.variantId == it.variantId)

    /**
     * Holds entries typed Any, either Nv3MenuItem or Nv3SubMenu; lookups go through menuItem(), so
     * a sub menu is seen as its header item.
     */
    open inner class Nv3Menu : Menu {

        @Suppress("JoinDeclarationAndAssignment")
        internal var items: MutableList<Any>

        init {
            // Single calls are locked by the wrapper; compound filter or removeAll steps below
            // also take synchronized(items).
            items = Collections.synchronizedList(mutableListOf<Any>())
        }

        // flatten iterates over this result instead of items itself.
        fun immutableMenuItems() = items.toImmutableList()

        // Indexes top-level entries only; a sub menu yields its header item, and an out-of-range
        // index returns null instead of throwing.
        override fun getItem(index: Int): MenuItem? = items.getOrNull(index)?.menuItem()

        // Counts top-level entries; children inside sub menus are not counted.
        override fun size() = items.size

        // groupId, itemId and order stay 0 here, so findItem(0) and removeItem(0) reach every item
        // added this way. setTitle notifies before the item is in the list; the later notify is
        // what makes it appear.
        override fun add(title: CharSequence?) = createMenuItem().apply {
            setTitle(title)
            items.add(this)
            Timber.v("add: ${this@Nv3Menu}")
            notifyMenuChanged()
        }

        // The header item gets the title, is wrapped and linked by createSubMenu, and
        // setHeaderTitle sets the same title again; the wrapper, not the header item, is stored in
        // items.
        override fun addSubMenu(title: CharSequence?) = createMenuItem().apply {
            setTitle(title)
        }.let { item ->
            createSubMenu(item).apply {
                setHeaderTitle(title)
            }
        }.also { menu ->
            items.add(menu)
            Timber.v("addSubMenu: $this")
            notifyMenuChanged()
        }

        // Resolves the string through this view's resources before delegating.
        override fun add(titleRes: Int) = add(resources.getString(titleRes))

        // order is only stored; entries keep insertion order and are never sorted by it.
        override fun add(groupId: Int, itemId: Int, order: Int, title: CharSequence?) = createMenuItem().apply {
            this.groupId = groupId
            this.itemId = itemId
            this.order = order
            setTitle(title)
            items.add(this)
            Timber.v("add: ${this@Nv3Menu}")
            notifyMenuChanged()
        }

        override fun addSubMenu(titleRes: Int) = createMenuItem().apply {
            setTitle(titleRes)
        }.let { item ->
            createSubMenu(item).apply {
                setHeaderTitle(titleRes)
            }
        }.also { menu ->
            items.add(menu)
            Timber.v("addSubMenu: $this")
            notifyMenuChanged()
        }

        override fun add(groupId: Int, itemId: Int, order: Int, titleRes: Int) = createMenuItem().apply {
            this.groupId = groupId
            this.itemId = itemId
            this.order = order
            setTitle(resources.getString(titleRes))
            items.add(this)
            Timber.v("add: ${this@Nv3Menu}")
            notifyMenuChanged()
        }

        override fun addSubMenu(groupId: Int, itemId: Int, order: Int, title: CharSequence?) = createMenuItem().apply {
            this.groupId = groupId
            this.itemId = itemId
            this.order = order
            setTitle(title)
        }.let { item ->
            createSubMenu(item).apply {
                setHeaderTitle(title)
            }
        }.also { menu ->
            items.add(menu)
            Timber.v("addSubMenu: $this")
            notifyMenuChanged()
        }

        override fun addSubMenu(groupId: Int, itemId: Int, order: Int, titleRes: Int) = createMenuItem().apply {
            this.groupId = groupId
            this.itemId = itemId
            this.order = order
            setTitle(titleRes)
        }.let { item ->
            createSubMenu(item).apply {
                setHeaderTitle(titleRes)
            }
        }.also { menu ->
            items.add(menu)
            Timber.v("addSubMenu: $this")
            notifyMenuChanged()
        }

        private fun createMenuItem() = Nv3MenuItem()

        // Links both ways: the sub menu keeps its header item and the item's subMenu points back,
        // which makes hasSubMenu true for headers.
        private fun createSubMenu(menuItem: Nv3MenuItem) = Nv3SubMenu(menuItem).apply {
            menuItem.subMenu = this
        }

        // No intent-based items are created; always reports 0 added.
        override fun addIntentOptions(
            groupId: Int,
            itemId: Int,
            order: Int,
            caller: ComponentName?,
            specifics: Array<out Intent>?,
            intent: Intent?,
            flags: Int,
            outSpecificItems: Array<out MenuItem>?
        ) = 0

        override fun clear() {
            items.clear()
            notifyMenuChanged()
        }

        override fun close() = Unit

        // Searches top-level entries and sub menu headers only, so items inside a sub menu are not
        // found; with duplicate ids the first in insertion order wins.
        override fun findItem(id: Int) = items.firstOrNull { it.menuItem()?.itemId == id }?.menuItem()

        override fun hasVisibleItems() = items.any { it.menuItem()?.isVisible ?: false }

        override fun isShortcutKey(keyCode: Int, event: KeyEvent?) = false

        override fun performIdentifierAction(id: Int, flags: Int) = false

        override fun performShortcut(keyCode: Int, event: KeyEvent?, flags: Int) = false

        // A sub menu whose header is in the group is removed together with all its children.
        override fun removeGroup(groupId: Int) {
            synchronized(items) { items.removeAll { it.menuItem()?.groupId == groupId } }
            notifyMenuChanged()
        }

        override fun removeItem(id: Int) {
            synchronized(items) { items.removeAll { it.menuItem()?.itemId == id } }
            notifyMenuChanged()
        }

        // exclusive is ignored. Matches are collected under the lock, then changed outside it, and
        // each item setter posts its own notification as well.
        override fun setGroupCheckable(group: Int, checkable: Boolean, exclusive: Boolean) {
            synchronized(items) { items.filter { it.menuItem()?.groupId == group } }
                .forEach { it.menuItem()?.isCheckable = checkable }
            notifyMenuChanged()
        }

        override fun setGroupEnabled(group: Int, enabled: Boolean) {
            synchronized(items) { items.filter { it.menuItem()?.groupId == group } }
                .forEach { it.menuItem()?.isEnabled = enabled }
            notifyMenuChanged()
        }

        override fun setGroupVisible(group: Int, visible: Boolean) {
            synchronized(items) { items.filter { it.menuItem()?.groupId == group } }
                .forEach { it.menuItem()?.isVisible = visible }
            notifyMenuChanged()
        }

        @Suppress("EmptyFunctionBlock")
        override fun setQwertyMode(isQwerty: Boolean) {

        }

        // Lists entries through their toString: item titles, or nested brackets for sub menus.
        override fun toString(): String {
            return "(Menu${hashCode()}=[${items.joinToString()}])"
        }
    }

    /**
     * Keeps its own items list; flatten reads only this one level, so items added here show up
     * right after the sub menu entry.
     */
    inner class Nv3SubMenu(val menuItem: Nv3MenuItem) : Nv3Menu(), SubMenu {

        /**
         * Returns the header item that stands for this sub menu in the parent list.
         */
        override fun getItem() = menuItem

        /**
         * Sets the header item's small icon; the item setter already notifies, and the second call
         * only replaces the pending posted refresh.
         */
        override fun setIcon(icon: Drawable?) = let {
            menuItem.icon = icon
            notifyMenuChanged()
            this
        }

        override fun setHeaderTitle(title: CharSequence?) = let {
            menuItem.setTitle(title)
            notifyMenuChanged()
            this
        }

        override fun setHeaderTitle(titleRes: Int) = let {
            menuItem.setTitle(titleRes)
            notifyMenuChanged()
            this
        }

        override fun setHeaderIcon(icon: Drawable?) = let {
            menuItem.icon = icon
            notifyMenuChanged()
            this
        }

        override fun setHeaderIcon(iconRes: Int) = let {
            menuItem.setIcon(iconRes)
            notifyMenuChanged()
            this
        }

        /**
         * Header views are not stored; the call is a no-op.
         */
        override fun setHeaderView(view: View?) = this

        override fun setIcon(iconRes: Int) = let {
            menuItem.setIcon(iconRes)
            notifyMenuChanged()
            this
        }

        // Nested sub menus are not supported
        override fun addSubMenu(title: CharSequence?): Nothing = error("not supported")

        /**
         * error throws IllegalStateException, so callers adding a nested sub menu fail instead of
         * getting a menu.
         */
        override fun addSubMenu(groupId: Int, itemId: Int, order: Int, title: CharSequence?): Nothing =
            error("not supported")

        override fun addSubMenu(titleRes: Int): Nothing = error("not supported")

        override fun addSubMenu(groupId: Int, itemId: Int, order: Int, titleRes: Int): Nothing =
            error("not supported")

        /**
         * The header is the sub menu's item in the parent list, so nothing is cleared.
         */
        override fun clearHeader() = Unit

        override fun toString(): String {
            return "(${menuItem.getTitle()}=[${items.joinToString()}])"
        }

    }

    /**
     * Describes an icon source by URL, drawable or resource id, with optional placeholder ids;
     * which one is used is left to subclasses.
     */
    class Nv3MenuItemIcon(
        val url: String? = null,
        val drawable: Drawable? = null,
        @DrawableRes
        val resourceId: Int? = null,
        val loadingPlaceholder: Int? = null,
        val errorPlaceholder: Int? = null,
    )

    inner class Nv3MenuItem : MenuItem {

        /**
         * Set only by createSubMenu; non-null marks this item as a sub menu header.
         */
        internal var subMenu: SubMenu? = null
        internal var groupId = 0
        internal var itemId = 0
        internal var order = 0
        internal var menuItemClickListener: OnMenuItemClickListener? = null
        private var title: CharSequence? = null
        private var titleCondensed: CharSequence? = null
        /**
         * New items start checkable, enabled and visible.
         */
        private var isCheckable = true
        private var isEnabled = true
        private var isVisible = true

        /**
         * Lets the selection move to a different itemId: notifyMenuChanged checks the first item
         * sharing the last selection's variantId.
         */
        var variantId: Int? = null

        /**
         * Stored for subclasses to render; getIcon never reads it.
         */
        internal var largeIcon: Nv3MenuItemIcon? = null
        internal var smallIcon: Nv3MenuItemIcon? = null
        private var subtitle: CharSequence? = null

        override fun collapseActionView(): Boolean {
            return false
        }

        override fun expandActionView(): Boolean {
            return false
        }

        override fun getActionProvider(): Nothing? {
            return null
        }

        override fun getActionView(): Nothing? {
            return null
        }

        /**
         * Fixed values; the shortcut setters ignore their arguments, so these never change.
         */
        override fun getAlphabeticShortcut(): Char {
            return 'a'
        }

        override fun getGroupId(): Int {
            return groupId
        }

        /**
         * Only drawable-based small icons come back; after setIcon(iconRes) or a URL icon this
         * returns null.
         */
        override fun getIcon(): Drawable? {
            return smallIcon?.drawable
        }

        override fun getItemId(): Int {
            return itemId
        }

        override fun getIntent(): Nothing? {
            return null
        }

        override fun getMenuInfo(): Nothing? {
            return null
        }

        override fun getNumericShortcut(): Char {
            return '0'
        }

        override fun getOrder(): Int {
            return order
        }

        override fun getSubMenu(): SubMenu? {
            return subMenu
        }

        override fun getTitle(): CharSequence? {
            return title
        }

        override fun getTitleCondensed(): CharSequence? {
            return titleCondensed
        }

        override fun hasSubMenu(): Boolean {
            return subMenu != null
        }

        override fun isActionViewExpanded(): Boolean {
            return false
        }

        override fun isCheckable(): Boolean {
            return isCheckable
        }

        /**
         * Example: after lastSelectedItem with itemId 7 is chosen, every item with itemId 7 is
         * checked; with no selection, null never equals an itemId, so it is false.
         */
        override fun isChecked(): Boolean {
            return lastSelectedItem?.itemId == itemId
        }

        override fun isEnabled(): Boolean {
            return isEnabled
        }

        override fun isVisible(): Boolean {
            return isVisible
        }

        override fun setActionProvider(actionProvider: ActionProvider?): Nv3MenuItem {
            return this
        }

        override fun setActionView(resId: Int): Nv3MenuItem {
            return this
        }

        override fun setActionView(view: View?): Nv3MenuItem {
            return this
        }

        override fun setAlphabeticShortcut(alphaChar: Char): Nv3MenuItem {
            return this
        }

        override fun setCheckable(checkable: Boolean) =
            apply {
                isCheckable = checkable
                notifyMenuChanged()
            }


        /**
         * true selects and refreshes synchronously; false clears the selection only when this
         * item's itemId is the one selected.
         */
        override fun setChecked(checked: Boolean) =
            apply {
                if (checked) selectItem(this) else unselectItem(this)
            }


        override fun setEnabled(enabled: Boolean) =
            apply {
                isEnabled = enabled
                notifyMenuChanged()
            }

        override fun setIcon(icon: Drawable?) =
            apply {
                smallIcon = Nv3MenuItemIcon(drawable = icon)
                notifyMenuChanged()
            }

        override fun setIcon(iconRes: Int) =
            apply {
                smallIcon = Nv3MenuItemIcon(resourceId = iconRes)
                notifyMenuChanged()
            }

        override fun setIntent(intent: Intent?): Nv3MenuItem {
            return this
        }

        override fun setNumericShortcut(numericChar: Char): Nv3MenuItem {
            return this
        }

        override fun setOnActionExpandListener(listener: MenuItem.OnActionExpandListener?): Nv3MenuItem {
            return this
        }

        /**
         * Stored for subclasses to call; nothing here invokes it.
         */
        override fun setOnMenuItemClickListener(listener: OnMenuItemClickListener?) =
            apply {
                menuItemClickListener = listener
                notifyMenuChanged()
            }

        override fun setShortcut(numericChar: Char, alphaChar: Char): Nv3MenuItem {
            return this
        }

        /**
         * Unlike the other setters this returns Unit, not the item.
         */
        @SuppressLint("RestrictedApi")
        override fun setShowAsAction(actionEnum: Int) = Unit

        override fun setShowAsActionFlags(actionEnum: Int): Nv3MenuItem {
            return this
        }

        fun setLargeIcon(largeIcon: Nv3MenuItemIcon?) =
            apply {
                this.largeIcon = largeIcon
                notifyMenuChanged()
            }

        fun setSmallIcon(smallIcon: Nv3MenuItemIcon?) =
            apply {
                this.smallIcon = smallIcon
                notifyMenuChanged()
            }

        fun setSubtitle(subtitle: CharSequence?) =
            apply {
                this.subtitle = subtitle
                notifyMenuChanged()
            }

        fun getSubtitle(): CharSequence? {
            return subtitle
        }

        override fun setTitle(title: CharSequence?) =
            apply {
                this.title = title
                notifyMenuChanged()
            }

        override fun setTitleCondensed(title: CharSequence?) =
            apply {
                titleCondensed = title
                notifyMenuChanged()
            }

        /**
         * Resolves the id through the view's resources right away, so the title stays a fixed
         * string.
         */
        override fun setTitle(title: Int) =
            apply {
                this.title = resources.getString(title)
                notifyMenuChanged()
            }

        override fun setVisible(visible: Boolean) =
            apply {
                isVisible = visible
                notifyMenuChanged()
            }

        /**
         * An untitled item prints as an empty string.
         */
        override fun toString(): String {
            return title?.toString() ?: ""
        }
    }

    /**
     * Example: lastSelectedItem had itemId 3 and variantId 1, and the menu is rebuilt with itemId
     * 4 and variantId 1. Nothing is checked, so the item with id 4 gets isChecked=true, which
     * calls selectItem and refreshes at once. If lastSelectedItem is not an Nv3MenuItem, nothing
     * is restored.
     */
    fun notifyMenuChanged() {
        flatten().let { flattenedItems ->
            flattenedItems.filterIsInstance<Nv3MenuItem>().apply {
                // When nothing is checked, check the item matching the last selection or its variant
                if (none { it.isChecked }) {
                    (lastSelectedItem as? Nv3MenuItem)?.let { item ->
                        firstOrNull { it.isEqualOrVariant(item) }?.apply {
                            isChecked = true
                        }
                    }
                }
            }
        }
        // The refresh is posted, not run, so setters called back to back on any thread collapse
        // into one notifyDataSetChanged on the main thread.
        if (!isUpdating) {
            viewHandler.removeCallbacksAndMessages(null)
            viewHandler.post {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Example: [A, Sub(B, C), D] becomes [A, Sub, B, C, D]. Children that are not Nv3MenuItem are
     * dropped, and the result is a new read-only list on each call.
     */
    fun flatten(): List<Any> {
        return mutableListOf<Any>().also { result ->
            menu.immutableMenuItems().forEach { item ->
                when (item) {
                    is Nv3SubMenu -> {
                        result.add(item)
                        // The sub menu's own list is read directly, with no snapshot taken.
                        result.addAll(item.items.filterIsInstance<Nv3MenuItem>())
                    }
                    is Nv3MenuItem ->
                        result.add(item)
                }
            }
        }.toList()
    }

    /**
     * Replaces any previous selection; the old item's isChecked turns false with no extra call.
     */
    fun selectItem(menuItem: MenuItem) {
        lastSelectedItem = menuItem
        notifyDataSetChanged()
    }

    /**
     * Compares itemIds, so unselecting any item sharing the selected id clears the selection.
     */
    fun unselectItem(menuItem: MenuItem) {
        if (lastSelectedItem?.itemId == menuItem.itemId) {
            lastSelectedItem = null
            notifyDataSetChanged()
        }
    }

    /**
     * Maps a list entry to the MenuItem used for ids, groups and flags; a sub menu maps to its
     * header item, and any other type maps to null, so predicates treat it as a non-match.
     */
    internal fun Any.menuItem() = when (this) {
        is MenuItem -> this
        is Nv3SubMenu -> menuItem
        else -> null
    }
}
