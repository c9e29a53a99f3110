/*
 * Text input field that masks its content by installing PasswordMaskTransformation as its
 * transformation method when it is constructed.
 */
package com.jalveza.custom

import android.content.Context
import android.util.AttributeSet
import com.jalveza.utils.PasswordMaskTransformation
import com.google.android.material.textfield.TextInputEditText

class RazerPasswordEditText(
    context: Context,
    attrs: AttributeSet?,
) : TextInputEditText(context, attrs) {

    init {
        transformationMethod = PasswordMaskTransformation()
    }
}
