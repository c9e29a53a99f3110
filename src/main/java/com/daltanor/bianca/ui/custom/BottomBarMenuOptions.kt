/*
 * Groups the settings needed to show one bottom bar menu, including its anchors, width and items.
 */
package com.daltanor.bianca.ui.custom

import androidx.annotation.ColorInt
import androidx.annotation.Px

class BottomBarMenuOptions(
  val menuId: String,
  val anchorViewIdsChain: IntArray,
  @param:ColorInt
  val backgroundDimColor: Int,
  val type: BottomBarMenuItemType,
  @param:Px
  val widthPx: Int,
  val menuItems: List<BottomBarMenuItem>,
)
