/*
 * Builds a settings row with a title, a description and a horizontal MaterialButtonToggleGroup
 * whose outlined buttons are created in code. init inflates the layout and reads title,
 * description and numberOfButtons from SettingsItem, with placeholders when the first two are
 * missing. It then builds the buttons and turns on single selection. The public accessors address
 * buttons by their zero-based child position, so index 0 is "Button 1". An index with no child
 * makes getChildAt return null, and the setters then do nothing.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.daltanor.bianca.R

class M3SettingsRowViewWithButtonToggleGroupHorizontal @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var buttonToggleGroup: MaterialButtonToggleGroup

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.m3_settings_row_view_with_button_toggle_group_horizontal, this, true)

        tvTitle = findViewById(R.id.tv_title)
        tvDescription = findViewById(R.id.tv_description)
        buttonToggleGroup = findViewById<MaterialButtonToggleGroup>(R.id.buttonToggleGroup)


        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0)
        val title = typedArray.getString(R.styleable.SettingsItem_title)
        val description = typedArray.getString(R.styleable.SettingsItem_description)
        // Without the attribute, two buttons are created.
        val numberOfButtons = typedArray.getInteger(R.styleable.SettingsItem_numberOfButtons, 2)
        tvTitle.text = title ?: "title text"
        tvDescription.text = description ?: "description text"
        typedArray.recycle()

        addButtons(buttonToggleGroup, numberOfButtons)
        // Single selection is enabled after the buttons are added; from then on, checking one
        // button unchecks the one checked before.
        buttonToggleGroup.isSingleSelection = true
    }

    private fun addButtons(group: MaterialButtonToggleGroup, buttonCount: Int) {
        // The range is inclusive, so a count of 3 gives the labels "Button 1" to "Button 3". A
        // count of zero or less gives an empty range and no buttons.
        for (i in 1..buttonCount) {
            val button =
                MaterialButton(context, null, R.attr.materialButtonOutlinedStyle).apply {
                    text = "Button $i"
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                }
            group.addView(button)
        }
    }

    fun enableButtonGroup(enable: Boolean) {
        // This sets the enabled flag on the group view only; the method itself does not touch the
        // child buttons.
        buttonToggleGroup.isEnabled = enable
    }

    fun getButton(buttonIndex: Int): MaterialButton? {
        // The safe cast returns null both for a missing index and for a child that is not a
        // MaterialButton.
        return buttonToggleGroup.getChildAt(buttonIndex) as? MaterialButton
    }

    fun setButtonClickListener(buttonIndex: Int, listener: OnClickListener) {
        buttonToggleGroup.getChildAt(buttonIndex)?.let { (it as? MaterialButton)?.setOnClickListener(listener) }
    }

    fun setButtonText(buttonIndex: Int, text: String) {
        buttonToggleGroup.getChildAt(buttonIndex)?.let { (it as? MaterialButton)?.text = text }
    }

    fun setCheckedButton(buttonIndex: Int) {
        // Only sets a button to checked. Because of single selection, the group itself unchecks
        // the other button.
        buttonToggleGroup.getChildAt(buttonIndex)?.let { (it as? MaterialButton)?.isChecked = true }
    }

    fun setDescriptionText(descriptionText: String) {
        tvDescription.text = descriptionText
    }

    fun setTitleText(titleText: String) {
        tvTitle.text = titleText
    }
}
