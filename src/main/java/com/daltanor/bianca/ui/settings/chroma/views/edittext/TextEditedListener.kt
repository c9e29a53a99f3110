/*
 * Single-method callback that receives a field's text once the field accepts it.
 */
package com.daltanor.bianca.ui.settings.chroma.views.edittext

fun interface TextEditedListener {
    fun onTextEdited(text: String)
}
