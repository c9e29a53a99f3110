/*
 * Lays out a title and a RadioButton, and implements Checkable through its own mChecked flag.
 * setChecked and toggle always copy the flag to the inner radio button, so isChecked and the
 * visible state agree when changed through these methods. The class adds no click handling, so a
 * parent view is what drives its checked state.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltanor.bianca.R

class M3SettingsRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private var mChecked = false
    private var titleTextView: TextView
    private var radioButton: RadioButton

    init {
        LayoutInflater.from(context).inflate(R.layout.m3_settings_radio_button, this, true)
        titleTextView = findViewById(R.id.tv_title)
        radioButton = findViewById(R.id.radio_btn)
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        radioButton.isChecked = checked
    }

    /**
     * Flips the stored flag first, then pushes the new value to the radio button, so a false state
     * becomes true on both.
     */
    override fun toggle() {
        mChecked = !mChecked
        radioButton.isChecked = mChecked
    }

    fun setTitleText(text: String) {
        titleTextView.text = text
    }


}
