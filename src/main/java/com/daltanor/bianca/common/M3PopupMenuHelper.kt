/*
 * Builds and shows a popup menu as a PopupWindow holding a RecyclerView of MenuItem rows, placed
 * next to an anchor view. createAndShow measures one inflated row to estimate the popup height. It
 * passes the anchor's global position and the popup size to a PopupPosition, adds the returned
 * offsets to the anchor's top-left corner, and shows the window there with the returned gravity
 * and animation. PopupPosition subclasses only compute offsets, and DropDownOrFloatUp delegates to
 * DropDown or FloatUp depending on the space below the anchor.
 */
package com.daltanor.bianca.common

import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getScreenResolution
import com.daltanor.bianca.common.extension.measureSize
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.M3PopupWindowBinding
import kotlin.math.roundToInt

object M3PopupMenuHelper {

    /**
     * One row of the menu; item is the caller's value, carried through to the click callback
     * together with its text and icons.
     */
    open class MenuItem<T : Any>(
        val item: T,
        val text: CharSequence,
        val actionStartIcon: Drawable? = null,
        val actionEndIcon: Drawable? = null
    ) {
        /**
         * Tick form: a ticked row gets ic_tick as its end icon and no start icon, and an unticked
         * row gets no icons.
         */
        constructor(item: T, text: CharSequence, isTicked: Boolean) : this(
            item, text,
            actionEndIcon = if (isTicked) getDrawableEx(R.drawable.ic_tick) else null
        )

        val hasActionEndIcon get() = actionEndIcon != null

        /**
         * Rebuilds through the tick constructor, so the copy keeps item and text but drops any
         * start icon, and any end icon becomes ic_tick; by default a row that has an end icon
         * stays ticked.
         */
        fun copy(isTicked: Boolean = hasActionEndIcon): MenuItem<T> = MenuItem(item, text, isTicked)
    }

    /**
     * Each variant turns the anchor's global position, the anchor size and the popup size into
     * offsets from the anchor's top-left corner, plus a gravity and an animation style.
     */
    sealed class PopupPosition {

        abstract fun getPopupProperties(
            anchorGlobalX: Int,
            anchorGlobalY: Int,
            anchorWidth: Int,
            anchorHeight: Int,
            popupWindowWidth: Int,
            popupWindowHeight: Int
        ): PopupProperties

        /**
         * Below the anchor with right edges aligned: a 48 px anchor, a 200 px wide popup and an 8
         * px gap give offsetX -152 and offsetY 48 + 8 = 56.
         */
        data class DropDown(val anchorGapSpacingPx: Int = defaultAnchorGapSpacingPx) : PopupPosition() {
            override fun getPopupProperties(
                anchorGlobalX: Int,
                anchorGlobalY: Int,
                anchorWidth: Int,
                anchorHeight: Int,
                popupWindowWidth: Int,
                popupWindowHeight: Int
            ): PopupProperties = PopupProperties(
                anchorWidth - popupWindowWidth,
                anchorHeight + anchorGapSpacingPx,
                gravity = Gravity.TOP.or(Gravity.START),
                R.style.RnPopupWindowAnimation_DropDown
            )
        }

        data class DropDownOrFloatUp(val anchorGapSpacingPx: Int = defaultAnchorGapSpacingPx) : PopupPosition() {
            override fun getPopupProperties(
                anchorGlobalX: Int,
                anchorGlobalY: Int,
                anchorWidth: Int,
                anchorHeight: Int,
                popupWindowWidth: Int,
                popupWindowHeight: Int
            ): PopupProperties {
                val realScreenHeight = BiancaApplication.appContext.getScreenResolution().y
                // The popup fits below if its bottom stays within the screen height from
                // getScreenResolution: y 1500, anchor 48, popup 400 and gap 8 give 1956, which on
                // a 1920 px screen falls back to FloatUp.
                val isDownSpaceEnough = anchorGlobalY + anchorHeight + popupWindowHeight + anchorGapSpacingPx <= realScreenHeight
                return (if (isDownSpaceEnough) DropDown(anchorGapSpacingPx) else FloatUp(anchorGapSpacingPx)).run {
                    getPopupProperties(anchorGlobalX, anchorGlobalY, anchorWidth, anchorHeight, popupWindowWidth, popupWindowHeight)
                }
            }
        }

        /**
         * Above the anchor with right edges aligned: a 300 px tall popup with an 8 px gap gives
         * offsetY -308, so the popup's bottom ends 8 px above the anchor's top.
         */
        data class FloatUp(val anchorGapSpacingPx: Int = defaultAnchorGapSpacingPx) : PopupPosition() {
            override fun getPopupProperties(
                anchorGlobalX: Int,
                anchorGlobalY: Int,
                anchorWidth: Int,
                anchorHeight: Int,
                popupWindowWidth: Int,
                popupWindowHeight: Int
            ): PopupProperties = PopupProperties(
                anchorWidth - popupWindowWidth, (popupWindowHeight + anchorGapSpacingPx) * -1,
                gravity = Gravity.TOP.or(Gravity.START),
                R.style.RnPopupWindowAnimation_PushUp
            )
        }

        /**
         * Left of the anchor with tops aligned: offsetX is minus the popup width minus the gap, so
         * the popup's right edge ends the gap's width before the anchor's left edge.
         */
        data class LeftDropDown(val anchorGapSpacingPx: Int = defaultAnchorGapSpacingPx) : PopupPosition() {
            override fun getPopupProperties(
                anchorGlobalX: Int,
                anchorGlobalY: Int,
                anchorWidth: Int,
                anchorHeight: Int,
                popupWindowWidth: Int,
                popupWindowHeight: Int
            ): PopupProperties = PopupProperties(
                popupWindowWidth * -1 - anchorGapSpacingPx, 0,
                gravity = Gravity.TOP.or(Gravity.START),
                R.style.RnPopupWindowAnimation_DropDownFromEnd
            )
        }

        /**
         * Left of the anchor, centred vertically on it: a 300 px popup and a 48 px anchor give
         * offsetY -252 / 2 = -126, and odd differences truncate toward zero.
         */
        data class LeftDropDownCenterVertical(val anchorGapSpacingPx: Int = defaultAnchorGapSpacingPx) : PopupPosition() {
            override fun getPopupProperties(
                anchorGlobalX: Int,
                anchorGlobalY: Int,
                anchorWidth: Int,
                anchorHeight: Int,
                popupWindowWidth: Int,
                popupWindowHeight: Int
            ): PopupProperties = PopupProperties(
                popupWindowWidth * -1 - anchorGapSpacingPx, (popupWindowHeight - anchorHeight) * -1 / 2,
                gravity = Gravity.TOP.or(Gravity.START),
                R.style.RnPopupWindowAnimation_DropDownFromEnd
            )
        }
    }

    /**
     * Result of a PopupPosition; the offsets are added to the anchor's global top-left, and
     * gravity and animationStyle go to the PopupWindow.
     */
    class PopupProperties(
        val offsetX: Int,
        val offsetY: Int,
        val gravity: Int,
        val animationStyle: Int
    )

    /**
     * Padding above and below the list, read again from resources on each access.
     */
    private val popupWindowBackgroundVerticalPaddingPx get() = dimenResToPx(R.dimen.margin_2x).roundToInt()

    /**
     * Shows the popup at once and returns it. When menuItemAdapter is given, it is used as is and
     * onMenuItemClicked is never attached; otherwise a default adapter calls it and dismisses the
     * popup when it returns true.
     */
    fun <T : Any> createAndShow(
        anchorView: View,
        popupPosition: PopupPosition,
        menuItems: List<MenuItem<T>>,
        menuItemAdapter: BaseDataAdapter<MenuItem<T>>? = null,
        onMenuItemClicked: (MenuItem<T>, M3PopupMenuAdapter<T>) -> Boolean,
    ): PopupWindow {
        // alias so the adapter's own onMenuItemClicked does not hide the callback
        val _onMenuItemClicked = onMenuItemClicked

        val menuItemWidth = dimenResToPx(R.dimen.m3_popup_window_menu_item_width).roundToInt()

        /**
         * Row height comes from one throwaway row: the layout's root TextView, or else its first
         * direct TextView child, gets the first item's text and is measured. If no TextView is
         * found, the estimated dimension is used; with a TextView present, an empty menuItems list
         * makes first() throw.
         */
        val menuItemHeight = run {
            // inflate & measure an item view
            val measureCustomItemView = LayoutInflater
                .from(anchorView.context)
                .inflate(R.layout.m3_popup_window_menu_item, anchorView.parent as? ViewGroup /*as root layout*/, false)
            val menuItemView = (measureCustomItemView as? TextView) ?: (measureCustomItemView as? ViewGroup)
                ?.children
                ?.filterIsInstance<TextView>()
                ?.firstOrNull()
            menuItemView?.let {
                it.text = menuItems.first().text
                it.measureSize().height
            } ?: dimenResToPx(R.dimen.m3_popup_window_menu_item_height_estimated).roundToInt()/*estimated*/
        }

        /**
         * Assumes every row is as tall as the measured one: 16 px padding, 48 px rows and 4 items
         * give 32 + 192 = 224.
         */
        val backgroundViewHeight = popupWindowBackgroundVerticalPaddingPx * 2 + menuItemHeight * menuItems.size

        val context = anchorView.context
        val binding = M3PopupWindowBinding.inflate(LayoutInflater.from(anchorView.context), null, false)
        /**
         * Screen coordinates of the anchor's visible part; its top-left is the point the offsets
         * are applied to.
         */
        val anchorRect = Rect().also { anchorView.getGlobalVisibleRect(it) }
        val location = Point(anchorRect.left, anchorRect.top)
        val popupProperties = popupPosition.getPopupProperties(
            anchorGlobalX = location.x,
            anchorGlobalY = location.y,
            anchorWidth = anchorView.width,
            anchorHeight = anchorView.height,
            popupWindowWidth = menuItemWidth,
            popupWindowHeight = backgroundViewHeight
        )
        location.x += popupProperties.offsetX
        location.y += popupProperties.offsetY

        val popupWindow = PopupWindow(context).apply {
            contentView = binding.root
            elevation = dimenResToPx(R.dimen.margin_4x)
            width = ViewGroup.LayoutParams.WRAP_CONTENT//not LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT//not LayoutParams.MATCH_PARENT
            // Focusable so the popup takes input focus while shown, and the null background leaves
            // any background to the inflated content.
            isFocusable = true
            setBackgroundDrawable(null)
            animationStyle = popupProperties.animationStyle
            binding.rv.run {
                layoutManager = LinearLayoutManager(/*context*/context, LinearLayoutManager.VERTICAL, /*reverseLayout*/false)
                val adapter = menuItemAdapter ?: object : M3PopupMenuAdapter<T>() {
                    override fun onMenuItemClicked(item: MenuItem<*>) {
                        // The unchecked cast matches the menuItems list handed to this adapter
                        // below.
                        @Suppress("UNCHECKED_CAST")
                        if (_onMenuItemClicked(item as MenuItem<T>, this)) {
                            this@apply.dismissSafely()
                        }
                    }
                }
                this.adapter = adapter
                adapter.setData(menuItems)
            }
            // Every PopupPosition yields TOP|START gravity, so the shifted x and y are measured
            // from the top-left.
            showAtLocation(anchorView, popupProperties.gravity, location.x, location.y)
        }
        return popupWindow
    }

    /**
     * Looks up the list by the rv id, the same RecyclerView that createAndShow filled.
     */
    fun PopupWindow.findRecyclerView() = contentView.findViewById<RecyclerView>(R.id.rv)

    /**
     * Default gap between the anchor and the popup, read again from resources on each access.
     */
    val defaultAnchorGapSpacingPx get() = dimenResToPx(R.dimen.margin_1x).roundToInt()
}

/**
 * Null-safe dismiss that swallows any exception from dismiss(); it returns null for a null
 * receiver and otherwise the Result of the call.
 */
fun PopupWindow?.dismissSafely() = this?.runCatching { dismiss() }
