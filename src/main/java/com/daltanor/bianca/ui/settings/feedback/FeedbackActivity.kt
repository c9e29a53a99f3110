/*
 * Runs the feedback or feature request flow on the shared submit-text screen, filling in its
 * titles, hints, email view and bottom buttons. refreshPage switches between an editing-content
 * state and an editing-email state, and each state has a hook that rebuilds the three action
 * buttons. The user writes the message first, Next moves on to the email step, and Skip or Send
 * there call doSubmitFeedback. Hilt injects the account manager and the text sender.
 */
package com.daltanor.bianca.ui.settings.feedback

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.view.isVisible
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.ui.settings.common.ActionButtonConfig
import com.daltanor.bianca.ui.settings.common.FeedbackTextSender
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity
import com.daltanor.bianca.ui.settings.common.TextSender
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackActivity : Hilt_FeedbackActivity() {
    /**
     * The email watcher does nothing, so typing an email does not change any button state.
     */
    override val emailTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {

        }
    }

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    @FeedbackTextSender
    override lateinit var textSender: TextSender

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Log attachment is switched off before the first refreshPage, so the content starts
        // without logs.
        textContent.isAttachLogs = false
        refreshPage(ViewState.EDITING_CONTENT)
    }

    override val titleText: String get() = getString(R.string.feedback_or_feature_request)

    /**
     * emailEditText is pointed at the feedback field before setupEmailEditText runs, so the setup
     * acts on that field and not on the customer-support one, which stays hidden.
     */
    override fun customizeEmailView() {
        binding.emailView.visibility = View.VISIBLE
        binding.emailViewForFeedback.root.visible()
        binding.emailViewForCustomerSupport.root.gone()
        emailEditText = binding.emailViewForFeedback.etEmailForFeedback
        setupEmailEditText()
    }

    override fun customizeBottomBarForEditingContentState() {
        setActionButtonConfigForLeftButton(object : ActionButtonConfig() {
            // The left slot has no text and stays disabled in this state, and its action reports
            // the click as not handled.
            override val text: String = ""

            override val isDisabled = true

            override val onClickAction: () -> Boolean = { false }
        })
        setActionButtonConfigForMiddleButton(object : ActionButtonConfig() {
            override val text: String = getString(R.string.back)

            // The same Back button steps back from the email view to the content view if the email
            // view is showing, and otherwise closes the screen.
            override val onClickAction: () -> Boolean = {
                if (binding.emailView.isVisible) {
                    refreshPage(ViewState.EDITING_CONTENT)
                } else {
                    finish()
                }
                true
            }

            override val isDisabled = false
        })
        setActionButtonConfigForRightButton(object : ActionButtonConfig() {
            override val text: String = getString(R.string.action_button_next)

            // This is computed once, when the config object is built, so it only changes when the
            // bottom bar is built again.
            override val isDisabled: Boolean = !isUserInputExists()

            // The input is checked again on click, because the disabled flag above may be out of
            // date.
            override val onClickAction: () -> Boolean = {
                if (isUserInputExists()) {
                    refreshPage(ViewState.EDITING_EMAIL)
                }
                true
            }
        })
    }

    override fun customizeBottomBarForEditingEmailState() {
        setActionButtonConfigForLeftButton(object : ActionButtonConfig() {
            override val text: String = getString(R.string.back)

            // Returns to the content state so the typed message can be edited again.
            override val onClickAction: () -> Boolean = {
                refreshPage(ViewState.EDITING_CONTENT)
                true
            }

            override val isDisabled = false
        })
        setActionButtonConfigForMiddleButton(object : ActionButtonConfig() {
            override val text: String = getString(R.string.skip)

            // Skip submits with the same call and argument as Send.
            override val onClickAction: () -> Boolean = {
                doSubmitFeedback(false)
                true
            }

            override val isDisabled = false
        })
        setActionButtonConfigForRightButton(object : ActionButtonConfig() {
            override val text: String = getString(R.string.send)

            override val onClickAction: () -> Boolean = {
                doSubmitFeedback(false)
                true
            }

            override val isDisabled = false
        })
    }

    override val editTextHint: String get() = getString(R.string.feedback_hint)

    override val sendingTitleText: String get() = getString(R.string.sending)

    override val sendingDescriptionText: String get() = getString(R.string.sending_feedback_desc)

    override val successDialogTitleText: String get() = getString(R.string.feedback_sent)

    override val successDialogDescriptionText: String get() = getString(R.string.thank_you_submission_message)
}
