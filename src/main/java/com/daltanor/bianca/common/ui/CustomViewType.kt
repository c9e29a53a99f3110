/*
 * Sealed custom view payloads; the pairing variant also acts as a dialog pin code.
 */
package com.daltanor.bianca.common.ui

sealed class CustomViewType {
    data class PairPinCode(override val pinStr: String): CustomViewType(), M3AlertDialogCustomViewType.PinCode
}
