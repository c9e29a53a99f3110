/*
 * Wraps an inflated search-bar layout in a ConstraintLayout and forwards every text change in its
 * edit field to one registered OnQueryTextListener. The clear button shows only while the field
 * holds text. Clearing empties the field, which fires the text watcher and reports an empty query.
 * The editor action just hides the keyboard and consumes the event. Only one listener is kept, so
 * a later setOnQueryTextListener call replaces the earlier one.
 */
package com.daltanor.bianca.ui.custom

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltanor.bianca.databinding.ViewBiancaSearchViewBinding
import com.tallavik.android.ui.utils.UiUtils

class BiancaSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot true, so the layout's views are children of this view before the
     * init block below runs.
     */
    val binding: ViewBiancaSearchViewBinding =
            ViewBiancaSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var onQueryChangeListener: OnQueryTextListener? = null
    fun setOnQueryTextListener(listener: OnQueryTextListener) {
        onQueryChangeListener = listener
    }

    interface OnQueryTextListener {
        fun onQueryTextChange(newText: String): Boolean
    }

    init {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No op
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No op
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    showClearButton(true)
                } else {
                    showClearButton(false)
                }

                // The Boolean the listener returns is ignored here.
                onQueryChangeListener?.onQueryTextChange(s.toString())
            }
        })
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            UiUtils.hideKeyboard(context, binding.root)
            true
        }
        binding.btClear.setOnClickListener {
            binding.etSearch.setText("")
            showClearButton(false)
        }
        binding.etSearch.clearFocus()
        // Sets the initial hidden state, since the watcher only updates the button on a later text
        // change.
        showClearButton(false)
        binding.etSearch.setBackgroundColor(Color.TRANSPARENT)
        binding.icMagnifyingGlass.setBackgroundColor(Color.TRANSPARENT)
        binding.btClear.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun showClearButton(isShow: Boolean) {
        if (isShow) {
            binding.btClear.visibility = View.VISIBLE
            binding.icCancel.visibility = View.VISIBLE
        } else {
            binding.btClear.visibility = View.GONE
            binding.icCancel.visibility = View.GONE
        }
    }
}
