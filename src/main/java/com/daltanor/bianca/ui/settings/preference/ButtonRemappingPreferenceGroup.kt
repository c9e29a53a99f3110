/*
 * A vertical container for button-remapping rows, with an optional title and summary header read
 * from XML attributes. As ButtonRemappingPreference children are added and removed, it counts them
 * and gives each one the start and end padding from its attributes. The group is shown while at
 * least one such child exists and hidden when the count falls back to zero.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.updatePadding
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.PreferenceGroupButtonRemappingBinding
import kotlin.math.roundToInt

class ButtonRemappingPreferenceGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PreferenceGroup(context, attrs, defStyleAttr) {
    private val binding =
        PreferenceGroupButtonRemappingBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Start and end padding in pixels, copied onto the title, the summary and every remapping
     * child. Both stay 0 when no attributes are given.
     */
    private var paddingStartValue = 0
    private var paddingEndValue = 0
    private var childPreferenceCount = 0

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.ButtonRemappingPreferenceGroup
            )
            paddingStartValue =
                ta.getDimension(R.styleable.ButtonRemappingPreferenceGroup_paddingStart, 0f)
                    .roundToInt()
            paddingEndValue =
                ta.getDimension(R.styleable.ButtonRemappingPreferenceGroup_paddingEnd, 0f)
                    .roundToInt()
            val title = ta.getText(R.styleable.ButtonRemappingPreferenceGroup_title)
            val summary = ta.getText(R.styleable.ButtonRemappingPreferenceGroup_summary)
            // Without a title the whole header is hidden and the summary text is never applied, so
            // a summary shows only together with a title.
            if (title.isNullOrEmpty()) {
                binding.header.gone()
            } else {
                binding.title.apply {
                    text = title
                    updatePadding(left = paddingStartValue, right = paddingEndValue)
                }
                if (summary.isNullOrEmpty()) {
                    binding.summary.gone()
                } else {

                    binding.summary.apply {
                        text = summary
                        updatePadding(left = paddingStartValue, right = paddingEndValue)
                    }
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
        if (child is ButtonRemappingPreference) {
            child.updatePadding(left = paddingStartValue, right = paddingEndValue)
            childPreferenceCount++
        }
        // Example: adding two rows makes the count 2 and shows the group. A non-remapping child
        // added while the count is 0 leaves visibility untouched.
        if (childPreferenceCount > 0) showHeader(true)
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child is ButtonRemappingPreference) {
            childPreferenceCount--
        }
        // Removing one of two rows leaves 1 and the group stays shown. Removing the last row makes
        // 0 and hides it. Removing any other child while the count is 0 also hides it.
        if (childPreferenceCount == 0) showHeader(false)
    }
}
