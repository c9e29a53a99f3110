/*
 * Turns a list of ComputerItem values into RecyclerView rows: headers, computer rows, action rows
 * and a discovery status row, each mapped to one of five view types that picks its holder. A
 * computer row builds its title, subtitle and paired/online icon from the Computer. Tapping it
 * opens a popup of that computer's actions, and the chosen action goes to the Listener. Each row
 * checks its neighbours to decide which pill corners to round, so runs of computer and
 * add-manually rows join into one block. The open popup lives in one field, is replaced by each
 * new menu and is dismissed when the lifecycle owner pauses, stops or is destroyed.
 */
package com.daltanor.bianca.ui.settings.neuron.computers

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.M3PopupMenuHelper
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.pillBackground
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.common.ui.recyclerview.BaseViewHolder
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.databinding.M3ItemNeuronSettingsGroupHeaderBinding
import com.daltanor.bianca.databinding.M3ItemNeuronSettingsLoadingBinding
import com.daltanor.bianca.databinding.M3ItemSettingsActionBinding
import com.daltanor.bianca.databinding.M3ItemSettingsTitleSubtitleBinding
import com.daltanor.bianca.neuron.discovery.DiscoveryStatus
import kotlin.math.roundToInt

abstract class M3ComputerItemAdapter(
    val lifecycleOwner: LifecycleOwner
) : BaseDataAdapter<ComputerItem>() {

    /**
     * Adds vertical spacing per row: a small gap under each row of view type 1, which in this
     * adapter is the group-header type, and an extra margin under the final row.
     */
    class ItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val totalItems = parent.adapter?.itemCount ?: 0
            // A view without an adapter position gets -1 from getChildAdapterPosition, which only
            // counts as last when the adapter has no items.
            val isLastItem = itemPosition == totalItems - 1

            parent.adapter?.let { rv ->
                val currentIndex = itemPosition
                val currentItemViewType = rv.getItemViewType(currentIndex)

                if (currentItemViewType == 1) {
                    outRect.bottom = dimenResToPx(R.dimen._4dp).roundToInt()
                }

                if (isLastItem) {
                    // Uses += so a last row that is also a group header keeps its 4dp gap and gets
                    // the margin on top of it.
                    outRect.bottom += dimenResToPx(R.dimen.margin_4x).roundToInt()
                }
            }
        }
    }

    /**
     * Callbacks for taps on the add-manually row and the restore row, and for a choice in a
     * computer's popup menu.
     */
    interface Listener {
        fun onAddClicked()
        fun onRestoreClicked()
        fun onComputerActionClicked(computer: Computer, action: ComputerAction)
    }

    /**
     * Null by default; while it is null, those taps and menu choices are ignored.
     */
    var listener: Listener? = null
    /**
     * The popup currently open from a computer row; showActionsMenu replaces it and the lifecycle
     * handler dismisses and clears it.
     */
    private var popupWindow: PopupWindow? = null

    init {
        // Stable ids come from getItemId, so RecyclerView can match rows across data updates.
        setHasStableIds(true)
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            handleLifecycleEvent(this, owner, event)
        })
    }

    /**
     * Returns null instead of throwing for positions outside the list, which the neighbour checks
     * reach at the first and last rows.
     */
    private fun getItemOrNull(position: Int): ComputerItem? =
        if (itemCount <= 0 || position < 0 || position >= itemCount) null else getItem(position)

    /**
     * True unless the row above is an add-manually or computer row; position 0 has no row above
     * and gets true.
     */
    private fun shouldShowCorner(position: Int): Boolean {
        val itemAbove = getItemOrNull(position - 1)
        return when (itemAbove) {
            is ComputerItem.AddManually, is ComputerItem.ComputerWrapper -> false
            else -> true
        }
    }

    /**
     * Mirrors shouldShowCorner for the row below. For example, with three computer rows between a
     * group header and the restore row, the first gets true/false, the middle false/false and the
     * last false/true.
     */
    private fun shouldShowBottomCorner(position: Int): Boolean {
        val itemBelow = getItemOrNull(position + 1)
        return when (itemBelow) {
            is ComputerItem.AddManually, is ComputerItem.ComputerWrapper -> false
            else -> true
        }
    }

    /**
     * Computes both neighbour flags and hands them to the shared updateCorners helper for this
     * view.
     */
    private fun View.updateCorners(position: Int) {
        val showCorner = shouldShowCorner(position)
        val showBottomCorner = shouldShowBottomCorner(position)
        updateCorners(showCorner, showBottomCorner)
    }

    // Falls back to the whole uuid when it is shorter than four characters.
    private fun last4UuidChars(computer: Computer): Any? = computer.uuid?.let { uuid ->
        val startIndex = uuid.length - 4
        if (uuid.length >= 4) uuid.substring(startIndex) else uuid
    }

    /**
     * True when any other computer row has this computer's name; two computers without a name also
     * match, since null equals null. An exception during the scan yields false.
     */
    private fun hasDuplicateComputerName(wrapper: ComputerItem.ComputerWrapper): Boolean {
        return runCatching {
            data.any { item ->
                item is ComputerItem.ComputerWrapper
                        && item != wrapper
                        && item.computer.name == wrapper.computer.name
            }
        }.getOrNull() ?: false
    }

    /**
     * Exposes the adapter's current data list to callers.
     */
    val bindData: List<ComputerItem>
        get() = data

    /**
     * Uses the hash of the item's id as the stable id; an item without an id, or a position
     * outside the list, falls back to the position number.
     */
    override fun getItemId(position: Int): Long = data.getOrNull(position)?.id?.hashCode()?.toLong()
        ?: position.toLong()

    /**
     * Maps each item class to a view-type constant; a position outside the list counts as a
     * computer row, and an unhandled subtype throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = data.getOrNull(position)) {
            null -> TYPE_COMPUTER
            is ComputerItem.Header -> TYPE_HEADER
            is ComputerItem.PairedGroupHeader, is ComputerItem.UnpairedGroupHeader -> TYPE_GROUP_HEADER
            is ComputerItem.ComputerWrapper -> TYPE_COMPUTER
            is ComputerItem.Loading -> TYPE_LOADING
            is ComputerItem.AddManually, is ComputerItem.Restore -> TYPE_COMPUTER_ACTION
            else -> throw IllegalStateException("Unsupported type ${item.javaClass.simpleName} at $position")
        }
    }

    abstract val isLoadingVisible: Boolean

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ComputerItem> {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                M3ItemSettingsTitleSubtitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_GROUP_HEADER -> GroupHeaderViewHolder(
                M3ItemNeuronSettingsGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_COMPUTER_ACTION -> GenericComputerActionViewHolder(
                M3ItemSettingsActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            // Computer rows and action rows inflate the same settings action layout but bind
            // through different holders.
            TYPE_COMPUTER -> ComputerViewHolder(
                M3ItemSettingsActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_LOADING -> LoadingViewHolder(
                M3ItemNeuronSettingsLoadingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalStateException("$viewType not supported")
        }
    }

    inner class ComputerViewHolder(val binding: M3ItemSettingsActionBinding) :
        BaseViewHolder<ComputerItem>(binding) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            // Any item that is not a ComputerWrapper leaves the view untouched.
            val computer =
                (data as? ComputerItem.ComputerWrapper)?.let(ComputerItem.ComputerWrapper::computer) ?: return
            // Falls back to the first known address, then to an empty string, when the computer
            // has no name.
            val computerName =
                computer.name ?: computer.addresses?.all?.firstOrNull()?.toString() ?: ""
            val digits = last4UuidChars(computer)?.let { "($it)" } ?: ""
            val hasDuplicate = hasDuplicateComputerName(data)
            binding.pillBackground()?.updateCorners(position)
            // The uuid tail is added only for duplicate names: two rows named Desk with uuids
            // ending 1a2b and 9c8d show Desk (1a2b) and Desk (9c8d), while a unique name shows
            // just Desk, with the trailing space trimmed.
            binding.tvTitle.text = "$computerName ${if (hasDuplicate) digits else ""}".trim()
            // A null online or paired flag counts as false.
            val isComputerOnline = computer.isOnline == true
            val isComputerPaired = computer.isPaired == true
            // The subtitle only shows when the computer is online, so the offline text set next
            // stays hidden.
            binding.tvSubtitle.visibleIf(isComputerOnline)
            binding.tvSubtitle.text =
                resources().getString(if (isComputerOnline) R.string.discovery_state_pc_available else R.string.discovery_state_pc_offline)
            // Clears any tint so the drawable shows its own colours.
            binding.ivActionStartIcon.imageTintList = null
            binding.ivActionStartIcon.visible()
            // Picks one of four icons from the paired and online flags.
            binding.ivActionStartIcon.setImageResource(
                if (isComputerPaired) {
                    if (isComputerOnline) R.drawable.m3_ic_neuron_computer_online_paired else R.drawable.m3_ic_neuron_computer_offline_paired
                } else if (isComputerOnline) {
                    R.drawable.m3_ic_neuron_computer_online
                } else {
                    R.drawable.m3_ic_neuron_computer_offline
                }
            )
            binding.ivActionEndIcon.visible()
            binding.ivActionEndIcon.setImageResource(R.drawable.m3_ic_neuron_settings_overflow_3dots)
            itemView.setOnClickListener {
                binding.root.performClick()
            }
            // A tap on the row opens this computer's actions popup.
            binding.root.setOnClickListener {
                showActionsMenu(computer, this@M3ComputerItemAdapter, this@ComputerViewHolder, it)
            }
        }

        /**
         * Lists the computer's actions in their given order, anchored on the overflow icon. Any
         * earlier popup is dismissed first, so at most one is open, and nothing new opens while
         * isLoadingVisible is true.
         */
        private fun showActionsMenu(
            computer: Computer,
            adapter: M3ComputerItemAdapter,
            holder: ComputerViewHolder,
            anchor: View
        ) {
            val actions: List<ComputerAction> = computer.actions
            val menuItems = actions.map { action -> holder.toMenuItem(action) }

            adapter.popupWindow?.dismissSafely()
            if (adapter.isLoadingVisible) {
                return
            }

            // Choosing an entry hands the computer and its action to the listener.
            val popup = M3PopupMenuHelper.createAndShow(
                holder.binding.ivActionEndIcon,
                M3PopupMenuHelper.PopupPosition.DropDownOrFloatUp(),
                menuItems
            ) { menuItem, _ ->
                adapter.listener?.onComputerActionClicked(
                    computer,
                    menuItem.item
                )
                true
            }

            // Kept so the next menu, or the lifecycle handler, can dismiss it.
            adapter.popupWindow = popup
        }

        /**
         * The when is an expression with no else branch, so it must cover every ComputerAction;
         * any added action needs a label here before the code compiles.
         */
        private fun toMenuItem(action: ComputerAction): M3PopupMenuHelper.MenuItem<ComputerAction> {
            return when (action) {
                ComputerAction.PAIR -> M3PopupMenuHelper.MenuItem(
                    action,
                    resources().getText(R.string.pair)
                )

                ComputerAction.WOL -> M3PopupMenuHelper.MenuItem(
                    action,
                    resources().getText(R.string.wake_computer_on_lan)
                )

                ComputerAction.VIEW_ON_LANDING_PAGE -> M3PopupMenuHelper.MenuItem(
                    action,
                    resources().getText(R.string.view_on_home)
                )

                ComputerAction.UNPAIR -> M3PopupMenuHelper.MenuItem(
                    action,
                    resources().getText(R.string.unpair)
                )
            }
        }
    }

    /**
     * Binds the add-manually and restore rows with the same add icon, then sets texts and the
     * click target through the matching private overload.
     */
    inner class GenericComputerActionViewHolder(val binding: M3ItemSettingsActionBinding) :
        BaseViewHolder<ComputerItem>(binding) {

        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            binding.pillBackground()?.updateCorners(position)
            binding.ivActionStartIcon.visible()
            binding.ivActionStartIcon.setImageResource(R.drawable.ic_add)
            itemView.setOnClickListener {
                binding.root.performClick()
            }

            // Other item types throw here, since getItemViewType only sends these two to this
            // holder.
            when (data) {
                is ComputerItem.AddManually -> bind(data)
                is ComputerItem.Restore -> bind(data)
                else -> throw IllegalStateException("${data.javaClass.simpleName} bind impl found")
            }
        }

        private fun bind(addManually: ComputerItem.AddManually) {
            binding.tvTitle.text = resources().getText(R.string.add_computer_manually)
            binding.tvSubtitle.text =
                resources().getText(R.string.add_computer_manually_subtitle)
            // The listener is read at tap time, so a listener set after binding still gets the
            // tap.
            binding.root.setOnClickListener {
                listener?.onAddClicked()
            }
        }

        private fun bind(restore: ComputerItem.Restore) {
            binding.tvTitle.text = resources().getText(R.string.restore_ignored_computers)
            binding.tvSubtitle.text =
                resources().getText(R.string.restore_ignored_computers_subtitle)
            binding.root.setOnClickListener {
                listener?.onRestoreClicked()
            }
        }
    }

    /**
     * Labels the paired and unpaired group headers; only the unpaired header drives the loading
     * container, shown while its isLoading flag is true.
     */
    inner class GroupHeaderViewHolder(val binding: M3ItemNeuronSettingsGroupHeaderBinding) :
        BaseViewHolder<ComputerItem>(
            binding
        ) {

        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)

            when (data) {
                is ComputerItem.PairedGroupHeader -> bind(data)
                is ComputerItem.UnpairedGroupHeader -> bind(data)

                else -> throw IllegalStateException("${data.javaClass.simpleName} bind impl found")
            }
        }

        private fun bind(header: ComputerItem.PairedGroupHeader) {
            binding.tvHeaderSubtitle.text =
                resources().getText(R.string.paired_computers)
        }

        private fun bind(header: ComputerItem.UnpairedGroupHeader) {
            binding.layoutHeaderLoadingContainer.visibleIf(header.isLoading)
            binding.tvHeaderSubtitle.text =
                resources().getText(R.string.unpaired_computers)
        }
    }

    inner class HeaderViewHolder(val binding: M3ItemSettingsTitleSubtitleBinding) :
        BaseViewHolder<ComputerItem>(
            binding
        ) {

        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            binding.tvHeaderTitle.text = resources().getText(R.string.all_computers)
            binding.tvHeaderSubtitle.text = resources().getText(R.string.all_devices_subtitle)
        }
    }


    /**
     * Shows a spinner while discovery is in progress and a warning icon for any other status.
     */
    inner class LoadingViewHolder(val binding: M3ItemNeuronSettingsLoadingBinding) :
        BaseViewHolder<ComputerItem>(
            binding
        ) {
        override fun bind(data: ComputerItem, position: Int) {
            super.bind(data, position)
            // Returns without binding when the item is not a Loading row.
            val discoveryStatus =
                (data as? ComputerItem.Loading)?.let(ComputerItem.Loading::discoveryStatus) ?: return
            val isLoading = discoveryStatus is DiscoveryStatus.DiscoveryInProgress
            binding.progressbarLoading.visibleIf(isLoading)
            binding.ivWarning.visibleIf(!isLoading)
            binding.ivWarning.setImageResource(R.drawable.ic_alert_fill)
            // A status without a message shows the pairing hint string.
            binding.tvLoading.text =
                discoveryStatus.message ?: resources().getString(R.string.pairing_hint1)
        }
    }

    companion object {
        /**
         * On pause, stop or destroy, dismisses the open popup and drops the reference so no popup
         * outlives the visible screen; other events do nothing.
         */
        private fun handleLifecycleEvent(
            adapter: M3ComputerItemAdapter,
            owner: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                    adapter.popupWindow?.dismissSafely()
                    adapter.popupWindow = null
                }

                else -> {}
            }
        }

        /**
         * View-type ids returned by getItemViewType; ItemDecoration checks the value 1 directly,
         * so renumbering TYPE_GROUP_HEADER changes which rows get the 4dp gap.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_GROUP_HEADER = 1
        private const val TYPE_COMPUTER = 2
        private const val TYPE_COMPUTER_ACTION = 3
        private const val TYPE_LOADING = 4
    }
}

// Dismisses the popup, ignoring failures such as an already detached window.
private fun PopupWindow.dismissSafely() {
    runCatching { dismiss() }
}

private const val TYPE_COMPUTER_HEADER = 0
private const val TYPE_COMPUTER_GROUP_HEADER = 1
private const val TYPE_COMPUTER = 2
private const val TYPE_ACTION = 3
private const val TYPE_LOADING = 4

private fun PopupMenu?.dismissSafely() = this?.runCatching {
    dismiss()
}
