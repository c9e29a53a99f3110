/*
 * A single-text note row. Its text comes from the android:text attribute or the text property, and
 * it is laid out with setDefaultPadding(false).
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.M3PreferenceNoteBinding

/**
 * Open, so it can be subclassed.
 */
open class M3NotePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr) {
    val binding = M3PreferenceNoteBinding.inflate(LayoutInflater.from(context), this)

    var text: String
        get() = binding.tvNote.text.toString()
        set(value) {
            binding.tvNote.text = value
        }

    init {
        if (attrs != null) {
            val attrArray = R.styleable.M3NotePreference
            val ta: TypedArray = context.obtainStyledAttributes(attrs, attrArray, 0, 0)
            // A missing attribute becomes an empty string instead of null, so the note is blank
            // and the getter returns an empty string.
            binding.tvNote.text = ta.getString(R.styleable.M3NotePreference_android_text).orEmpty()
            ta.recycle()
        }
        setDefaultPadding(false)
    }
}
