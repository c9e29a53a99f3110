package com.daltanor.bianca.common.ui.dialog

/**
 * A [SingleChoiceAlertDialog] button click, given the index of the item checked at that moment.
 */
fun interface OnButtonClickListener {
    fun onButtonClick(checkedItemIndex: Int)
}
