/*
 * Callback that receives the picked KeyData; as a fun interface, it accepts lambdas.
 */
package com.daltanor.bianca.ui.settings.remap

fun interface OnButtonSelectListener {
    fun onButtonSelect(key: KeyData)
}
