/*
 * A DialogFragment that draws its own Material-style alert card over a dimmed backdrop inside a
 * transparent window, fading both in when the view is created. onCreate picks the theme,
 * onCreateView inflates the binding, onViewCreated hides the card and starts the fade, and
 * setupWindow configures the window on creation and on every resume. The lazy view properties read
 * from the binding, so they only work after onCreateView. The three custom-view setters share one
 * rule: at most one of the start, end and content slots holds a view, and the card width follows
 * the slot that was filled last.
 */
package com.daltanor.bianca.ui.custom

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dimenResToPx
import com.daltanor.bianca.common.extension.fadeOnStart
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.setSizePx
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.showNavigationBarsOnly
import com.daltanor.bianca.databinding.M3FragmentMaterialAlertDialogBinding
import com.daltanor.bianca.m3.settings.ThemeManager
import timber.log.Timber
import kotlin.math.roundToInt

open class CustomizableMaterialAlertDialog : DialogFragment() {
    /**
     * Null until onCreateView assigns it; the binding getter throws if it is read before then.
     */
    private var _binding: M3FragmentMaterialAlertDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * Each lazy property resolves its view on first access and keeps returning that same view
     * afterwards.
     */
    val contentWidthView by lazy { binding.clMaterialAlertDialog.contentWidthView }
    val tvTitle by lazy { binding.clMaterialAlertDialog.tvTitle }
    val tvMessage by lazy { binding.clMaterialAlertDialog.tvMessage }
    val clButtonsLayout by lazy { binding.clMaterialAlertDialog.clButtonsLayout }
    val btnPositive by lazy { binding.clMaterialAlertDialog.btnPositive }
    val btnNegative by lazy { binding.clMaterialAlertDialog.btnNegative }
    val btnNeutral by lazy { binding.clMaterialAlertDialog.btnNeutral }
    val customStartContainer by lazy { binding.clMaterialAlertDialog.customStartContainer }
    val customEndContainer by lazy { binding.clMaterialAlertDialog.customEndContainer }
    val customContentContainer by lazy { binding.clMaterialAlertDialog.customContentContainer }

    /**
     * The params are read after addView because the container assigns FrameLayout params to the
     * view; setting them back makes the view lay out again with centered gravity.
     */
    private fun addAsCenter(container: FrameLayout, view: View) {
        container.addView(view)
        (view.layoutParams as? FrameLayout.LayoutParams)?.apply {
            gravity = Gravity.CENTER
            view.layoutParams = this
        }
    }

    /**
     * Same pattern as addAsCenter, but the view fills the container's width and wraps its own
     * height.
     */
    private fun addAsMatchParentWidth(container: FrameLayout, view: View) {
        container.addView(view)
        (view.layoutParams as? FrameLayout.LayoutParams)?.apply {
            width = FrameLayout.LayoutParams.MATCH_PARENT
            height = FrameLayout.LayoutParams.WRAP_CONTENT
            view.layoutParams = this
        }
    }

    /**
     * The backdrop and the card fade to full opacity over 250 ms each; this relies on
     * onViewCreated having set both alphas to 0 first.
     */
    private fun animate() {
        binding.dimmed.fadeOnStart(1f).apply {
            this.duration = 250L
            start()
        }
        binding.clMaterialAlertDialog.root.fadeOnStart(1f).apply {
            this.duration = 250L
            start()
        }
    }

    open fun isShowNavBar(): Boolean {
        // Bundle.getBoolean returns false for a missing key, so the default of true applies only
        // when there are no arguments at all.
        return arguments?.getBoolean(EXTRA_IS_SHOW_NAV_BAR) ?: true
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, for the dialog to use this
        // theme.
        setStyle(STYLE_NORMAL, ThemeManager.readThemeMode().getThemeId(true, true))
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setupWindow()

        return super.onCreateDialog(savedInstanceState)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = M3FragmentMaterialAlertDialogBinding.inflate(inflater, container, false)
        // The backdrop starts dimmed; a subclass can call setDimmed(false) later to make it clear.
        setDimmed(true)
        return binding.root
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Window setup runs again on each resume, so the flags and transparent background are
        // applied again when the dialog comes back.
        setupWindow()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hide by default
        binding.dimmed.alpha = 0f
        // Zero alpha is the starting point for the fade that animate() runs.
        binding.clMaterialAlertDialog.root.alpha = 0f

        // Button default hide
        btnNeutral.gone()

        // Set default to not compact width
        setCompactWidth(false)

        // Animate
        animate()
    }

    /**
     * For example, passing true sizes the width view to alert_dialog_compact_width_no_padding
     * converted to pixels and rounded to an int; requestLayout then makes the card measure again
     * around the new width.
     */
    fun setCompactWidth(compact: Boolean) {
        Timber.v("setCompactWidth: $compact")
        val widthPx = dimenResToPx(
            if (compact) R.dimen.alert_dialog_compact_width_no_padding
            else R.dimen.m3_sys_alert_dialog_min_width_no_padding
        )
        contentWidthView.setSizePx(widthPx.roundToInt())
        binding.clMaterialAlertDialog.root.requestLayout()
    }

    /**
     * A non-null view goes into the full-width content slot, switches to the normal width and
     * clears both side slots; null only hides the content slot and leaves the other slots and the
     * width as they are.
     */
    fun setCustomContentView(view: View?) {
        customContentContainer.removeAllViews()
        if (view != null) {
            setCompactWidth(false)
            customEndContainer.removeAllViews()
            customEndContainer.gone()
            customStartContainer.removeAllViews()
            customStartContainer.gone()
            addAsMatchParentWidth(customContentContainer, view)
            customContentContainer.visible()
        } else {
            customContentContainer.gone()
        }
    }

    /**
     * A non-null view switches the card to compact width, clears the start and content slots and
     * centers the view in the end slot.
     */
    fun setCustomEndView(view: View?) {
        customEndContainer.removeAllViews()
        if (view != null) {
            setCompactWidth(true)
            customStartContainer.removeAllViews()
            customStartContainer.gone()
            customContentContainer.removeAllViews()
            customContentContainer.gone()
            addAsCenter(customEndContainer, view)
            customEndContainer.visible()
        } else {
            customEndContainer.gone()
        }
    }

    /**
     * Mirror image of setCustomEndView: compact width, the end and content slots are cleared, and
     * the view is centered in the start slot.
     */
    fun setCustomStartView(view: View?) {
        customStartContainer.removeAllViews()
        if (view != null) {
            setCompactWidth(true)
            customEndContainer.removeAllViews()
            customEndContainer.gone()
            customContentContainer.removeAllViews()
            customContentContainer.gone()
            addAsCenter(customStartContainer, view)
            customStartContainer.visible()
        } else {
            customStartContainer.gone()
        }
    }

    fun setDimmed(dimmed: Boolean) {
        // Only the backdrop color changes; the backdrop view keeps its alpha, so it still fades in
        // when transparent.
        binding.dimmed.setBackgroundResource(if (dimmed) R.color.black_33 else R.color.transparent)
    }

    @CallSuper
    open fun setupWindow() {
        // Does nothing while the dialog or its window is null.
        dialog?.window?.apply {
            fitSystemWindows(isLayoutNoLimits = false)

            if (isShowNavBar()) {
                showNavigationBarsOnly()
            }

            // A transparent window background leaves only the layout's own backdrop and card
            // visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        /**
         * Argument key read by isShowNavBar; it should hold a Boolean.
         */
        const val EXTRA_IS_SHOW_NAV_BAR = "EXTRA_IS_SHOW_NAV_BAR"
    }
}
