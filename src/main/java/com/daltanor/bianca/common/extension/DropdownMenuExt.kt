package com.daltanor.bianca.common.extension

import com.google.android.material.textfield.MaterialAutoCompleteTextView
import kotlin.math.abs

/**
 * names and values pair up by index; a value without a name at its index is shown via toString
 * instead.
 */
fun <T : Any> MaterialAutoCompleteTextView.setAnyDropdown(
    names: Array<String>,
    values: Array<T>,
    initialValue: T,
    onValueSelected: ((T) -> Unit)
): ((T) -> Unit) {

    // indexOf matches by equals and takes the first hit; a missing value gives -1, so null.
    fun findName(value: T): String? = names.getOrNull(values.indexOf(value))

    // show dropdown
    setOnClickListener { showDropDown() }

    // selected item processor
    var isListenerEnabled = true

    // updates the shown text without triggering the selection callback
    fun setter(value: T) {
        isListenerEnabled = false
        setText(findName(value) ?: value.toString(), false)
        isListenerEnabled = true
    }

    setter(initialValue)
    setSimpleItems(names)
    setOnItemClickListener { _, _, position, _ ->
        if (isListenerEnabled.not()) return@setOnItemClickListener
        // A position beyond values is ignored instead of throwing.
        values.getOrNull(position)?.let(onValueSelected)
    }

    // function to set dropdown's selected value
    return ::setter
}

fun <T : Number> MaterialAutoCompleteTextView.setNumberDropdown(
    names: Array<String>,
    values: Array<T>,
    initialValue: T,
    onValueSelected: ((T) -> Unit)
): ((T) -> Unit) {

    // picks the entry of values nearest to number
    fun findClosestValue(number: T): T =
        values.minBy { abs(it.toDouble() - number.toDouble()) }

    // Snaps to the nearest entry, e.g. values [10, 20] and 14 show the name of 10. An empty values
    // array makes minBy throw.
    fun findName(number: T): String? =
        names.getOrNull(values.indexOf(findClosestValue(number)))

    // show dropdown
    setOnClickListener { showDropDown() }

    // selected item processor
    var isListenerEnabled = true

    // updates the shown text without triggering the selection callback
    fun setter(number: T) {
        isListenerEnabled = false
        setText(findName(number) ?: number.toString(), false)
        isListenerEnabled = true
    }

    setter(initialValue)
    setSimpleItems(names)
    setOnItemClickListener { _, _, position, _ ->
        if (isListenerEnabled.not()) return@setOnItemClickListener
        values.getOrNull(position)?.let(onValueSelected)
    }

    // function to set dropdown's selected value
    return ::setter
}
