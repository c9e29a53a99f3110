package com.daltanor.bianca.ui.settings.dev

import android.widget.AdapterView

/**
 * Spinner listener base for the developer options: subclasses handle a selection, and clearing
 * the selection does nothing.
 */
abstract class BaseOnItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
