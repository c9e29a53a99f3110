/*
 * BottomBarMenu calls these on its host activity, passing its menu id with each call.
 */
package com.daltanor.bianca.ui.custom

interface BottomBarMenuListener {

    fun onBottomBarMenuCancel(menuId: String)
    fun onBottomBarMenuDismiss(menuId: String)
    fun onBottomBarMenuItemCheckedOrClicked(
        menuId: String,
        item: BottomBarMenuItem,
        checked: Boolean?
    )
}
