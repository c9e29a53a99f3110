/*
 * Shows a settings list in which GROUP options become header rows and every other option type
 * becomes a selectable row that reports clicks and focus changes through sendAction. The current
 * selection lives in clickedOption, while defaultFocusedItemIndex holds a one-shot focus request
 * that the next bind of that position uses up and resets to -1. Each bound selectable row observes
 * the shared focusEvent, and any focus change posts to it, so every row works out again whether it
 * is drawn focused, selected or plain.
 */
package com.daltanor.bianca.ui.settings

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.daltanor.bianca.R
import com.daltanor.bianca.common.SingleLiveEvent
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.common.ui.recyclerview.BaseDataAdapter
import com.daltanor.bianca.databinding.ItemSettingsCategoryBinding
import com.daltanor.bianca.databinding.ItemSettingsGroupBinding
import com.daltanor.bianca.ui.settings.model.Option
import com.daltanor.bianca.ui.settings.model.OptionType
import com.daltanor.bianca.ui.settings.model.SettingsAction

class SettingsAdapter(
    private val sendAction: (SettingsAction) -> Unit,
) : BaseDataAdapter<Option>() {
    /**
     * The last option clicked or focused; its row is drawn with the selected background while it
     * does not hold focus.
     */
    private var clickedOption: Option? = null
    private val focusEvent = SingleLiveEvent<Int>()

    /**
     * The position the next bind should focus; -1 means no request is pending.
     */
    private var defaultFocusedItemIndex = -1

    override fun setData(dataList: List<Option>?) {
        // The first OPTION row gets focus by default: for example, types [GROUP, OPTION, OPTION]
        // give 1.
        defaultFocusedItemIndex = getFirstFocusableItemIndex(dataList)
        super.setData(dataList)
    }

    fun setData(dataList: List<Option>?, defaultFocusIndex: Int) {
        defaultFocusedItemIndex = defaultFocusIndex
        super.setData(dataList)
    }

    fun addOption(position: Int, option: Option) {
        // An exception from the insert is caught and passed to logAndRecordException instead of
        // propagating, and the insert is then not notified.
        try {
            data.add(position, option)
            notifyItemInserted(position)
        } catch (e: Exception) {
            logAndRecordException(e)
        }
    }

    fun removeOption(position: Int) {
        if (position < data.size && position >= 0) {
            // The focus request and the selection move when a request is pending or when the
            // selected row is removed. With 5 rows, removing row 2 targets index 2 and selects
            // data[3], which slides into index 2. Removing row 4 targets index 3 and selects
            // data[3]. Removing the only row gives -1 and a null selection.
            if (defaultFocusedItemIndex != -1 || data[position] == clickedOption) {
                defaultFocusedItemIndex = if (itemCount - 1 <= position) position - 1 else position
                /**
                 * select next one, or the previous one when the last row is removed
                 */
                clickedOption = data.getOrNull(
                    if (defaultFocusedItemIndex == position) position + 1 else defaultFocusedItemIndex
                )
            }
            data.removeAt(position)
            notifyItemRemoved(position)
            /**
             * Notify the next one changed
             */
            defaultFocusedItemIndex.takeIf { it != -1 }?.run(::notifyItemChanged)
        }
    }

    fun refreshOptions(options: List<Option>) {
        // Rebinds every row equal to any of the given options, so a duplicated option refreshes
        // each of its rows.
        options.forEach { option ->
            data.forEachIndexed { index, data ->
                if (data == option) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    private fun getFirstFocusableItemIndex(dataList: List<Option>?): Int {
        // A null list gives null and a list with no OPTION gives -1; both fall through to 0.
        val index = dataList?.indexOfFirst { option -> option.type == OptionType.OPTION }
        index.takeIf { it != -1 }?.run { return this }
        return 0
    }

    private fun resetToDefault() {
        defaultFocusedItemIndex = getFirstFocusableItemIndex(data)
        notifyItemChanged(defaultFocusedItemIndex)
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].type.ordinal
    }

    inner class SettingsViewHolder(
        private val binding: ItemSettingsCategoryBinding,
    ) : BaseDataViewHolder(binding) {
        private var observer: Observer<Int> = generateObserver(0)

        override fun bind(data: Option, position: Int) {
            // The observer for this holder's earlier position is removed before a new one is
            // added. observeForever is not tied to a lifecycle, so a recycled holder would
            // otherwise keep redrawing from a stale position.
            focusEvent.removeObserver(observer)
            observer = generateObserver(position)
            focusEvent.observeForever(observer)
            val iconRes = data.iconRes
            if (iconRes != null) {
                binding.imgIcon.background = getDrawableEx(iconRes)
            } else {
                binding.imgIcon.setBackgroundColor(getColorExt(R.color.transparent))
            }
            binding.tvTitle.text =
                data.titleId?.run { getStringExt(toInt()) } ?: data.title ?: ""
            // Gaining focus counts as a selection, so moving focus across rows sends a ClickOption
            // each time. Losing focus only triggers the redraw.
            binding.crlItem.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus ->
                    // Fire focus event to refresh observer
                    focusEvent.postValue(position)
                    if (hasFocus) {
                        clickedOption = data
                        sendAction(SettingsAction.ClickOption(data))
                    }
                }
            binding.crlItem.setOnThrottledClickListener {
                clickedOption = data
                sendAction(SettingsAction.ClickOption(data))
                it.requestFocusExt()
            }
            // The pending request is used once, so later rebinds of this position do not take
            // focus again.
            if (defaultFocusedItemIndex != -1 && position == defaultFocusedItemIndex) {
                defaultFocusedItemIndex = -1
                binding.crlItem.requestFocusExt()
            }
        }

        /**
         * The observer uses the position captured at bind time and ignores the posted value. When
         * clickedOption is null, indexOf gives -1, which matches no row.
         */
        private fun generateObserver(position: Int) = Observer<Int> {
            with(binding.crlItem) {
                when {
                    isFocused -> {
                        setBackgroundResource(R.drawable.bg_settings_category_focused)
                        binding.tvTitle.setTextColor(getColorExt(R.color.black))
                    }
                    position == this@SettingsAdapter.data.indexOf(clickedOption) -> {
                        setBackgroundResource(R.drawable.bg_settings_category_selected)
                        binding.tvTitle.setTextColor(getColorExt(R.color.white))
                    }
                    else -> {
                        setBackgroundColor(getColorExt(R.color.transparent))
                        binding.tvTitle.setTextColor(getColorExt(R.color.white))
                    }
                }
                setClipToOutline(true)
            }
        }
    }


    /**
     * Header row for GROUP options; it neither observes focusEvent nor sends actions, and a
     * missing titleId leaves its title empty.
     */
    inner class GroupViewHolder(
        private val binding: ItemSettingsGroupBinding,
    ) : BaseDataViewHolder(binding) {

        override fun bind(data: Option, position: Int) {
            super.bind(data, position)
            binding.topPadding.visibleIf(data.showTopPadding)
            binding.title.text = data.titleId?.run { getStringExt(toInt()) } ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataViewHolder {
        // Only GROUP gets the header holder; every other type gets a selectable row.
        return if (viewType == OptionType.GROUP.ordinal) GroupViewHolder(
            ItemSettingsGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) else SettingsViewHolder(
            ItemSettingsCategoryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }
}
