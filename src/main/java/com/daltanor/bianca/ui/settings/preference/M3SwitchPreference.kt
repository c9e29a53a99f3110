/*
 * Shows a settings row whose whole surface toggles a switch, with an optional leading icon, a
 * title and a summary that can depend on the switch state. Clicking the row flips the switch,
 * refreshes the summary and then tells the single registered OnCheckedChangeListener; setChecked
 * and toggle change the switch without either of those steps. Summary text comes from XML
 * attributes in init or from setSummary, and updateSummary picks which of the three strings to
 * show.
 */
package com.daltanor.bianca.ui.settings.preference

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3PreferenceSwitchBinding

class M3SwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr), Checkable {

    val binding = M3PreferenceSwitchBinding.inflate(LayoutInflater.from(context), this)

    private var onCheckedChangeListener: OnCheckedChangeListener? = null

    val leadingIcon: Drawable?
        get() = binding.leadingIcon.drawable

    val title: String
        get() = binding.title.text.toString()

    override fun isChecked(): Boolean {
        return binding.toggleSwitch.isChecked
    }

    /**
     * A fixed summary; when non-null it wins over summaryOn and summaryOff.
     */
    private var summary: String? = null
    private var summaryOn: String? = null
    private var summaryOff: String? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.M3SwitchPreference)

            binding.title.text = typedArray.getText(5)
            summary = typedArray.getString(2)
            summaryOn = typedArray.getString(4)
            summaryOff = typedArray.getString(3)

            // The attribute string, if present, becomes the row's content description; otherwise
            // the description is left as it was.
            typedArray.getString(0)?.let {
                contentDescription = it
            }

            val drawable = typedArray.getDrawable(1)
            if (drawable != null) {
                binding.leadingIcon.setImageDrawable(drawable)
                binding.leadingIcon.visible()
            } else {
                binding.leadingIcon.gone()
            }

            updateSummary()

            typedArray.recycle()
        }

        // The summary is refreshed before the listener runs, so the listener sees the row already
        // showing the text for the new state.
        setOnClickListener {
            binding.toggleSwitch.toggle()
            updateSummary()
            onCheckedChangeListener?.onCheckedChange(this, binding.toggleSwitch.isChecked)
        }

        setDefaultPadding()
        isFocusable = true
    }

    /**
     * Unlike a click, this leaves the summary and the listener untouched, so a state-dependent
     * summary can stay stale until updateSummary runs again.
     */
    override fun setChecked(checked: Boolean) {
        binding.toggleSwitch.isChecked = checked
    }

    fun setLeadingIcon(value: Drawable?) {
        if (value != null) {
            binding.leadingIcon.setImageDrawable(value)
            binding.leadingIcon.visible()
        } else {
            binding.leadingIcon.gone()
        }
    }

    /**
     * Replaces any earlier listener; only clicks on the row call it.
     */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        onCheckedChangeListener = listener
    }

    /**
     * Passing only summary makes the text fixed; setSummary(null, "On", "Off") shows "On" while
     * checked and "Off" otherwise.
     */
    fun setSummary(summary: String?, summaryOn: String? = null, summaryOff: String? = null) {
        this.summary = summary
        this.summaryOn = summaryOn
        this.summaryOff = summaryOff

        updateSummary()
    }

    fun setTitle(value: String) {
        binding.title.text = value
    }

    /**
     * Like setChecked, this neither refreshes the summary nor calls the listener.
     */
    override fun toggle() {
        binding.toggleSwitch.toggle()
    }

    /**
     * Example: summary null, summaryOn set, summaryOff null and the switch unchecked falls through
     * to the last branch and hides the summary.
     */
    private fun updateSummary() {
        if (summary != null) {
            binding.summary.text = summary
            binding.summary.visible()
        } else if (summaryOn != null && binding.toggleSwitch.isChecked) {
            binding.summary.text = summaryOn
            binding.summary.visible()
        } else if (summaryOff != null && !binding.toggleSwitch.isChecked) {
            binding.summary.text = summaryOff
            binding.summary.visible()
        } else {
            binding.summary.gone()
        }
    }
}
