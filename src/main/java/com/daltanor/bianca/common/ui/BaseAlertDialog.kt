/*
 * Builds a confirmation dialog for the app. When the IS_M3 build flag is set, newInstance passes
 * the options to M3AlertDialogHelper and returns the dialog it builds. Otherwise it fills the
 * private fields of a new BaseAlertDialog, wires dismiss and cancel to the listener, and calls
 * create(). create() leads to onCreate, which inflates the binding and runs setupView to copy
 * those fields into the views, so the fields must be set before create(). show() then adjusts the
 * window, and button clicks, checkbox changes and dismissals are reported through
 * BaseAlertDialogClickListener.
 */
package com.daltanor.bianca.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.requestFocusExt
import com.daltanor.bianca.common.extension.toHtmlSpanned
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.extension.visibleIf
import com.daltanor.bianca.common.hideSystemTrays
import com.daltanor.bianca.databinding.DialogBaseAlertBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity

/**
 * A theme id of 0 makes AlertDialog use the context's default alert dialog theme.
 */
class BaseAlertDialog(context: Context) : AlertDialog(
    context,
    0
) {

    private var title = ""
    private var message: CharSequence = ""
    private var positiveButtonLabel = getStringExt(R.string.ok)
    private var negativeButtonLabel = getStringExt(R.string.cancel)
    private var listener: BaseAlertDialogClickListener? = null
    private lateinit var binding: DialogBaseAlertBinding
    private var titleColor = getColorExt(R.color.dark_grey)
    private var messageColor = getColorExt(R.color.davyGrey)
    private var cardBackgroundColor = getColorExt(R.color.white)
    /**
     * Set from whether the label passed to newInstance was null, so a null label hides the button
     * instead of showing blank text.
     */
    private var isHidePositiveButton = false
    private var isHideNegativeButton = false
    private var isDimBackground = true
    private var isBlurBackground = false
    private var isShowNeverShowCheckBox = false
    private var isMessageAlignStart = false
    private var customViewType: CustomViewType? = null
    /**
     * Applied through setCancelable in onCreate, and false unless newInstance sets it.
     */
    private var isCancelableDialog = false


    /**
     * Every callback has an empty default body, so callers override only the events they care
     * about.
     */
    interface BaseAlertDialogClickListener {
        fun onPositiveClick() {}
        fun onNegativeClick() {}
        fun onNeverShowChecked(isChecked: Boolean) {}

        /*
         * Overide this method in the activity which will show this dialog if you need something to be done on dialog dismissed
         */
        fun onDismiss(){}

        /*
         * Overide this method in the activity which will show this dialog if you need something to be done on dialog cancel
         */
        fun onCancel(){}

    }

    companion object {
        /**
         * A null positive or negative label hides that button, while an empty string keeps the
         * button with no text. The IS_M3 branch does not use isDimBackground, isBlurBackground or
         * isMessageAlignStart.
         */
        fun newInstance(
                context: Context,
                title: String,
                message: CharSequence,
                isCancelable: Boolean,
                positiveButtonLabel: String? = getStringExt(R.string.ok),
                negativeButtonLabel: String? = getStringExt(R.string.cancel),
                isDimBackground: Boolean = true,
                isBlurBackground: Boolean = false,
                isShowNeverShowCheckBox: Boolean = false,
                isMessageAlignStart: Boolean = false,
                onAlertDialogClickedListener: BaseAlertDialogClickListener? = null,
                customViewType: CustomViewType? = null
        ): AlertDialog {
            if (BuildConfig.IS_M3) {
                var dialogContext = context
                // The themed dialog context is used only when the activity has a theme id, and the
                // custom view is still built from the original context.
                if (context is DynamicThemeActivity && context.themeId != null) {
                    dialogContext = context.dialogContext(context = context)
                }
                // The never-show checkbox takes precedence over customViewType. A customViewType
                // that is not an M3AlertDialogCustomViewType becomes null, so no custom view is
                // requested for it.
                return M3AlertDialogHelper.createMaterialAlertDialog(
                        context = dialogContext,
                        title = title,
                        message = message,
                        isCancelable = isCancelable,
                        positiveButtonLabel = positiveButtonLabel,
                        negativeButtonLabel = negativeButtonLabel,
                        onAlertDialogClickedListener = onAlertDialogClickedListener,
                        customView = M3AlertDialogHelper.createCustomView(
                                context = context,
                                onAlertDialogClickedListener = onAlertDialogClickedListener,
                                customView = if (isShowNeverShowCheckBox) M3AlertDialogCustomViewType.NeverShowAgainCheckBox(false) else customViewType as? M3AlertDialogCustomViewType
                        )
                )
            }

            val alertVolumeFragment = BaseAlertDialog(context)
            alertVolumeFragment.listener = onAlertDialogClickedListener
            alertVolumeFragment.title = title
            alertVolumeFragment.message = message
            // orEmpty only keeps the field non-null, and the null checks below decide visibility.
            // For example, negativeButtonLabel = null gives an empty label and
            // isHideNegativeButton = true.
            alertVolumeFragment.positiveButtonLabel = positiveButtonLabel.orEmpty()
            alertVolumeFragment.negativeButtonLabel = negativeButtonLabel.orEmpty()
            alertVolumeFragment.isDimBackground = isDimBackground
            alertVolumeFragment.isBlurBackground = isBlurBackground
            alertVolumeFragment.isShowNeverShowCheckBox = isShowNeverShowCheckBox
            alertVolumeFragment.isMessageAlignStart = isMessageAlignStart
            alertVolumeFragment.isHidePositiveButton = positiveButtonLabel == null
            alertVolumeFragment.isHideNegativeButton = negativeButtonLabel == null
            alertVolumeFragment.customViewType = customViewType
            alertVolumeFragment.isCancelableDialog = isCancelable
            // These listeners run on every dismissal, including the one after a button click, so
            // onDismiss follows onPositiveClick or onNegativeClick.
            alertVolumeFragment.setOnDismissListener {
                onAlertDialogClickedListener?.onDismiss()

            }
            alertVolumeFragment.setOnCancelListener {
                onAlertDialogClickedListener?.onCancel()
            }
            // create() runs onCreate now, so the binding and views are ready and the view getters
            // return non-null once this returns.
            alertVolumeFragment.create()
            return alertVolumeFragment
        }
    }

    private fun hideNegativeButton() {
        binding.btnLeft.visibility = View.GONE
        // With the left button gone, focus moves to the remaining right button.
        binding.btnRight.requestFocus()
    }

    private fun hidePositiveButton() {
        binding.btnRight.visibility = View.GONE
    }


    private fun setDialogInset() {
        // A transparent background with zero insets replaces the window's default background, so
        // only the views of the inflated layout are drawn.
        val inset = InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0)
        window?.setBackgroundDrawable(inset)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In the IS_M3 build, dialogs come from M3AlertDialogHelper, so this class has no layout
        // to build.
        if (BuildConfig.IS_M3) {
            return
        }

        binding = DialogBaseAlertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back press and outside touches cancel this dialog only when it was made cancelable.
        setCancelable(isCancelableDialog)
        setDialogInset()
        setupView()
    }

    @SuppressLint("RestrictedApi")
    private fun setupView() {
        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
        } else {
            // An empty title keeps the view in the layout at zero height instead of hiding it.
            val params = binding.tvTitle.layoutParams
            params.height = 0
            binding.tvTitle.layoutParams = params
        }

        if (isHidePositiveButton) {
            hidePositiveButton()
        }
        if (isHideNegativeButton) {
            hideNegativeButton()
        }
        if (isMessageAlignStart) {
            binding.tvMessage.gravity = (Gravity.START or Gravity.TOP)
        } else {
            binding.tvMessage.gravity = (Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }

        // A plain String is passed through toHtmlSpanned, and any other CharSequence, such as one
        // already styled by the caller, is shown unchanged.
        binding.tvMessage.text =
                if (message is String) (message as String).toHtmlSpanned() else message

        binding.tvTitle.setTextColor(titleColor)
        binding.tvMessage.setTextColor(messageColor)
        binding.btnRight.text = positiveButtonLabel
        binding.btnLeft.text = negativeButtonLabel
        binding.svMessage.isFocusable = false
        binding.cvAlert.setCardBackgroundColor(cardBackgroundColor)
        // The listener runs before dismiss, so its click callback comes before onDismiss.
        binding.btnRight.setOnClickListener {
            listener?.onPositiveClick()
            dismiss()
        }
        binding.btnLeft.setOnClickListener {
            listener?.onNegativeClick()
            dismiss()
        }

        if (isBlurBackground) {
            binding.blurView.visible()
        }
        binding.neverShowCheckBox.visibleIf(isShowNeverShowCheckBox)
        binding.neverShowCheckBox.setOnCheckedChangeListener { _, checked ->
            listener?.onNeverShowChecked(checked)
        }
        // Focus moves to the right button each time the dialog appears.
        setOnShowListener {
            binding.btnRight.requestFocusExt()
        }

        // For a pin code, the message view is hidden and an inflated pin layout showing pinStr is
        // added to the custom container. Inflating with attachToRoot false lets addView attach the
        // view exactly once.
        if (customViewType is CustomViewType.PairPinCode) {
            getMessageTextView()?.gone()

            val view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_pin_code, getCustomContentContainer(), false)
            val pinStr = (customViewType as CustomViewType.PairPinCode).pinStr
            val pinTV: TextView = view.findViewById(R.id.tv_pin_code)
            pinTV.text = pinStr

            getCustomContentContainer()?.addView(view)

        }
    }

    /**
     * These getters return null until onCreate has inflated the binding.
     */
    fun getTitleTextView(): AppCompatTextView? {
        return if (this::binding.isInitialized) binding.tvTitle else null
    }

    fun getMessageTextView(): AppCompatTextView? {
        return if (this::binding.isInitialized) binding.tvMessage else null
    }

    fun getCustomContentContainer(): FrameLayout? {
        return if (this::binding.isInitialized) binding.customContentContainer else null
    }

    /**
     * The window changes come after super.show so they apply to the displayed window. Dimming is
     * skipped when blur is on: isDimBackground true with isBlurBackground true dims nothing and
     * relies on blurView, which setupView made visible.
     */
    override fun show() {
        super.show()
        val window = window ?: return
        if ((isDimBackground) && !isBlurBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(.5f)
        }
        window.hideSystemTrays()
        // The window is stretched to fill the screen in both directions.
        window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
