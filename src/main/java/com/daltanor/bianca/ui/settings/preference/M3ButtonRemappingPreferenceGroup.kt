/*
 * A vertical group for M3ButtonRemappingPreference rows, with an optional title and summary header
 * read from XML. Unlike ButtonRemappingPreferenceGroup, it does not change the padding of the
 * header or its children. It only counts remapping children, shows the group while the count is
 * above zero and hides it when the count returns to zero.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3PreferenceGroupButtonRemappingBinding

class M3ButtonRemappingPreferenceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreferenceGroup(context, attrs, defStyleAttr) {
    private val binding =
        M3PreferenceGroupButtonRemappingBinding.inflate(LayoutInflater.from(context), this)
    private var childPreferenceCount = 0

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.M3ButtonRemappingPreferenceGroup
            )
            val title = ta.getText(R.styleable.M3ButtonRemappingPreferenceGroup_title)
            val summary = ta.getText(R.styleable.M3ButtonRemappingPreferenceGroup_summary)
            // A summary is shown only under a title. With no title the header is hidden even if a
            // summary attribute is set.
            if (title.isNullOrEmpty()) {
                binding.header.gone()
            } else {
                binding.title.text = title
                if (summary.isNullOrEmpty()) {
                    binding.summary.gone()
                } else {

                    binding.summary.text = summary
                }
            }
            ta.recycle()
        }
        orientation = VERTICAL
    }

    private fun showHeader(isShow: Boolean) {
        if (isShow) visible() else gone()
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is M3ButtonRemappingPreference) {
            childPreferenceCount++
        }
        if (childPreferenceCount > 0) showHeader(true)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child is M3ButtonRemappingPreference) {
            childPreferenceCount--
        }
        // Removing the last row brings the count to zero and hides the group. Removing a different
        // kind of child while the count is already zero hides it too.
        if (childPreferenceCount == 0) showHeader(false)
    }
}
