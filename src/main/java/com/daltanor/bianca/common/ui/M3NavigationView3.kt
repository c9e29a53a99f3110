/*
 * A navigation list drawn by its own RecyclerView inside BaseNv3View. notifyDataSetChanged pushes
 * a list of Nv3SubMenu headers and Nv3MenuItem rows into Nv3ItemAdapter, which binds them with two
 * view holders, and ItemDecoration spaces them. Tapping a row, or calling selectItem, marks the
 * item selected through the base class and can call the navigationTo callback that
 * initNavigationBehavior installs. updateMenu wraps menu edits with the isUpdating flag, then
 * notifies the change and, after a delay, moves focus back to the row that had it before.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import coil.dispose
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.invisible
import com.daltanor.bianca.common.extension.loadRemoteImage
import com.daltanor.bianca.common.extension.logWarningOnError
import com.daltanor.bianca.common.extension.overrideAccessibilityNodeInfo
import com.daltanor.bianca.common.extension.setFontWeight
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.pillBackground
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.databinding.M3NavigationView3Binding
import com.daltanor.bianca.databinding.M3NavigationView3HeaderBinding
import com.daltanor.bianca.databinding.M3NavigationView3MenuItemBinding
import com.daltanor.bianca.ui.custom.ImageView2
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * The container itself is made non-focusable and non-clickable so that focus and clicks go to the
 * rows inside the list.
 */
class M3NavigationView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNv3View(context, attrs, defStyleAttr) {

    private val binding: M3NavigationView3Binding =
        M3NavigationView3Binding.inflate(LayoutInflater.from(context), this)

    /**
     * init touches rv, so the layout manager, adapter and decoration are set during construction.
     * The adapter and linearLayoutManager getters cast to these exact types and depend on that
     * setup.
     */
    private val rv: RecyclerView by lazy {
        binding.nv3Recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Nv3ItemAdapter()
            addItemDecoration(ItemDecoration())
        }
    }

    /**
     * This is a no-op until initNavigationBehavior replaces it, so navigation requests made before
     * then do nothing.
     */
    private var navigationTo: (Int) -> Unit = {}

    /**
     * This only changes the default of selectItem's isPerformNavigation, which is true only for
     * NavigateOnFocus. Row clicks navigate whatever this is set to.
     */
    var navigationBehavior: NavigationBehavior = NavigationBehavior.NavigateOnSelect

    private val adapter: Nv3ItemAdapter
        get() = rv.adapter as Nv3ItemAdapter

    private val linearLayoutManager: LinearLayoutManager
        get() = rv.layoutManager as LinearLayoutManager

    init {
        setBackgroundResource(R.drawable.bg_transparent)
        rv.setBackgroundResource(R.drawable.bg_transparent)
        // Container itself is neither focusable nor clickable
        isFocusable = false
        isClickable = false
    }

    private fun navigateTo(item: MenuItem) {
        navigationTo(item.itemId)
    }

    /**
     * @param isPerformNavigation defaults to true if [navigationBehavior] is [NavigationBehavior.NavigateOnFocus]
     */
    fun selectItem(
        itemId: Int,
        requestFocus: Boolean = true,
        isPerformNavigation: Boolean = (navigationBehavior ==
            NavigationBehavior.NavigateOnFocus)
    ) = runCatching {
        // The index found in flatten() is reused as the adapter position for scrolling and focus.
        // An unknown itemId throws, and runCatching keeps that failure inside the returned Result
        // instead of letting it propagate.
        val flattenMenu = flatten()
        val index = flattenMenu.indexOfFirst { item ->
            item is Nv3MenuItem && item.itemId == itemId
        }.takeIf { it > -1 } ?: throw IllegalStateException("itemId $itemId not found")
        val menuItem = flattenMenu.getOrNull(index) as? MenuItem
            ?: throw IllegalStateException("index $index is not MenuItem")
        selectItem(menuItem)
        // Scrolling, focus and navigation are posted to run after selectItem.
        // findViewHolderForAdapterPosition returns null when that row is not laid out yet, and
        // then the focus request is skipped.
        viewHandler.post {
            rv.smoothScrollToPosition(index)
            if (requestFocus) {
                rv.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
            }
            if (isPerformNavigation) {
                navigateTo(menuItem)
            }
        }
    }.logWarningOnError()

    // Do nothing.
    fun adjustOverlappingTopMargin(
        viewTreeObserver: ViewTreeObserver,
        overlappingTopView: View,
        topMarginOffsetPx: Float
    ) { }

    /**
     * @return current focusItemPosition based on focusable child of current focused View only.
     * Otherwise null
     */
    fun getFocusItemPosition(): Int? =
        rv.findFocus()?.let { view ->
            rv.findContainingItemView(view)?.let {
                // For a focused view that is not part of a bound row, this can be
                // RecyclerView.NO_POSITION (-1). setFocusItemPosition rejects that value.
                rv.getChildAdapterPosition(it)
            }
        }

    /**
     * Only the callback is stored; navigateTo later calls it with the item id.
     */
    fun initNavigationBehavior(window: Window, navigationTo: (Int) -> Unit) {
        this.navigationTo = navigationTo
    }

    override fun notifyDataSetChanged(list: List<Any>) {
        adapter.setData(list)
    }

    /**
     * Valid positions are 0 to itemCount-1, so with 5 items, position 5 logs a warning and returns
     * false. After scrollToPosition the row may not be attached yet, and then this returns false
     * without focusing.
     */
    fun setFocusItemPosition(position: Int): Boolean {
        if (position < 0 || position >= adapter.itemCount) {
            Timber.w("Position $position not in range itemCount=${adapter.itemCount}")
            return false
        }
        rv.scrollToPosition(position)
        return rv.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() ?: false
    }

    suspend fun updateMenu(
        refocusDelay: Long = 250L,
        transaction: suspend (Nv3Menu) -> Unit,
        onCompleted: (Menu) -> Unit = {},
    ) {
        // The focused position is captured before the edit so that focus can return to the same
        // index afterwards.
        val position = getFocusItemPosition()
        try {
            isUpdating = true
            transaction(menu)
        } finally {
            isUpdating = false
            notifyMenuChanged()
            onCompleted(menu)
            delay(refocusDelay)
            position?.let { setFocusItemPosition(it) }
        }
    }

    /**
     * Adds marginPx below the last row of each run of menu items, meaning a MenuItem that is not a
     * SubMenu and is followed by an entry that is not a MenuItem. It also adds marginPx below the
     * final row.
     */
    inner class ItemDecoration : RecyclerView.ItemDecoration() {

        private val marginPx by lazy {
            dimenResToPx(R.dimen.margin_4x).roundToInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Rows being removed have no adapter position and get no offset.
            val position = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION } ?: return
            val currentItem = adapter.getItemOrNull(position)
            val prevItem = adapter.getItemOrNull(position - 1)
            val nextItem = adapter.getItemOrNull(position + 1)
            if (currentItem !is SubMenu && currentItem is MenuItem && nextItem !is MenuItem) {
                // Bottom margin 4x
                outRect.bottom = marginPx
            }
            if (nextItem == null) {
                outRect.bottom = marginPx
            }
        }
    }

    inner class Nv3ItemAdapter : BaseDataAdapter<Any>() {

        /**
         * Falls back to 0 when the position is out of range or no menu item can be found, so
         * several rows can share id 0.
         */
        override fun getItemId(position: Int): Long {
            return data.getOrNull(position)?.let { item ->
                item.menuItem()?.itemId?.toLong() ?: 0L
            } ?: 0L
        }

        internal fun getItemOrNull(index: Int): Any? {
            return data.getOrNull(index)
        }

        /**
         * Only the two Nv3 types are supported. Any other object in the data throws while the list
         * lays out, so setData must receive only these types.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data.getOrNull(position)
            return when (item) {
                is Nv3SubMenu -> MENUITEM_TYPE_HEADER
                is Nv3MenuItem -> MENUITEM_TYPE_ITEM
                else -> throw IllegalStateException("Unsupported NavigationView type ${item?.javaClass?.simpleName}")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataViewHolder {
            return when (viewType) {
                MENUITEM_TYPE_HEADER -> {
                    val binding = M3NavigationView3HeaderBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    HeaderViewHolder(binding)
                }

                MENUITEM_TYPE_ITEM -> {
                    val binding = M3NavigationView3MenuItemBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                    MenuItemViewHolder(binding)
                }

                else -> throw IllegalStateException("Unsupported NavigationView viewType $viewType")
            }
        }

        /**
         * The title is written on each bind, but tvHeader is then always hidden, so headers show
         * no visible text.
         */
        inner class HeaderViewHolder(val binding: M3NavigationView3HeaderBinding) : BaseDataViewHolder(binding) {

            private val tvHeader: TextView by lazy {
                binding.tvHeader
            }

            override fun bind(data: Any, position: Int) {
                val subMenu = data as? Nv3SubMenu ?: return
                subMenu.menuItem.title?.let { title ->
                    tvHeader.text = title
                }
                tvHeader.gone()
            }
        }

        inner class MenuItemViewHolder(val binding: M3NavigationView3MenuItemBinding) : BaseDataViewHolder(binding) {

            private val tvTitle: TextView by lazy { binding.tvMenuItemTitle }

            private val tvSubtitle: TextView by lazy { binding.tvMenuItemSubtitle }

            private val ivLargeWithNoTint: ImageView2 by lazy { binding.ivMenuItemIconLargeNoTint }

            private val ivSmallWithTint: ImageView2 by lazy { binding.ivMenuItemIconSmallTint }

            private val checkableLayout: CheckableConstraintLayout by lazy { binding.root }

            private val pillBackground: View?
                get() = binding.pillBackground()

            /**
             * The accessibility override computes its description when it is queried, from a copy
             * of the current adapter data, not from data captured at bind time.
             */
            override fun bind(data: Any, position: Int) {
                val menuItem = data as? Nv3MenuItem ?: return
                // Title
                menuItem.title?.let { title ->
                    tvTitle.text = title
                    // Accessibility: announce title, subtitle and "x of y"
                    binding.root.overrideAccessibilityNodeInfo { infoCompat ->
                        val menuItems = this@Nv3ItemAdapter.copyItems().filterIsInstance<MenuItem>()
                        // The position is 1-based among MenuItem entries only, so headers are not
                        // counted. For example, the third item of 7 has index 2 and is announced
                        // with 3 and 7.
                        val index = menuItems.indexOf(menuItem)
                        val menuItemPosition =
                            index.takeIf { it > -1 }?.let { getStringExt(R.string.x_of_y, it.inc(), menuItems.size) }

                        infoCompat.contentDescription = "$title ${menuItem.getSubtitle() ?: ""} ${menuItemPosition ?: ""}"
                    }
                }

                // subtitle
                menuItem.getSubtitle()?.let { subtitle ->
                    tvSubtitle.visible()
                    tvSubtitle.text = subtitle
                } ?: tvSubtitle.gone()

                // large with no tint
                ivLargeWithNoTint.gone()

                // sm with tint
                ivSmallWithTint.gone()

                // Both icons are hidden first, because view holders are recycled. A large icon is
                // shown when present.
                menuItem.largeIcon?.let { icon ->
                    setMenuItemIcon(ivLargeWithNoTint, icon, true)
                }

                menuItem.smallIcon?.let { icon ->
                    ivLargeWithNoTint.invisible() // hidden but still occupies the space
                    // When a small icon exists, it is shown while the large slot is made
                    // invisible, so the row keeps the same layout space as a row with a large
                    // icon.
                    setMenuItemIcon(ivSmallWithTint, icon, false)
                }

                // Checked
                checkableLayout.isChecked = menuItem.isChecked
                updateTextFontWeight(menuItem)

                // onClick – select item then perform navigation
                checkableLayout.setOnClickListener {
                    // The order is selection, then font weight, then the item's own click
                    // listener, then navigation. navigateTo runs on every click.
                    selectItem(menuItem)
                    updateTextFontWeight(menuItem)
                    menuItem.menuItemClickListener?.onMenuItemClick(menuItem)
                    navigateTo(menuItem)
                }

                // Corners
                updateCorners(menuItem, position)
            }

            /**
             * dispose cancels any image request still pending on a recycled view. The image source
             * is chosen in order: url, then drawable, then resourceId.
             */
            private fun setMenuItemIcon(view: ImageView, icon: Nv3MenuItemIcon, isCropAsCircle: Boolean) {
                view.visible()
                view.dispose()
                val url = icon.url
                if (url != null) {
                    view.loadRemoteImage(
                        uri = Uri.parse(url),
                        loadingPlaceholder = icon.loadingPlaceholder ?: R.drawable.bg_circle_highlight_36dp,
                        errorPlaceholder = icon.errorPlaceholder ?: R.drawable.m3_ic_setting_razer_id,
                        isCropAsCircle = isCropAsCircle
                    )
                } else {
                    val drawable = icon.drawable
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    } else {
                        icon.resourceId?.let { resId ->
                            view.setImageResource(resId)
                        }
                    }
                }
            }

            private fun updateCorners(item: Nv3MenuItem, position: Int) {
                // Each flag is true at an edge of a run of MenuItem entries. A single item between
                // two headers gets both flags true.
                val topConnected = (data.getOrNull(position - 1) !is MenuItem)
                val bottomConnected = (data.getOrNull(position + 1) !is MenuItem)
                pillBackground?.updateCorners(topConnected, bottomConnected)
            }

            private fun updateTextFontWeight(item: Nv3MenuItem) {
                // Weight 600 marks the checked item and 450 the others. It is reapplied on bind
                // and on click because holders are recycled.
                tvTitle.setFontWeight(if (item.isChecked) 600 else 450)
            }
        }
    }

    /**
     * The view-type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val MENUITEM_TYPE_HEADER = 0
        const val MENUITEM_TYPE_ITEM = 1

        const val IS_USE_FULL_PILL_FOR_SELECTED = false
    }

}
