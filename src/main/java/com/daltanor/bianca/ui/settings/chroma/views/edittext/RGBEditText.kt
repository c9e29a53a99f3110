/*
 * A field for one 0–255 colour channel. After every change its watcher rewrites the text and
 * reports the result. Empty text becomes "0"; more than three characters, a value above 255, or
 * text that does not parse as an Int becomes "255"; anything else is re-rendered through toInt to
 * drop leading zeros. Each rewrite happens with the watcher detached and the caret at the end,
 * before mTextEditedListener receives the string.
 */
package com.daltanor.bianca.ui.settings.chroma.views.edittext

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

class RGBEditText(context: Context, attrs: AttributeSet) : ChromaEditText(context, attrs) {

    private val MAX_CHAR_COUNT = 3
    private var MIN_VALUE = 0
    private val MAX_VALUE = 255

    override fun getTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Checked first because toInt on empty text would throw, and isTextValueInvalid
                // would then turn it into 255 instead of 0.
                if (s.length == 0) {
                    removeTextChangedListener(this)
                    setText(0.toString())
                    setSelection(1)
                    addTextChangedListener(this)
                    triggerCallback(0.toString())
                } else if (isTextLengthInvalid(s) || isTextValueInvalid(s)) {
                    removeTextChangedListener(this)
                    setText(MAX_VALUE.toString())
                    setSelection(MAX_VALUE.toString().length)
                    addTextChangedListener(this)
                    triggerCallback(MAX_VALUE.toString())
                } else {
                    if (s.toString().isNotEmpty()) {
                        removeTextChangedListener(this)
                        // For example, "007" becomes "7" with the caret at 1. Rewriting also
                        // happens when the text is already normalised.
                        val value = s.toString().toInt().toString()
                        setText(value)
                        setSelection(value.length)
                        addTextChangedListener(this)
                        triggerCallback(value)
                    }
                }
            }
        }
    }

    private fun isTextLengthInvalid(editable: Editable): Boolean {
        return editable.length > MAX_CHAR_COUNT
    }

    private fun isTextValueInvalid(editable: Editable): Boolean {
        // Any parse failure counts as invalid and leads to the 255 branch.
        return try {
            editable.toString().toInt() > MAX_VALUE
        } catch (e: Exception) {
            true
        }
    }

    private fun triggerCallback(newText: String) {
        mTextEditedListener?.onTextEdited(newText)
    }

    override fun getCustomInputType(): Int {
        // The number class requests a digit keyboard.
        return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    private fun isCharValidForHexCode(charAt: Char): Boolean {
        return Character.isDigit(charAt)
    }
}
