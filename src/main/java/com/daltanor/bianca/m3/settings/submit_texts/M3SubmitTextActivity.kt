/*
 * Collects a free-text message and an optional email, then submits them; a view model's view-state
 * LiveData drives the whole UI, and subclasses supply the texts, the watchers and the per-state
 * setup. onCreate inflates the binding, sends back and toolbar navigation to the view model,
 * starts observing state and attaches email validation to both email layouts. Each emitted state
 * first hides every section and detaches the mandatory watchers, then shows only what that state
 * needs. Sending shows an indeterminate loading layout. Failure and success open dialogs that call
 * back into the view model or close the activity.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import android.animation.Animator
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.autoAdjustWindowSoftInputMode
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.setDescendantsUnfocusableUntilLayout
import com.daltanor.bianca.common.extension.setHintOnlyWhenFocused
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutContainerHelper
import com.daltanor.bianca.common.ui.hideKeyboard
import com.daltanor.bianca.databinding.M3ActivitySubmitTextBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import com.daltanor.bianca.m3.settings.M3BaseActivity
import com.daltanor.bianca.util.capitalizedWords

abstract class M3SubmitTextActivity :
    M3BaseActivity(),
    DynamicThemeActivity,
    LoadingLayoutContainerHelper {

    companion object {
        /**
         * Sets the email field's hint, attaches a watcher that recomputes the error after every
         * edit, then runs the check once more so a prefilled address is validated before any
         * typing.
         */
        private fun M3SubmitTextActivity.setupEmailField(
            hintText: String,
            activity: M3SubmitTextActivity,
            emailBlock: TextInputLayout,
            etEmail: TextInputEditText,
        ) {
            etEmail.setHintOnlyWhenFocused(hintText)

            // check if email is valid
            etEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // The error is cleared and then recomputed from the current text, so a field
                    // that becomes valid or empty ends with no error shown.
                    emailBlock.error = null
                    updateEmailErrorText(etEmail, emailBlock, activity)
                }
            })

            updateEmailErrorText(etEmail, emailBlock, activity)
        }

        fun updateEmailErrorText(
            etEmail: TextInputEditText,
            emailBlock: TextInputLayout,
            activity: M3SubmitTextActivity,
        ) {
            val editable = etEmail.text
            val textString = editable?.toString()
            // Empty input is not flagged, so the message appears only once the user has typed
            // something that fails isValidEmail; for example "abc" gets the invalid-format text,
            // while "" gets null.
            emailBlock.error = if (textString.isNullOrEmpty() || activity.isValidEmail(textString)) {
                null
            } else {
                activity.getString(R.string.invalid_email_format)
            }
        }
    }

    abstract val viewModel: M3SubmitTextViewModel

    /**
     * Set only in onCreate; reading binding before inflation throws a NullPointerException.
     */
    private var _binding: M3ActivitySubmitTextBinding? = null
    val binding get() = _binding!!

    /**
     * These lazy views resolve binding on first access, so they must not be read before onCreate
     * has inflated the layout.
     */
    val btnAction by lazy { binding.buttonAction }
    val etMainInputText by lazy { binding.etMainInput }
    val emailViewForCustomerSupport by lazy { binding.emailViewForCustomerSupport }
    val emailViewForFeedback by lazy { binding.emailViewForFeedback }

    abstract val emailEditText: EditText
    val userInputText get() = etMainInputText.text.toString()
    /**
     * Always reads the checkbox in the customer-support email layout, whichever email layout is on
     * screen.
     */
    val isAttachLogs get() = binding.emailViewForCustomerSupport.checkboxSharelogs.isChecked

    abstract val titleText: String
    abstract val editTextHintText: String
    abstract val successDialogTitleText: String
    abstract val successDialogBodyText: String
    abstract val sendingTitleText: String
    abstract val sendingSubtitleText: String

    /**
     * Leaves only afterTextChanged for subclasses to implement, since the other two callbacks are
     * no-ops.
     */
    abstract inner class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * resetViews removes these watchers by reference, so each must return the same instance every
     * time or removal will miss the attached copy.
     */
    abstract val mandatoryMainInputTextWatcher: SimpleTextWatcher
    abstract val mandatoryInputEmailTextWatcher: SimpleTextWatcher

    fun hasUserInputText(): Boolean {
        return !etMainInputText.text.isNullOrEmpty()
    }

    /**
     * The blank check runs first, so "   " returns false without consulting the pattern.
     */
    fun isValidEmail(email: String) = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    abstract fun setupViewsForEditingContentState()
    abstract fun setupViewsForEditingEmailState(defaultEmail: String?, isMandatory: Boolean)

    /**
     * The watcher is attached or detached before setText, so a mandatory field's watcher already
     * sees the default text when it is filled in.
     */
    fun setupEmailEditText(
        emailEditText: EditText,
        defaultText: String?,
        isMandatory: Boolean,
    ) {
        if (isMandatory) {
            emailEditText.addTextChangedListener(mandatoryInputEmailTextWatcher)
        } else {
            emailEditText.removeTextChangedListener(mandatoryInputEmailTextWatcher)
        }
        emailEditText.setText(defaultText ?: "")
        if (!emailEditText.text.isNullOrEmpty()) {
            emailEditText.setSelection(emailEditText.text.length)
        }
    }

    // Reset views to its initial states
    private fun resetViews() {
        // Every state starts from this blank layout. Without removing the watchers here,
        // re-entering a state would attach a second copy of the same watcher.
        binding.sendingView.visibility = View.GONE
        binding.emailView.visibility = View.GONE
        emailViewForFeedback.root.visibility = View.GONE
        emailViewForCustomerSupport.root.visibility = View.GONE
        etMainInputText.visibility = View.GONE
        hideLoading(loadingLayoutTag)
        binding.buttonAction.visibility = View.GONE

        etMainInputText.removeTextChangedListener(mandatoryMainInputTextWatcher)
        emailEditText.removeTextChangedListener(mandatoryInputEmailTextWatcher)
    }

    /**
     * Both email layouts get the same hint and validation, so either one is ready whichever the
     * subclass shows.
     */
    private fun setupEmailViews() {
        val emailHint = getString(R.string.enter_your_email)

        emailViewForFeedback.apply {
            setupEmailField(emailHint, this@M3SubmitTextActivity, emailBlock, etEmailForFeedback)
        }

        emailViewForCustomerSupport.apply {
            setupEmailField(emailHint, this@M3SubmitTextActivity, textInputLayout, etEmailForCustomerSupport)
        }
    }

    private fun setupToolbar() {
        val toolBar = binding.toolbar.root
        toolBar.title = titleText
        toolBar.navigationContentDescription = getString(R.string.settings)
        // Navigation is routed to the view model rather than finishing directly, so the view model
        // decides whether to leave or step back.
        toolBar.setNavigationOnClickListener {
            viewModel.onButtonBClicked()
        }
        toolBar.setDescendantsUnfocusableUntilLayout()
    }

    /**
     * Binding is inflated before anything reads a view. The LiveData observer registered here
     * receives the current state only once the activity is started, so setupEmailViews has run
     * before the first state is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = M3ActivitySubmitTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This callback consumes the system back press and defers it to the same view-model
        // handler as the toolbar.
        onBackPressedDispatcher.addCallback {
            viewModel.onButtonBClicked()
        }

        setupToolbar()

        startObservingViewState()
        setupEmailViews()
    }

    override fun onStart() {
        super.onStart()
        autoAdjustWindowSoftInputMode()
    }

    /**
     * Cancelling the dialog is treated like the negative button and returns to editing the
     * description; the positive button asks the view model to resubmit.
     */
    private fun showFailDialog() {
        BaseAlertDialog.newInstance(
            this,
            getStringExt(R.string.sending_failed).capitalizedWords(),
            getStringExt(R.string.sending_failed_message),
            isCancelable = true,
            positiveButtonLabel = getStringExt(R.string.try_again),
            negativeButtonLabel = getStringExt(R.string.cancel),
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onCancel() {
                    onNegativeClick()
                }

                override fun onNegativeClick() {
                    viewModel.goToEditingDescriptionState()
                }

                override fun onPositiveClick() {
                    viewModel.retrySubmit()
                }
            },
        ).show()
    }

    /**
     * Dismissing the dialog is treated like Done, so either way the activity finishes.
     */
    private fun showSuccessDialog() {
        BaseAlertDialog.newInstance(
            this,
            successDialogTitleText.capitalizedWords(),
            successDialogBodyText,
            isCancelable = true,
            positiveButtonLabel = getStringExt(R.string.done),
            negativeButtonLabel = null,
            onAlertDialogClickedListener = object : BaseAlertDialog.BaseAlertDialogClickListener {
                override fun onCancel() {
                    onPositiveClick()
                }

                override fun onPositiveClick() {
                    finish()
                }
            },
        ).show()
    }

    /**
     * These members back LoadingLayoutContainerHelper: the loading UI is placed in sendingView and
     * runs on this activity's lifecycle scope.
     */
    override val loadingViewTags: MutableSet<String> = mutableSetOf()

    /**
     * The same tag is used to show and hide the loading layout, so both calls refer to the same
     * loading view.
     */
    private val loadingLayoutTag = "sending_tag"

    override val loadingLayoutContainer: ConstraintLayout
        get() = binding.sendingView

    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    override var loadingLayoutAnimator: Animator? = null

    override val loadingResources: Resources
        get() = resources

    override fun onSupportNavigateUp(): Boolean {
        viewModel.onBackButtonPressed()
        return super.onSupportNavigateUp()
    }

    private fun startObservingViewState() {
        // Each state change hides the keyboard and the previous state's views before the branch
        // for the new state runs.
        viewModel.viewStateLiveData.observe(this) { viewState ->
            resetViews()
            hideKeyboard(binding.root)
            when (viewState) {
                M3SubmitTextViewModel.ViewState.EDITING_DESCRIPTION -> {
                    etMainInputText.apply {
                        visibility = View.VISIBLE
                        hint = editTextHintText
                        addTextChangedListener(mandatoryMainInputTextWatcher)
                    }
                    setupViewsForEditingContentState()
                }
                is M3SubmitTextViewModel.ViewState.EDITING_EMAIL -> {
                    binding.emailView.apply {
                        visibility = View.VISIBLE
                    }
                    setupViewsForEditingEmailState(
                        viewState.email,
                        viewState.isMandatory,
                    )
                }
                // The loading layout is shown with subclass texts and indeterminate progress, so
                // the progress value of 1f does not describe real progress.
                M3SubmitTextViewModel.ViewState.SENDING -> {
                    showLoading(loadingLayoutTag, sendingTitleText, sendingSubtitleText)
                    @Suppress("MagicNumber")
                    showLoadingProgress(
                        progress = 1f,
                        isDeterminate = false,
                    )
                }

                M3SubmitTextViewModel.ViewState.SEND_FAIL -> {
                    hideLoading(loadingLayoutTag)
                    showFailDialog()
                }

                M3SubmitTextViewModel.ViewState.SEND_SUCCESS -> {
                    hideLoading(loadingLayoutTag)
                    showSuccessDialog()
                }
                // The FINISH state closes the screen without a dialog.
                M3SubmitTextViewModel.ViewState.FINISH -> {
                    finish()
                }
            }
        }
    }

    /**
     * Only the release of Start is consumed, by returning true. Its key-down and all other keys go
     * to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // releasing the gamepad Start button closes the screen
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
