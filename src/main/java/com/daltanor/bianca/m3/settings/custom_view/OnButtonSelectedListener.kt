/*
 * Callback contract for reporting the button a user chose, typed by the choice.
 */
package com.daltanor.bianca.m3.settings.custom_view

interface OnButtonSelectedListener<T> {
    fun onButtonSelected(selectedType: T)
}
