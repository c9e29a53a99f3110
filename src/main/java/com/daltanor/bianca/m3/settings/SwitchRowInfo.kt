package com.daltanor.bianca.m3.settings

/**
 * A util class for the custom view for setting fragment.
 */
class SwitchRowInfo : RowInfo() {
    /**
     * Rows start switched on until the caller sets this.
     */
    var isChecked = true
}
