/*
 * Shows a vertical list of M3SettingsRadioButton rows, each tagged with a choice value of type T.
 * setChoices rebuilds the list from value and label pairs. A click on a row checks that row,
 * unchecks the rest, and passes its tag to OnButtonSelectedListener. setCheckedButton selects a
 * row by comparing tags, without notifying the listener. init fills three placeholder rows whose
 * tags are null.
 */
package com.daltanor.bianca.m3.settings.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.daltanor.bianca.R

class M3SettingsRowViewWithButtonToggleGroupVertical<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var buttonBox: LinearLayout
    private var onButtonSelectedListener: OnButtonSelectedListener<T>? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.m3_settings_row_view_with_button_toggle_group_vertical, this, true)

        buttonBox = findViewById<LinearLayout>(R.id.button_box)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem, 0, 0)
        val title = typedArray.getString(R.styleable.SettingsItem_title)
        val description = typedArray.getString(R.styleable.SettingsItem_description)
        setupButtons(
            listOf(
                null to "Choice 1",
                null to "Choice 2",
                null to "Choice 3",
            )
        )
        typedArray.recycle()
    }

    private val buttonClickListener = OnClickListener { view -> onButtonClick(view) }

    private fun onButtonClick(view: View) {
        // Rows tagged null end here, so clicking one changes no checked state and fires no
        // callback.
        val selectedType = (view).tag ?: return
        // every child of the box is a Checkable radio button
        buttonBox.children.forEach { (it as Checkable).isChecked = it.equals(view) }
        // The cast is unchecked; it relies on setupButtons having stored a T value as each row's
        // tag.
        onButtonSelectedListener?.onButtonSelected(selectedType as T)

    }

    private fun setupButtons(choices: List<Pair<T?, String>>) {
        // Clearing first makes every call replace the list rather than append to it.
        buttonBox.removeAllViews()
        choices.forEach {
            val button = M3SettingsRadioButton(context).apply {
                setTitleText(it.second)
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                tag = it.first
                setOnClickListener(buttonClickListener)
            }
            buttonBox.addView(button)
        }
    }

    fun removeOnButtonSelectedListener() {
        this.onButtonSelectedListener = null
    }

    fun setCheckedButton(selectedType: T?) {
        buttonBox.children.forEach {
            (it as Checkable).isChecked =
                it.tag == selectedType
        }
    }

    fun setChoices(choices: List<Pair<T?, String>>) {
        setupButtons(choices)
    }

    fun setOnButtonSelectedListener(listener: OnButtonSelectedListener<T>?) {
        this.onButtonSelectedListener = listener
    }


}
