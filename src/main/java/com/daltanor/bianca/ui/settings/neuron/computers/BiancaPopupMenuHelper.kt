/*
 * Builds a focusable popup menu beside an anchor view, shows it at once and returns the window so
 * the caller can keep or dismiss it. The anchor's on-screen rectangle sets the position, which is
 * then shifted by the offsets. One row is inflated for each menu item. A row click goes to the
 * caller's callback, and the window closes only when that callback returns true. MenuItem pairs
 * the caller's payload with an optional icon resource and a label.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.databinding.LayoutBiancaMenuBinding
import com.daltanor.bianca.databinding.LayoutBiancaMenuitemBinding
import kotlin.math.roundToInt

object BiancaPopupMenuHelper {

    fun <T> create(
        anchorView: View,
        xOffset: Int = 0,
        yOffset: Int = 0,
        menuItems: List<MenuItem<T>>,
        onMenuItemClicked: (MenuItem<T>) -> Boolean
    ): PopupWindow {
        val ctx = anchorView.context
        val inflater = LayoutInflater.from(anchorView.context)
        val binding = LayoutBiancaMenuBinding.inflate(inflater, null, false)

        // The popup starts from the anchor's bottom-left corner on screen, so by default it opens
        // just below the anchor.
        val localPoint = Rect().let {
            anchorView.getGlobalVisibleRect(it)
            Point(it.left, it.bottom)
        }

        // Shift the popup left by its own width so it ends at the anchor's left edge
        localPoint.apply {
            // Example: anchor left 500, xOffset 10, popup width 240.4 px rounded to 240, gives x =
            // 500 + 10 - 240 = 270.
            x = (localPoint.x + xOffset + (dimenResToPx(R.dimen.popup_window_width) * -1).roundToInt())
            y += yOffset
        }

        val window = PopupWindow(ctx).apply {
            contentView = binding.root
            elevation = dimenResToPx(R.dimen._16dp)
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Being focusable lets the popup take key and D-pad input away from the screen beneath
            // it.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(getColorExt(R.color.settings_selected_category_background)))
            animationStyle = R.style.PopupWindowAnimation
        }

        // Clears any rows in the inflated container, so only the rows added below are shown.
        binding.llMenuItems.removeAllViews()
        menuItems.forEachIndexed { index, menuItem ->
            binding.llMenuItems.apply {
                val menuItemBinding = LayoutBiancaMenuitemBinding.inflate(inflater, null, false)
                this.addView(
                    menuItemBinding.root.apply {
                        this.setCompoundDrawablesWithIntrinsicBounds(menuItem.icon?.let { getDrawableEx(it) }, null, null, null)
                        this.text = menuItem.text
                        this.setOnClickListener {
                            // A false return leaves the menu open, for example so another item can
                            // be picked.
                            if (onMenuItemClicked(menuItem)) {
                                window.dismissSafely()
                            }
                        }
                        // Only the first row asks for focus by default, so key navigation starts
                        // at the top of the list.
                        if (index == 0) this.setFocusedByDefault(true)
                    }
                )
            }
        }

        // START or TOP makes the x and y values offsets from the top-left corner.
        window.showAtLocation(
            anchorView,
            Gravity.START or Gravity.TOP,
            localPoint.x,
            localPoint.y
        )

        return window
    }

    class MenuItem<T>(val item: T, val icon: Int? = null, val text: CharSequence)
}
