package com.daltanor.bianca.ui.settings.neuron.computers

import android.widget.PopupMenu
import android.widget.PopupWindow

/**
 * View type ids for the adapter; each value must stay distinct.
 */
private const val TYPE_COMPUTER_HEADER = 0
private const val TYPE_COMPUTER_GROUP_HEADER = 1
private const val TYPE_COMPUTER = 2
private const val TYPE_ACTION = 3
private const val TYPE_LOADING = 4

/**
 * A null menu is skipped and any exception from dismiss is swallowed.
 */
private fun PopupMenu?.dismissSafely() = this?.runCatching {
    dismiss()
}

private fun PopupWindow?.dismissSafely() = this?.runCatching {
    dismiss()
}
