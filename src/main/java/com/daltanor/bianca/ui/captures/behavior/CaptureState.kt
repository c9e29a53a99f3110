/*
 * Lists the updates sent back to the captures screen, each a sealed subtype that carries what the
 * screen shows: the items, the menu flag, hint and title text, or the URIs and type string to
 * share.
 */
package com.daltanor.bianca.ui.captures.behavior

import android.net.Uri

import com.daltanor.bianca.ui.captures.model.CaptureItem

sealed class CaptureState {
    class UpdateItems(val items: List<CaptureItem>) : CaptureState()
    class SelectedItemsMenu(val isSelected: Boolean) : CaptureState()
    class SelectAllChange(val optionHint: String) : CaptureState()
    class OrderChanged(val title: String) : CaptureState()
    class ShowDeleteConfirmDialog(val title: String, val des: String) : CaptureState()
    class ShareItems(val uris: Array<Uri>, val type: String) : CaptureState()
}
