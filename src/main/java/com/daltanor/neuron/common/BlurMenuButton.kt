/*
 * A ConstraintLayout with an image that opens a dropdown popup menu built from a
 * SortAndFilterMenuState and reports the picked value through a callback. setupItems stores the
 * state and callback, and it must run before showDropdownMenu, because both are lateinit and
 * reading them earlier throws. Each showDropdownMenu call rebuilds the entries from the current
 * state and marks the one equal to currentType. It also dismisses any popup still held, so at most
 * one is tracked at a time. Choosing an entry updates the selection marks in the popup's adapter
 * and then invokes the callback.
 */
package com.daltanor.neuron.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.M3PopupMenuHelper
import com.daltanor.bianca.common.dismissSafely
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.menu.SortAndFilterMenuState
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.BlurMenuButtonBinding
import kotlin.math.roundToInt

/**
 * T is the menu value type; it is compared with equals both against currentType and between
 * entries.
 */
abstract class BlurMenuButton<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var clickAction: (T) -> Unit
    private var popupWindow: PopupWindow? = null
    private lateinit var state: SortAndFilterMenuState<T>

    private val binding: BlurMenuButtonBinding = BlurMenuButtonBinding.inflate(LayoutInflater.from(context), this)

    private val btnImage: ImageView by lazy {
        binding.blurMenuButton
    }

    private var dropdownOffsetTopPx = dimenResToPx(R.dimen.margin_1x).roundToInt()

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BlurMenuButton)

            // First attribute of the BlurMenuButton styleable: image resource for the button
            val backgroundDrawableResId = typedArray.getResourceId(0, -1)
            // -1 is the fallback when the attribute is absent, so the image is left as the
            // layout's default.
            if (backgroundDrawableResId != -1) {
                btnImage.setImageResource(backgroundDrawableResId)
            }

            // The TypedArray must be recycled after reading; the attribute lookup runs only when
            // the view is built from XML with attrs.
            typedArray.recycle()
        }
    }

    fun setupItems(state: SortAndFilterMenuState<T>, clickAction: (T) -> Unit) {
        this.state = state
        this.clickAction = clickAction
    }


    fun showDropdownMenu() {
        //CREATE ITEMS
        val items = state.items.map { menuItem ->
            M3PopupMenuHelper.MenuItem(
                menuItem.value,
                getStringExt(menuItem.titleId),
                (menuItem.value == state.currentType)
            )
        }

        // The held popup is dismissed before a new one replaces it in the field, so the old window
        // is not left showing untracked.
        popupWindow?.dismissSafely()
        popupWindow = M3PopupMenuHelper.createAndShow(
            this,
            M3PopupMenuHelper.PopupPosition.DropDown(),
            items,
        ) { selectedItem, adapter: BaseDataAdapter<M3PopupMenuHelper.MenuItem<T>> ->
            //UPDATE SELECTED
            val updatedItems = adapter.copyItems().toMutableList()
            // Each entry is rebuilt from whether its item equals the chosen one, so after a pick
            // only matching entries carry the flag.
            updatedItems.replaceAll { it.copy(it.item == selectedItem.item) }
            adapter.setData(updatedItems)
            // The callback runs after the adapter shows the new selection.
            clickAction(selectedItem.item)
            false
        }
    }
}
