/*
 * Drives a settings list of computers in a RecyclerView, mixing a page header, paired and unpaired
 * group headers, one row per computer, action rows and a discovery status row. Each ComputerItem
 * subtype maps to a view type, which selects a binding and a view holder that fills in text, icons
 * and visibility. Clicks go to the optional Listener. The one shared piece of state is
 * popupWindow: computer rows open their action menu into it, and the lifecycle observer closes it
 * when the owner pauses, stops or is destroyed. ItemDecoration spaces rows by view type and by
 * first or last position.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.databinding.ItemNeuronSettingsComputerBinding
import com.daltanor.bianca.databinding.ItemNeuronSettingsGroupHeaderBinding
import com.daltanor.bianca.databinding.ItemNeuronSettingsHeaderBinding
import com.daltanor.bianca.databinding.ItemNeuronSettingsLoadingBinding
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import kotlin.math.roundToInt

/**
 * Subclasses supply the data and isLoadingVisible; the lifecycleOwner is observed from
 * construction so that open menus close with the screen.
 */
abstract class ComputerItemAdapter(
    val lifecycleOwner: LifecycleOwner
) : BaseDataAdapter<ComputerItem>() {
    /**
     * Holds at most one open action menu; showActionMenu replaces it and the lifecycle observer
     * clears it.
     */
    private var popupWindow: PopupWindow? = null

    init {
        // Stable ids let RecyclerView match rows across data changes using the values from
        // getItemId.
        setHasStableIds(true)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                    // Closing on pause as well as stop or destroy keeps a menu from staying
                    // attached to a screen that is going away; nulling the field afterwards leaves
                    // showActionMenu nothing stale to dismiss.
                    popupWindow.dismissSafely()
                    popupWindow = null
                }
                else -> {
                }
            }
        })
    }

    /**
     * When this returns true, showActionMenu still closes any open menu but does not open a new
     * one.
     */
    abstract fun isLoadingVisible(): Boolean

    var listener: Listener? = null

    fun getBindData(): List<ComputerItem> {
        return data
    }

    override fun getItemId(position: Int): Long {
        // Uses the hash of the item id; a position outside the data, for example 7 in a five-item
        // list, falls back to 7 itself.
        return data.getOrNull(position)?.id?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item is treated as a computer row, which ItemDecoration relies on
        // when it asks for a view type at position -1.
        val item = data.getOrNull(position) ?: return TYPE_COMPUTER
        // Both group headers share one view type and both AddManually and Restore share the action
        // type; any other subtype throws.
        return when (item) {
            is ComputerItem.Header -> TYPE_COMPUTER_HEADER
            is ComputerItem.PairedGroupHeader, is ComputerItem.UnpairedGroupHeader -> TYPE_COMPUTER_GROUP_HEADER
            is ComputerItem.ComputerWrapper -> TYPE_COMPUTER
            is ComputerItem.AddManually, is ComputerItem.Restore -> TYPE_ACTION
            is ComputerItem.Loading -> TYPE_LOADING
            else -> error("Unsupported type ${item::class.java.simpleName} at $position")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ComputerItem> {
        // Each binding is inflated without attaching to the parent, because RecyclerView adds the
        // item view itself; an unknown view type throws.
        return when (viewType) {
            TYPE_COMPUTER_HEADER -> {
                HeaderViewHolder(
                    ItemNeuronSettingsHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_COMPUTER_GROUP_HEADER -> {
                GroupHeaderViewHolder(
                    ItemNeuronSettingsGroupHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_COMPUTER -> {
                ComputerViewHolder(
                    ItemNeuronSettingsComputerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_ACTION -> {
                GenericComputerActionViewHolder(
                    M3ItemSettingsActionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_LOADING -> {
                LoadingViewHolder(
                    ItemNeuronSettingsLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> error("$viewType not supported")
        }
    }

    inner class HeaderViewHolder(val binding: ItemNeuronSettingsHeaderBinding) :
        BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)

            binding.apply {
                // Header text is fixed and does not depend on the bound item.
                tvHeaderTitle.text = resources().getText(R.string.all_computers)
                tvHeaderSubtitle.text = resources().getText(R.string.all_devices_subtitle)
            }
        }
    }

    inner class GroupHeaderViewHolder(
        val binding: ItemNeuronSettingsGroupHeaderBinding
    ) : BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)

            // Passes the item to the matching private overload; any other item type throws.
            when (data) {
                is ComputerItem.PairedGroupHeader -> bind(data)
                is ComputerItem.UnpairedGroupHeader -> bind(data)
                else -> error("${data::class.java.simpleName} bind impl found")
            }
        }

        private fun bind(paired: ComputerItem.PairedGroupHeader) {
            binding.apply {
                tvHeaderSubtitle.text = resources().getText(R.string.paired_computers)
            }
        }

        private fun bind(unpaired: ComputerItem.UnpairedGroupHeader) {
            binding.apply {
                // Only the unpaired header shows the loading container, driven by its isLoading
                // flag.
                layoutHeaderLoadingContainer.visibleIf(unpaired.isLoading)
                tvHeaderSubtitle.text = resources().getText(R.string.unpaired_computers)
            }
        }
    }

    /**
     * Scans the whole list for a different computer wrapper with the same name. Two null names
     * also compare equal, so they count as duplicates. Any exception during the scan yields false.
     */
    private fun hasDuplicateComputerName(item: ComputerItem.ComputerWrapper) = runCatching {
        data.any { x -> x is ComputerItem.ComputerWrapper && x != item && x.computer.name == item.computer.name }
    }.getOrDefault(false)

    // Falls back to the whole UUID when it is shorter than four characters
    private fun Computer.last4UuidChars(): Any? =
        uuid?.let { if (it.length >= 4) it.substring(it.length - 4) else it }

    inner class ComputerViewHolder(val binding: ItemNeuronSettingsComputerBinding) :
        BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)

            if (data is ComputerItem.ComputerWrapper) {
                // A wrapper without a computer returns early and leaves the recycled views as they
                // were last bound.
                val computer = data.computer ?: return
                // The title falls back from the name, to the first address as a string, to empty.
                val computerTitle = computer.name ?: computer.addresses?.all?.firstOrNull()?.toString() ?: ""
                val uuidSuffix = computer.last4UuidChars()?.let { "($it)" } ?: ""
                // For example, two rows named Office whose UUIDs end in ab12 and cd34 show as
                // "Office (ab12)" and "Office (cd34)". A unique name shows just "Office", because
                // trim removes the trailing space.
                val subTitle = if (hasDuplicateComputerName(data)) uuidSuffix else ""

                binding.apply {
                    tvComputerTitle.text = "$computerTitle $subTitle".trim()

                    // A null online or paired flag counts as false.
                    val isOnline = computer.isOnline == true
                    val isPaired = computer.isPaired == true
                    // The subtitle text is set either way, but it is only visible while the
                    // computer is online.
                    tvComputerSubtitle.visibleIf(isOnline)
                    tvComputerSubtitle.text = resources().getString(
                        if (isOnline) R.string.discovery_state_pc_available
                        else R.string.discovery_state_pc_offline
                    )

                    // Picks one of four icons from the paired and online flags.
                    ivComputerIcon.setImageResource(
                        if (isPaired) {
                            if (isOnline) R.drawable.ic_neuron_computer_online_paired
                            else R.drawable.ic_neuron_computer_offline_paired
                        } else {
                            if (isOnline) R.drawable.ic_neuron_computer_online
                            else R.drawable.ic_neuron_computer_offline
                        }
                    )

                    // Tapping anywhere on the row routes through the menu icon, so both open the
                    // same menu.
                    itemView.setOnClickListener {
                        ivActionMenu.performClick()
                    }
                    ivActionMenu.setOnClickListener { view ->
                        showActionMenu(computer, view)
                    }
                }
            }
        }

        private fun showActionMenu(
            computer: Computer,
            view: View,
        ) {
            val menuItems = computer.actions.map { action -> toMenuItem(action) }
            // The previous menu is closed before the loading check, so a tap during loading still
            // removes a stale menu.
            popupWindow?.dismissSafely()
            if (isLoadingVisible()) return

            // The offset of negative anchor height plus 8dp raises the popup over its anchor; for
            // example, a 48px icon with 8dp at 24px gives -24px.
            popupWindow = BiancaPopupMenuHelper.create(
                anchorView = view,
                yOffset = -view.height +
                    dimenResToPx(R.dimen._8dp).roundToInt(),
                menuItems = menuItems
            ) { menuItem ->
                listener?.onComputerActionClicked(computer, menuItem.item)
                true
            }
        }

        /**
         * The when has no else branch, so a new ComputerAction value does not compile until it is
         * mapped here; WOL reuses the pair icon.
         */
        private fun toMenuItem(action: ComputerAction): BiancaPopupMenuHelper.MenuItem<ComputerAction> {
            return when (action) {
                ComputerAction.PAIR -> {
                    BiancaPopupMenuHelper.MenuItem(
                        action,
                        R.drawable.ic_link_24dp,
                        resources().getText(R.string.pair)
                    )
                }
                ComputerAction.UNPAIR -> {
                    BiancaPopupMenuHelper.MenuItem(
                        action,
                        R.drawable.ic_unlink_24dp,
                        resources().getText(R.string.unpair)
                    )
                }
                ComputerAction.WOL -> {
                    BiancaPopupMenuHelper.MenuItem(
                        action,
                        R.drawable.ic_link_24dp,
                        resources().getText(R.string.wake_computer_on_lan)
                    )
                }
                ComputerAction.VIEW_ON_LANDING_PAGE -> {
                    BiancaPopupMenuHelper.MenuItem(
                        action,
                        R.drawable.ic_monitor_24dp,
                        resources().getText(R.string.view_on_home)
                    )
                }
            }
        }
    }

    inner class GenericComputerActionViewHolder(val binding: M3ItemSettingsActionBinding) :
        BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            // The row click forwards to the start icon, whose listener is set per subtype in the
            // overloads below.
            itemView.setOnClickListener { binding.ivActionStartIcon.performClick() }
            when (data) {
                is ComputerItem.AddManually -> bind(data)
                is ComputerItem.Restore -> bind(data)
                else -> error("${data::class.java.simpleName} bind impl found")
            }
        }

        private fun bind(addManually: ComputerItem.AddManually) {
            binding.apply {
                tvTitle.text = resources().getText(R.string.add_computer_manually)
                tvSubtitle.text = resources().getText(R.string.add_computer_manually_subtitle)
                // The listener is read at click time, so a listener assigned after binding still
                // receives the event.
                ivActionStartIcon.setOnClickListener {
                    listener?.onAddClicked()
                }
            }
        }

        private fun bind(restore: ComputerItem.Restore) {
            binding.apply {
                tvTitle.text = resources().getText(R.string.restore_ignored_computers)
                tvSubtitle.text = resources().getText(R.string.restore_ignored_computers_subtitle)
                ivActionStartIcon.setOnClickListener {
                    listener?.onRestoreClicked()
                }
            }
        }
    }

    inner class LoadingViewHolder(val binding: ItemNeuronSettingsLoadingBinding) :
        BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            // Items that are not Loading leave the row untouched.
            val loading = data as? ComputerItem.Loading ?: return
            // The spinner shows only while discovery is in progress; any other status shows the
            // warning icon instead.
            val isProgressVisible = loading.discoveryStatus is DiscoveryStatus.DiscoveryInProgress
            binding.apply {
                progressbarLoading.visibleIf(isProgressVisible)
                ivWarning.visibleIf(!isProgressVisible)
                ivWarning.setImageResource(R.drawable.ic_alert_fill)
                // Shows the status message when present, otherwise the default pairing hint.
                tvLoading.text =
                    loading.discoveryStatus.message ?: resources().getString(R.string.pairing_hint1)
            }
        }
    }

    /**
     * Receives the user's choices: a menu action on a specific computer, the restore row and the
     * add-manually row.
     */
    interface Listener {
        fun onComputerActionClicked(computer: Computer, action: ComputerAction)
        fun onRestoreClicked()
        fun onAddClicked()
    }

    class ItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view that is being removed reports position -1, which getItemViewType maps to a
            // computer row.
            val position = parent.getChildAdapterPosition(view)
            val isFirstItem = position == 0
            // With an empty adapter the last index is -1, so only a view at position -1 would
            // match.
            val isLastItem = position == (parent.adapter?.itemCount ?: 0) - 1
            val viewType = parent.adapter?.getItemViewType(position) ?: return
            // Group headers overwrite top and bottom first; the first and last adjustments then
            // add to them, so a group header in first place gets 20dp plus 95dp on top.
            if (viewType == TYPE_COMPUTER_GROUP_HEADER) {
                outRect.top = dimenResToPx(R.dimen._20dp).roundToInt()
                outRect.bottom = dimenResToPx(R.dimen._4dp).roundToInt()
            }
            if (isFirstItem) {
                outRect.top += dimenResToPx(R.dimen._95dp).roundToInt()
            }
            if (isLastItem) {
                outRect.bottom += dimenResToPx(R.dimen._16dp).roundToInt()
            }
        }
    }
}

/**
 * File-private view type ids shared by the adapter and ItemDecoration; they must stay distinct.
 */
private const val TYPE_COMPUTER_HEADER = 0
private const val TYPE_COMPUTER_GROUP_HEADER = 1
private const val TYPE_COMPUTER = 2
private const val TYPE_ACTION = 3
private const val TYPE_LOADING = 4

/**
 * Does nothing on a null receiver and swallows any exception thrown by dismiss.
 */
internal fun PopupWindow?.dismissSafely() = this?.let { runCatching { it.dismiss() } }
