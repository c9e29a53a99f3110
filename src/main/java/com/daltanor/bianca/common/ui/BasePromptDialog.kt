/*
 * Builds a modal dialog that asks the user for a line of text, with a title, a message, an input
 * field and two buttons whose clicks go to a listener. Because create() runs in init, onCreate
 * inflates and wires the views during construction, before show. show then sets the window's dim,
 * size, focus flags and keyboard mode. newInstance returns this dialog, or a Material alert dialog
 * from M3AlertDialogHelper when the IS_M3 build flag is set, passing the same listener to either.
 */
package com.daltanor.bianca.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatDialog
import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getRealHeight
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.hideSystemTrays
import com.daltanor.bianca.databinding.DialogBasePromptBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity

/**
 * The default labels and colours are resolved through getStringExt and getColorExt each time the
 * constructor runs without those arguments.
 */
class BasePromptDialog(
    context: Context,
    private val title: CharSequence = "",
    private val message: CharSequence? = "",
    private val positiveButtonLabel: String = getStringExt(R.string.ok),
    private val negativeButtonLabel: String = getStringExt(R.string.cancel),
    private val titleColor: Int = getColorExt(R.color.dark_grey),
    private val messageColor: Int = getColorExt(R.color.davyGrey),
    private val hint: String = "",
    private val defaultPromptText: String? = null,
    private val cardBackgroundColor: Int = getColorExt(R.color.white),
    private val isDimBackground: Boolean = true,
    private val isBlurBackground: Boolean = false,
    private var listener: BasePromptDialogClickListener? = null
) : AppCompatDialog(context, 0) {

    /**
     * Adds a positive click that carries the typed text. The negative, dismiss and cancel
     * callbacks used below come from the inherited alert listener.
     */
    interface BasePromptDialogClickListener : BaseAlertDialog.BaseAlertDialogClickListener {
        fun onPositiveClick(userInput: String?)
    }

    private lateinit var binding: DialogBasePromptBinding

    init {
        setOnDismissListener { listener?.onDismiss() }
        setOnCancelListener { listener?.onCancel() }
        // Calling create() here runs onCreate at once, so binding exists right after construction.
        // Without it, hideNegativeButton would hit an unset lateinit before show.
        create()
    }

    private fun setDialogInset() {
        // A transparent background with zero insets replaces the window's default one, so only the
        // card in the layout is drawn.
        val insetBackground = InsetDrawable(
            ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0
        )
        window?.setBackgroundDrawable(insetBackground)
    }

    private fun setupView() {
        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
        } else {
            // collapse the empty title
            val layoutParams = binding.tvTitle.layoutParams
            // A height of 0 hides the empty title without leaving a blank gap.
            layoutParams.height = 0
            binding.tvTitle.layoutParams = layoutParams
        }
        binding.tvMessage.text = message
        binding.tvTitle.setTextColor(titleColor)
        binding.tvMessage.setTextColor(messageColor)

        binding.btnRight.text = positiveButtonLabel
        binding.btnLeft.text = negativeButtonLabel
        binding.etPrompt.apply {
            setText(defaultPromptText.orEmpty())
            this.hint = this@BasePromptDialog.hint
        }
        binding.svMessage.isFocusable = false
        binding.cvAlert.setCardBackgroundColor(cardBackgroundColor)
        binding.btnRight.setOnClickListener {
            // The listener gets the text as it is at the click. dismiss() comes after it, so
            // onPositiveClick runs before the dismiss listener's onDismiss.
            listener?.onPositiveClick(binding.etPrompt.text?.toString())
            dismiss()
        }
        binding.etPrompt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the keyboard takes the same path as tapping the positive button. Other
                // actions return false and keep their default handling.
                binding.btnRight.performClick()
                true
            } else {
                false
            }
        }
        binding.btnLeft.setOnClickListener {
            listener?.onNegativeClick()
            dismiss()
        }
        if (isBlurBackground) {
            // With blur on, show() skips the dim, so the blur view alone covers the background.
            binding.blurView.visible()
        }
        setOnShowListener {
            // request focus to default label
            binding.btnRight.requestFocus()
            binding.btnRight.requestFocusFromTouch()
        }
    }

    fun hideNegativeButton() {
        binding.btnLeft.visibility = View.GONE
        binding.btnRight.requestFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBasePromptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // By default, back presses and outside taps never close this dialog. Only the buttons or
        // code calls do.
        setCancelable(false)
        setDialogInset()
        setupView()
    }

    fun setListener(listener: BasePromptDialogClickListener) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        window?.let { window ->
            if (isDimBackground && isBlurBackground.not()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(0.5f)
            }
            window.hideSystemTrays()
            // The window fills the width, and its height is taken from getRealHeight.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                getRealHeight()
            )
            // Clearing these flags lets the text field take focus and bring up the soft keyboard.
            // Adjust-pan then shifts the window rather than resizing it.
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    companion object {
        fun newInstance(
            context: Context,
            title: CharSequence = "",
            message: CharSequence? = "",
            isCancelable: Boolean,
            positiveButtonLabel: String = getStringExt(R.string.ok),
            negativeButtonLabel: String = getStringExt(R.string.cancel),
            titleColor: Int = getColorExt(R.color.dark_grey),
            messageColor: Int = getColorExt(R.color.davyGrey),
            hint: String = "",
            defaultPromptText: String? = null,
            cardBackgroundColor: Int = getColorExt(R.color.white),
            isDimBackground: Boolean = true,
            isBlurBackground: Boolean = false,
            listener: BasePromptDialogClickListener? = null
        ): AppCompatDialog {
            return if (BuildConfig.IS_M3) {
                // A DynamicThemeActivity with a themeId supplies a themed dialog context. The
                // prompt content view below is still built with the original context.
                val safeContext = if (context is DynamicThemeActivity && context.themeId != null) {
                    context.dialogContext(context)
                } else context
                // create prompt content view
                val promptContentView =
                    M3AlertDialogHelper.createCustomView(
                        context,
                        onAlertDialogClickedListener = listener,
                        customView = M3AlertDialogCustomViewType.Prompt(
                            hint = hint,
                            defaultPromptText = defaultPromptText,
                            message = message?.toString().orEmpty()
                        )
                    )
                // The message goes into the prompt content view, so the alert itself gets an empty
                // message, and the title is passed as a plain string.
                M3AlertDialogHelper.createMaterialAlertDialog(
                    context = safeContext,
                    title = title.toString(),
                    message = "", // the message is shown by the prompt content view
                    isCancelable = isCancelable,
                    positiveButtonLabel = positiveButtonLabel,
                    negativeButtonLabel = negativeButtonLabel,
                    onAlertDialogClickedListener = listener,
                    customView = promptContentView
                )
            } else {
                // Construction already ran onCreate, which made the dialog non-cancelable. The
                // also block applies isCancelable afterwards, so the caller's value wins.
                BasePromptDialog(
                    context,
                    title,
                    message,
                    positiveButtonLabel,
                    negativeButtonLabel,
                    titleColor,
                    messageColor,
                    hint,
                    defaultPromptText,
                    cardBackgroundColor,
                    isDimBackground,
                    isBlurBackground,
                    listener
                ).also { it.setCancelable(isCancelable) }
            }
        }
    }
}
