/*
 * Builds a titled vertical list of radio-button rows from a list of strings. It keeps at most one
 * row checked by remembering the index of the checked child. Each row's click callback is created
 * in setList with its own index; it unchecks the previously stored row, stores the new index and
 * forwards that index to the outer listener. selectItem performs the same swap for selection made
 * in code, but it does not call the listener. The rows' corners are updated from the current
 * children whenever the group is attached to a window.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.common.updateCorners
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.databinding.M3PreferenceGroupRadioBinding

class M3RadioPreferenceGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PreferenceGroup(context, attrs, defStyleAttr) {


    private val binding =
        M3PreferenceGroupRadioBinding.inflate(LayoutInflater.from(context), this)
    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    private var checkedRadioButtonIndex: Int? = null

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.M3RadioPreferenceGroup)
            val titleText = a.getString(R.styleable.M3RadioPreferenceGroup_title)
            if (!titleText.isNullOrEmpty()) {
                binding.title.text = titleText
            } else {
                // A missing or empty title attribute hides the title view instead of leaving an
                // empty line.
                binding.title.gone()
            }
            a.recycle()
        }
        orientation = VERTICAL
    }

    private fun clearPreviousSelectedChild() {
        checkedRadioButtonIndex?.let {
            (binding.radioButtonList.getChildAt(it) as M3RadioButtonPreference?)?.isChecked = false
        }
    }

    /**
     * add a radio button for each text in the list.
     */
    fun setList(list: List<String>, defaultSelectedItemIndex: Int = -1) {
        list.forEachIndexed { index, text ->
            val child = M3RadioButtonPreference(context)
            child.text = text
            binding.radioButtonList.addView(child)
            child.setOnCheckedChangeListener(object :
                com.daltanor.bianca.ui.settings.preference.OnCheckedChangeListener {
                override fun onCheckedChange(
                    preference: Preference, isChecked: Boolean
                ) {
                    // Ignores unchecked states and clicks on the row that is already stored; for
                    // example, with B stored at index 1, clicking C clears B, stores 2 and reports
                    // 2.
                    if (isChecked && index != checkedRadioButtonIndex) {
                        clearPreviousSelectedChild()
                        checkedRadioButtonIndex = index
                        onCheckedChangeListener?.onCheckedChanged(index)
                    }
                }
            })
        }
        // With the default -1, getChildAt finds no child, so nothing is checked; for example,
        // setList(listOf("A","B","C"), 1) checks B and stores 1.
        selectItem(defaultSelectedItemIndex)
    }

    /**
     * select a default selected item via the index.
     */
    fun selectItem(index: Int) {
        binding.radioButtonList.getChildAt(index)?.let {
            val radioButton = it as M3RadioButtonPreference
            clearPreviousSelectedChild()
            radioButton.isChecked = true
            checkedRadioButtonIndex = index
        }
    }

    fun setOnCheckedChangedListener(listener: OnCheckedChangeListener) {
        this.onCheckedChangeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the children present at attach time are passed, so rows added later are not
        // included until the next attach.
        binding.radioButtonList.children.toList().updateCorners()
    }

    fun focusOnRadioButton(index: Int) {
        binding.radioButtonList.getChildAt(index)?.requestFocusOnLayout()
        if(index in 0..< binding.radioButtonList.childCount) {
            binding.radioButtonList.getChildAt(index)?.let {
                (it as? M3RadioButtonPreference)?.let { rb ->
                    rb.requestFocusOnLayout()
                }
            }
        }
    }


    fun interface OnCheckedChangeListener {
        /**
         * is called when the selected item is changed.
         *
         * @param childIndex the index of the selected item
         */
        fun onCheckedChanged(childIndex: Int)
    }
}
