/*
 * Builds and shows a focusable popup menu below an anchor view, with one text row per menu item.
 * The bottom-left corner of the anchor's global visible rectangle is moved left by 195 dp, plus
 * the caller's offsets, before the window is shown at that position. Clicking a row passes its
 * MenuItem to the callback, and the popup closes only when the callback returns true. The first
 * row gets default focus.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.graphics.Point
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.dpToPx
import com.daltanor.bianca.databinding.M3DevicePopupMenuBinding
import com.daltanor.bianca.databinding.M3DevicePopupMenuItemBinding

import kotlin.math.roundToInt

object M3BiancaPopupMenuHelper {
    fun <T> create(
        anchorView: View,
        xOffset: Int = 0,
        yOffset: Int = 0,
        menuItems: List<MenuItem<T>>,
        onMenuItemClicked: (MenuItem<T>) -> Boolean
    ): PopupWindow {
        val context = anchorView.context
        val layoutInflater = LayoutInflater.from(anchorView.context)
        val binding = M3DevicePopupMenuBinding.inflate(layoutInflater, null, false)

        val anchorViewRect = Rect()
        val popupMenuPosition = anchorView.let {
            it.getGlobalVisibleRect(anchorViewRect)

            // Anchor at bottom left of view
            Point(anchorViewRect.left, anchorViewRect.bottom)
        }

        // Offset start position to left
        popupMenuPosition.x = popupMenuPosition.x + xOffset + (dpToPx(195f) * -1).roundToInt()
        popupMenuPosition.y = popupMenuPosition.y + yOffset

        val popupWindow = PopupWindow(context).also {
            it.contentView = binding.root

            it.elevation = dimenResToPx(R.dimen.margin_4x)
            it.width = WindowManager.LayoutParams.WRAP_CONTENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.isFocusable = true
            it.setBackgroundDrawable(null)

            it.animationStyle = R.style.PopupWindowAnimation
        }

        binding.llMenuItems.run {
            // Clears any views the inflated layout already holds, so only the given items appear.
            removeAllViews()

            menuItems.forEachIndexed { index, menuItem ->
                addView(
                    M3DevicePopupMenuItemBinding.inflate(layoutInflater, null, false).root.also { tvMenuItem ->
                        tvMenuItem.text = menuItem.text
                        tvMenuItem.setOnClickListener {
                            if (onMenuItemClicked(menuItem)) {
                                // When the callback returns false, the menu stays open, for
                                // example for a click the caller handles without closing it.
                                popupWindow.dismissSafely()
                            }
                        }

                        if (index == 0) {
                            tvMenuItem.setFocusedByDefault(true)
                        }
                    }
                )
            }
        }

        popupWindow.showAtLocation(
            anchorView,
            Gravity.TOP or Gravity.START,
            popupMenuPosition.x,
            popupMenuPosition.y
        )

        return popupWindow
    }

    /**
     * Pairs the caller's value with its display text, and the click callback receives this whole
     * object back.
     */
    class MenuItem<T>(val item: T, val text: CharSequence)
}
