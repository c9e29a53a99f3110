/*
 * Builds and updates a settings navigation menu. refreshMenuItems rebuilds the menu with one
 * submenu per group, each holding checkable items with an optional badge view. The update methods
 * walk those submenus to change the firmware badge or the checked item. All badges are inflated
 * from one layout and differ only in their image or visibility. switchFragment moves a nav
 * controller to a destination unless that destination is already current.
 */
package com.daltanor.bianca.m3.settings

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import com.daltanor.bianca.R

internal class NavigationViewHelper(private val layoutInflater: LayoutInflater) {
    /**
     * Each call inflates a new view, with no parent, so one badge view is never shared between
     * menu items.
     */
    private fun getAlertBadge(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.m3_nav_item_badge, null)
            .apply {
                findViewById<ImageView>(R.id.badge).setImageResource(R.drawable.m3_ic_alert_no_controller)
            }
    }

    private fun getInvisibleBadge(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.m3_nav_item_badge, null)
            .apply {
                // INVISIBLE rather than GONE keeps the badge's space in the layout, so rows
                // without an alert stay aligned with rows that have one.
                findViewById<ImageView>(R.id.badge).visibility = View.INVISIBLE
            }
    }

    private fun getUnknownBadge(layoutInflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.m3_nav_item_badge, null)
            .apply {
                findViewById<ImageView>(R.id.badge).setImageResource(R.drawable.m3_ic_alert_unknown_controller)
            }
    }

    private fun addMenuItem(menu: Menu, helper: NavigationViewHelper, groupId: Int, order: Int, item: M3SettingsItem): MenuItem {
        // The item id comes from the settings item, so the later lookups by id find this row, and
        // the index within its group is used as the order.
        return menu.add(groupId, item.itemId, order, item.titleTextResId).apply {
            isCheckable = true
            setIcon(item.iconResId)
            setBadge(helper, this, item)
        }
    }

    private fun setBadge(helper: NavigationViewHelper, menuItem: MenuItem, item: M3SettingsItem) {
        when (item) {
            // Firmware gets no badge here; updateFirmwareUpdateIcon sets one afterwards.
            M3SettingsItem.FIRMWARE -> {}
            M3SettingsItem.NO_CONTROLLER -> {
                menuItem.actionView = helper.getAlertBadge(helper.layoutInflater)
            }
            M3SettingsItem.UNKNOWN_CONTROLLER -> {
                menuItem.actionView = helper.getUnknownBadge(helper.layoutInflater)
            }
            else -> {
                menuItem.actionView = helper.getInvisibleBadge(helper.layoutInflater)
            }
        }
    }

    fun refreshMenuItems(menu: Menu, settingsGroup: List<M3SettingsGroup>, isFirmwareUpdateAvailable: Boolean) {
        // Clearing first means a repeated call replaces the menu instead of appending duplicate
        // groups.
        menu.clear()
        for (group in settingsGroup) {
            val subMenu = menu.addSubMenu(group.groupId, Menu.NONE, Menu.NONE, group.titleTextResId)
            group.items.forEachIndexed { i, item ->
                addMenuItem(subMenu, this, group.groupId, i, item)
            }
        }
    }

    fun switchFragment(navController: androidx.navigation.r, targetNavigationId: Int) {
        val currentDestNavigationId = navController.e()?.C
        if (currentDestNavigationId == targetNavigationId) {
            return // Already the same fragment, no need to navigate again.
        }
        // The id read from e(), or 0 when that is null, is passed to j first, and h then receives
        // the target id and null.
        navController.j(navController.e()?.C ?: 0, true)
        navController.h(targetNavigationId, null)
    }

    fun updateFirmwareUpdateIcon(menu: Menu, show: Boolean) {
        for (i in 0 until menu.size()) {
            val subMenu = menu.getItem(i).subMenu ?: continue
            for (j in 0 until subMenu.size()) {
                val subMenuItem = subMenu.getItem(j)
                // Matching by id finds the firmware row in whichever group holds it. When show is
                // true it gets the alert badge; otherwise it gets an invisible one.
                if (subMenuItem.itemId == M3SettingsItem.FIRMWARE.itemId) {
                    if (show) {
                        subMenuItem.actionView = getAlertBadge(layoutInflater)
                    } else {
                        subMenuItem.actionView = getInvisibleBadge(layoutInflater)
                    }
                }
            }
        }
    }

    fun updateSubMenuCheckedState(menu: Menu, checkedItemId: Int) {
        for (i in 0 until menu.size()) {
            val subMenu = menu.getItem(i).subMenu ?: continue
            for (j in 0 until subMenu.size()) {
                val subMenuItem = subMenu.getItem(j)
                // Every sub item is assigned, so only the matching one ends up checked, and none
                // are checked if no id matches. Top-level items without a submenu are skipped.
                subMenuItem.isChecked = subMenuItem.itemId == checkedItemId
            }
        }
    }
}
