/*
 * Shows a single description line, inflated from its own layout and filled from the SettingsItem
 * description attribute. Two overloads replace the text later, from a string or from a string
 * resource.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltanor.bianca.R

class M3SettingsRowViewInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvDescription: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.m3_settings_row_view_info, this, true)

        tvDescription = findViewById(R.id.tv_description)

        // Handle custom attributes (e.g., text)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0)
        // When the layout gives no description attribute, the placeholder "description text" is
        // shown instead of an empty view.
        tvDescription.text = typedArray.getString(R.styleable.SettingsItem_description) ?: "description text"

        typedArray.recycle()
    }

    fun setDescriptionText(descriptionText: String) {
        tvDescription.text = descriptionText
    }

    fun setDescriptionText(textResId: Int) {
        // The Int overload resolves the resource through TextView.setText(int), so it expects a
        // string resource id.
        tvDescription.setText(textResId)
    }
}
