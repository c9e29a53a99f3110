/*
 * Base screen for writing a text, optionally giving an email, and sending it, with subclasses
 * supplying the labels, the sender, the email watcher and the bottom-bar setup for the two editing
 * states. Every screen change goes through refreshPage, which stores viewState, hides all views,
 * rebuilds the bottom bar and then shows the views for the new state. The three bottom buttons
 * keep no logic of their own and run whichever ActionButtonConfig was stored last.
 * doSubmitFeedback copies the input into textContent, switches to SENDING and calls textSender on
 * ioDispatcher. handle then posts SEND_SUCCESS or SEND_FAIL back to the UI thread, which opens the
 * matching dialog.
 */
package com.daltanor.bianca.ui.settings.common

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.jalveza.custom.RazerButton
import com.daltanor.bianca.R
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.common.ui.BaseActivity
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.hideKeyboard
import com.daltanor.bianca.common.ui.hideSystemUI
import com.daltanor.bianca.common.ui.showKeyboard
import com.daltanor.bianca.common.ui.dialog.ErrorDialogBuilder
import com.daltanor.bianca.common.ui.dialog.SuccessDialogBuilder
import com.daltanor.bianca.databinding.ActivitySubmitTextBinding
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.manager.inter.RazerIdStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Every email step (clear, watcher, prefill, teardown) is null-guarded, so a subclass must assign
 * emailEditText before entering EDITING_EMAIL or those steps do nothing.
 */
abstract class SubmitTextActivity : BaseActivity() {

    private fun printLog(msg: String) {}

    /**
     * SENDING is entered only from doSubmitFeedback and retrySubmitFeedback, and SEND_SUCCESS and
     * SEND_FAIL only from handle.
     */
    enum class ViewState { EDITING_CONTENT, EDITING_EMAIL, SENDING, SEND_FAIL, SEND_SUCCESS }

    lateinit var binding: ActivitySubmitTextBinding

    /**
     * This is a lateinit field, so it must be injected before doSubmitFeedback runs. It only runs
     * the send call, and the result is passed back to the main thread through runOnUiThread.
     */
    @Inject
    @IoDispatcher
    lateinit var ioDispatcher: CoroutineDispatcher

    abstract val razerIdManager: IRazerIdManager
    abstract var textSender: TextSender
    abstract val titleText: String
    abstract val sendingTitleText: String
    abstract val sendingDescriptionText: String
    abstract val successDialogTitleText: String
    abstract val successDialogDescriptionText: String
    abstract val editTextHint: String
    /**
     * Attached when entering EDITING_EMAIL and removed when returning to EDITING_CONTENT.
     */
    abstract val emailTextWatcher: SimpleTextWatcher

    var emailEditText: EditText? = null
    /**
     * These stay null until a setActionButtonConfigFor… call, and a click on a button with no
     * config is ignored.
     */
    private var actionButtonLeftConfig: ActionButtonConfig? = null
    private var actionButtonRightConfig: ActionButtonConfig? = null
    private var actionButtonMiddleConfig: ActionButtonConfig? = null

    /**
     * Only refreshPage writes this. onBackButtonPressed and onButtonBClicked read it to decide
     * between finishing and going back to content editing.
     */
    private var viewState: ViewState = ViewState.EDITING_CONTENT

    /**
     * Filled in doSubmitFeedback and reused unchanged by retrySubmitFeedback, so a retry sends the
     * same email and text as the first attempt.
     */
    val textContent: TextContent = TextContent() // data model

    /**
     * Keeps the right button in step with etFeedback: typing "a" enables it, and deleting that
     * last character disables it again.
     */
    private val contentTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            // Send button should be disabled if no user input
            enableActionButtonRight(isUserInputExists())
        }
    }

    // Text watcher that only needs afterTextChanged to be implemented
    abstract inner class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Returns "" instead of null when no email field is set, so callers can pass it straight to
     * isValidEmail.
     */
    val userInputEmailAddress: String
        get() = emailEditText?.text?.toString() ?: ""

    abstract fun customizeEmailView()

    abstract fun customizeBottomBarForEditingContentState()

    abstract fun customizeBottomBarForEditingEmailState()

    /**
     * The binding must be inflated first, because every setup step below reads it. ADJUST_PAN pans
     * the window to keep the focused field visible instead of resizing the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySubmitTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // Sends system back through onBackButtonPressed, so from EDITING_EMAIL it returns to
        // content editing instead of closing.
        onBackPressedDispatcher.addCallback {
            onBackButtonPressed()
        }

        setupSendingView()
        setupBottomBar()
        setupActionBar()
        setupContentEditText()
        setupEditTextHint()

        fitSystemWindows(isLayoutNoLimits = false)
    }

    /**
     * setOnClickListener marks the view clickable even with a null listener, so while shown it
     * consumes touches meant for views behind it.
     */
    private fun setupSendingView() {
        binding.tvSendingTitle.text = sendingTitleText
        binding.tvSendingDesc.text = sendingDescriptionText
        binding.sendingView.visibility = View.GONE
        binding.sendingView.setOnClickListener(null) // So that nothing can be clicked when sending
    }

    // ---- Bottom Bar Configuration ----
    private fun setupBottomBar() {
        // Each listener looks up its config at click time, so later config changes take effect
        // without registering the listener again.
        binding.btnKeyLeft.setOnThrottledClickListener { actionButtonLeftConfig?.onClickAction?.invoke() }
        binding.btnKeyRight.setOnThrottledClickListener { actionButtonRightConfig?.onClickAction?.invoke() }
        binding.btnKeyMiddle.setOnThrottledClickListener { actionButtonMiddleConfig?.onClickAction?.invoke() }

        // Setting a config doesn't change visibility. Only enableActionButtonMiddle and
        // enableActionButtonRight make a button visible, so the left button stays hidden here.
        binding.btnKeyLeft.visibility = View.GONE
        binding.btnKeyMiddle.visibility = View.GONE
    }

    /**
     * Forces the button visible, so a disabled button shows dimmed rather than hidden.
     */
    fun enableActionButtonMiddle(isEnable: Boolean) {
        binding.btnKeyMiddle.visibility = View.VISIBLE
        binding.btnKeyMiddle.setState(isEnable)
    }

    fun enableActionButtonRight(isEnable: Boolean) {
        binding.btnKeyRight.visibility = View.VISIBLE
        binding.btnKeyRight.setState(isEnable)
    }

    /**
     * The button is enabled when config.isDisabled is false. Its text is replaced and any icon is
     * removed.
     */
    private fun setActionButtonAppearance(buttonInstance: RazerButton, config: ActionButtonConfig) {
        buttonInstance.setText(config.text)
        buttonInstance.setState(config.isDisabled.not())
        buttonInstance.hideActionButtonIcon()
    }

    fun setActionButtonConfigForLeftButton(config: ActionButtonConfig) {
        setActionButtonAppearance(binding.btnKeyLeft, config)
        actionButtonLeftConfig = config
    }

    fun setActionButtonConfigForRightButton(config: ActionButtonConfig) {
        setActionButtonAppearance(binding.btnKeyRight, config)
        actionButtonRightConfig = config
    }

    fun setActionButtonConfigForMiddleButton(config: ActionButtonConfig) {
        setActionButtonAppearance(binding.btnKeyMiddle, config)
        actionButtonMiddleConfig = config
    }

    private fun RazerButton.hideActionButtonIcon() {
        // Removing action button icon currently depends on removing any icon assigned
        setIcon(null)
    }

    private fun onButtonAClicked(): Boolean {
        return when {
            binding.btnKeyLeft.isFocused -> actionButtonLeftConfig?.onClickAction?.invoke() ?: false

            binding.btnKeyMiddle.isFocused -> actionButtonMiddleConfig?.onClickAction?.invoke() ?: false

            binding.btnKeyRight.isFocused -> actionButtonRightConfig?.onClickAction?.invoke() ?: false

            else -> {
                if (binding.etFeedback.isFocused) {
                    showKeyboard(binding.etFeedback)
                }
                true
            }
        }
    }

    /**
     * Handles the toolbar back icon. It finishes from EDITING_CONTENT, returns from EDITING_EMAIL
     * and ignores the sending and result states.
     */
    private fun onButtonBClicked(): Boolean {
        when (viewState) {
            ViewState.EDITING_CONTENT -> finish() // Back
            ViewState.EDITING_EMAIL -> {
                refreshPage(ViewState.EDITING_CONTENT)
            }

            else -> {}
        }

        return true
    }

    // ---- Event Callback ----
    private fun onBackButtonPressed() {
        // Unlike the toolbar icon, system back finishes in every state except EDITING_EMAIL,
        // SENDING included.
        if (viewState == ViewState.EDITING_EMAIL) {
            refreshPage(ViewState.EDITING_CONTENT)
        } else {
            finish()
        }
    }

    // ---- Control Public Fun ----
    fun isValidEmail(email: String): Boolean {
        return email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Only checks length, so whitespace-only text counts as input and enables sending.
     */
    fun isUserInputExists(): Boolean {
        val text = binding.etFeedback.text
        return text != null && text.isNotEmpty()
    }

    /**
     * Everything is hidden first, so each branch only has to show its own views. The bottom bar is
     * rebuilt before the branches run, so the EDITING_CONTENT branch's enableActionButtonRight
     * overrides the enabled state set by the subclass hook.
     */
    fun refreshPage(vs: ViewState) {
        viewState = vs
        printLog("refreshPage() state: $viewState")

        // hide all views
        binding.sendingView.visibility = View.GONE
        binding.emailView.visibility = View.GONE
        binding.etFeedback.visibility = View.GONE
        binding.blurView.visibility = View.GONE
        hideKeyboard(binding.root)

        refreshBottomBar()

        when (viewState) {
            ViewState.EDITING_CONTENT -> {
                binding.etFeedback.visibility = View.VISIBLE
                binding.layoutButtonBottomLight.visibility = View.VISIBLE

                // Re-adds the content watcher that the email state removed, and clears and
                // detaches the email field.
                setupContentEditText()
                tearDownEmailEditText()

                // Send button is enabled only when there is user input
                enableActionButtonRight(isUserInputExists())
                // Set focus to content edit text input field
                binding.etFeedback.requestFocus()
            }

            ViewState.EDITING_EMAIL -> {
                // The email field is set up before the subclass hook runs, so customizeEmailView
                // sees a cleared field with its watcher already attached.
                setupEmailEditText()
                tearDownContentEditText()

                customizeEmailView()

                // Set focus to email edit text input field
                emailEditText?.requestFocus()
            }

            // etFeedback stays hidden, and the sending view and blur cover the screen until handle
            // moves on.
            ViewState.SENDING -> {
                binding.blurView.visibility = View.VISIBLE
                binding.sendingView.visibility = View.VISIBLE
            }

            ViewState.SEND_FAIL -> {
                binding.blurView.visibility = View.VISIBLE
                showFailDialog()
            }

            ViewState.SEND_SUCCESS -> {
                binding.blurView.visibility = View.VISIBLE
                showSuccessDialog()
            }
        }
    }

    private fun refreshBottomBar() {
        printLog("refreshBottomBar() viewState: $viewState")
        // Every ViewState has a case, and both result states share one disabled layout.
        when (viewState) {
            ViewState.EDITING_CONTENT -> customizeBottomBarForEditingContentState()

            ViewState.EDITING_EMAIL -> customizeBottomBarForEditingEmailState()

            ViewState.SENDING -> customizeBottomBarForSendingState()

            ViewState.SEND_SUCCESS, ViewState.SEND_FAIL -> customizeBottomBarForSendCompleteStates()
        }
    }

    /**
     * The buttons keep their labels, but each action only reports the click as handled and starts
     * nothing.
     */
    private fun customizeBottomBarForSendingState() {
        setActionButtonConfigForLeftButton(
            object : ActionButtonConfig() {
                override val text: String = getString(R.string.back)
                override val isDisabled: Boolean = false
                override val onClickAction: () -> Boolean = { true }
            },
        )

        setActionButtonConfigForMiddleButton(
            object : ActionButtonConfig() {
                override val text: String = getString(R.string.skip)
                override val isDisabled: Boolean = false
                override val onClickAction: () -> Boolean = { true }
            },
        )

        setActionButtonConfigForRightButton(
            object : ActionButtonConfig() {
                override val text: String = getString(R.string.send)
                override val isDisabled: Boolean = false
                override val onClickAction: () -> Boolean = { true }
            },
        )
    }

    /**
     * With every button disabled, the result dialog is the only way out of these states.
     */
    private fun customizeBottomBarForSendCompleteStates() {
        // Disable all action buttons once sending is complete
        setActionButtonConfigForLeftButton(
            object : ActionButtonConfig() {
                override val text: String = ""
                override val isDisabled: Boolean = true
                override val onClickAction: () -> Boolean = { false }
            },
        )

        setActionButtonConfigForMiddleButton(
            object : ActionButtonConfig() {
                override val text: String = ""
                override val isDisabled: Boolean = true
                override val onClickAction: () -> Boolean = { false }
            },
        )

        setActionButtonConfigForRightButton(
            object : ActionButtonConfig() {
                override val text: String = ""
                override val isDisabled: Boolean = true
                override val onClickAction: () -> Boolean = { false }
            },
        )
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar.simpleToolBar)
        binding.toolbar.tvToolbarTitle.text = titleText
        // The toolbar back icon uses the state-aware onButtonBClicked, not onBackButtonPressed.
        binding.toolbar.ivBack.setOnClickListener {
            onButtonBClicked()
        }
    }

    /**
     * Runs the state-aware back handling, then returns whatever the default up navigation returns.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackButtonPressed()
        // super is used as a fallback to default navigation behaviour
        return super.onSupportNavigateUp()
    }

    private fun setupContentEditText() {
        // addTextChangedListener appends to a list, so each call registers the watcher once more.
        binding.etFeedback.addTextChangedListener(contentTextWatcher)
    }

    private fun setupEditTextHint() {
        binding.etFeedback.hint = editTextHint
    }

    private fun tearDownContentEditText() {
        binding.etFeedback.removeTextChangedListener(contentTextWatcher)
    }

    /**
     * The field is cleared before the watcher is attached, so the watcher doesn't see the clear
     * but does see the prefill.
     */
    fun setupEmailEditText() {
        // Clear any existing email
        emailEditText?.text?.clear()

        emailEditText?.addTextChangedListener(emailTextWatcher)

        // Runs on lifecycleScope's main dispatcher, so setText happens on the UI thread, and the
        // work is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // Pre-fill with the Razer ID primary email when logged in
            val razerIdStatusResult = razerIdManager.getStatus()
            val razerIdPrimaryEmail =
                ((razerIdStatusResult.getOrNull() as? RazerIdStatus.LoggedIn)?.accountData?.primaryEmail?.string)
                    ?.takeIf { it.isNotEmpty() }
            if (razerIdPrimaryEmail != null &&
                (emailEditText?.text.isNullOrEmpty() || emailEditText?.text == null)
            ) {
                emailEditText?.setText(razerIdPrimaryEmail)
            }
        }
    }

    /**
     * Clearing happens while the watcher is still attached, so the watcher sees the field go empty
     * before it is removed.
     */
    private fun tearDownEmailEditText() {
        emailEditText?.text?.clear()
        emailEditText?.removeTextChangedListener(emailTextWatcher)
    }

    /**
     * A disabled view drops to 0.3 alpha and stops taking input, and an enabled one goes back to
     * full opacity.
     */
    private fun View.setState(
        enable: Boolean,
    ) {
        alpha = if (enable) 1f else 0.3f
        isEnabled = enable
    }

    // ---- END Bottom Bar configuration ----
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // START is handled on key up and closes the screen in any state, including while sending.
        // The matching key down and all other keys go to the default dispatch.
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_BUTTON_START -> {
                    finish()
                    return true
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Open so subclasses can override it. The input is copied into textContent before the state
     * change, because refreshPage(SENDING) hides the fields.
     */
    open fun doSubmitFeedback(isAttachLogs: Boolean) {
        // Capture user input to object model
        textContent.email = emailEditText?.text.toString()
        textContent.description = binding.etFeedback.text.toString()
        textContent.isAttachLogs = isAttachLogs

        // Show Sending state
        refreshPage(ViewState.SENDING)

        // Send feedback
        // Show appropriate status dialog
        lifecycleScope.launch(ioDispatcher) {
            // Runs off the main thread. handle then moves the result back to the UI thread before
            // any view is touched.
            val result =
                textSender.sendTextToCloud(
                    this@SubmitTextActivity,
                    textContent.email,
                    textContent.description,
                    textContent.isAttachLogs,
                )

            handle(result)
        }
    }

    /**
     * "Try again" resends the stored textContent. "Cancel" restores immersive mode and returns to
     * content editing.
     */
    private fun showFailDialog() {
        ErrorDialogBuilder(this)
            .setTitle(R.string.sending_failed)
            .setMessage(R.string.sending_failed_message)
            .setFirstButtonText(R.string.try_again)
            .setFirstButtonAction {
                // Try submitting again for failed case
                retrySubmitFeedback()
            }
            .setSecondButtonText(R.string.cancel)
            .setSecondButtonAction {
                hideSystemUI(binding.root)
                refreshPage(ViewState.EDITING_CONTENT) // And then back to content editing
            }
            .setDimBackground(false)
            .build()
    }

    /**
     * Repeats doSubmitFeedback's send without reading the fields again, so the values stored in
     * textContent are sent.
     */
    private fun retrySubmitFeedback() {
        refreshPage(ViewState.SENDING)

        lifecycleScope.launch(ioDispatcher) {
            val result =
                textSender.sendTextToCloud(
                    this@SubmitTextActivity,
                    textContent.email,
                    textContent.description,
                    textContent.isAttachLogs,
                )

            handle(result)
        }
    }

    /**
     * The only action closes the screen once the text has been sent.
     */
    private fun showSuccessDialog() {
        SuccessDialogBuilder(this)
            .setTitle(successDialogTitleText)
            .setMessage(successDialogDescriptionText)
            .setOkButtonText(R.string.done)
            .setOkButtonAction {
                // And then back to previous page
                finish()
            }
            .setDimBackground(false)
            .build()
    }

    /**
     * Called from the IO coroutine, so the state change is posted with runOnUiThread. Success maps
     * to SEND_SUCCESS and Error to SEND_FAIL.
     */
    private fun handle(result: Result<Unit>) {
        runOnUiThread {
            refreshPage(
                when (result) {
                    is Result.Success -> ViewState.SEND_SUCCESS
                    is Result.Error -> ViewState.SEND_FAIL
                },
            )
        }
    }

    /**
     * Applies the window insets again each time focus changes, for example after a dialog closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        fitSystemWindows(isLayoutNoLimits = false)
    }
}
