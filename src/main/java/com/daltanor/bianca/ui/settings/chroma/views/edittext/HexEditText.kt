/*
 * A six-digit hex colour field. Its watcher caps input at six characters by restoring the previous
 * text on overflow, and whenever exactly six characters are present it validates them. Valid codes
 * are rewritten in uppercase, stored in lastValidHashCode and sent to mTextEditedListener. Invalid
 * codes are replaced with the last valid one. Every programmatic setText happens with the watcher
 * removed, so it does not re-enter afterTextChanged.
 */
package com.daltanor.bianca.ui.settings.chroma.views.edittext

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import java.util.Locale

class HexEditText(context: Context, attrs: AttributeSet) : ChromaEditText(context, attrs) {

    /**
     * Fallback restored when six invalid characters are entered. It starts empty and is set by
     * successful validation or by setTextNoProcessing.
     */
    private var lastValidHashCode = ""

    override fun getTextWatcher(): TextWatcher {
        // Captured by the watcher closure so that beforeTextChanged can hand the pre-edit text to
        // afterTextChanged.
        var originalText = ""
        val MAX_CHAR_COUNT = 6

        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                originalText = s.toString()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // For example, typing "1" after "ABCDEF" gives "ABCDEF1", which is reverted to
                // "ABCDEF". That text is revalidated because it is again six characters long.
                if (s.length > MAX_CHAR_COUNT) {
                    removeTextChangedListener(this)
                    setText(originalText)
                    moveCursorToTheEndOfTheText()
                    addTextChangedListener(this)
                    if (originalText.length == MAX_CHAR_COUNT) {
                        triggerCallback(originalText, this)
                    }
                } else {
                    // With fewer than six characters the text is left as typed and nothing is
                    // reported.
                    if (s.length == 6) {
                        triggerCallback(s.toString(), this)
                    }
                }
            }
        }
    }

    private fun moveCursorToTheEndOfTheText() = setSelection((text?.length?: 0))

    private fun triggerCallback(newText: String, textWatcher: TextWatcher) {
        // "1a2b3c" is shown as "1A2B3C" and reported. "12abzz" is replaced by lastValidHashCode
        // and not reported.
        if (isHexCodeValid(newText)) {
            val newUpperCaseText = newText.uppercase(Locale.ROOT)
            removeTextChangedListener(textWatcher)
            setText(newUpperCaseText)
            setSelection(newUpperCaseText.length)
            addTextChangedListener(textWatcher)
            lastValidHashCode = newUpperCaseText
            mTextEditedListener?.onTextEdited(newUpperCaseText)
        } else {
            removeTextChangedListener(textWatcher)
            setText(lastValidHashCode)
            setSelection(lastValidHashCode.length)
            addTextChangedListener(textWatcher)
        }
    }

    /**
     * The value becomes the fallback without passing through isHexCodeValid.
     */
    override fun setTextNoProcessing(v: String) {
        super.setTextNoProcessing(v)
        lastValidHashCode = v
    }

    override fun getCustomInputType(): Int {
        return InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    /**
     * Rejects anything shorter than six characters, or containing a character outside 0-9, a-f or
     * A-F. Both checks signal failure by throwing, and the catch maps that to false.
     */
    private fun isHexCodeValid(text: String): Boolean {
        try {
            if (text.length < 6) throw Exception("hex code should be 6 characters long")
            if (!text.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }) throw Exception("hex code should contain only hexadecimal digits")
            return true
        } catch (e: Exception) {
            return false
        }
    }

    private fun isCharValidForHexCode(charAt: Char): Boolean {
        return Character.isLetter(charAt) || Character.isLowerCase(charAt) || Character.isUpperCase(charAt) || Character.isDigit(charAt)
    }
}
