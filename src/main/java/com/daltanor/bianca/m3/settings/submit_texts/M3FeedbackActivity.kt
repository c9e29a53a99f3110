/*
 * Runs the feedback screen as two steps. First the user types the feedback, and Next asks the view
 * model to move to the email step. Then Send submits the typed email and feedback text, always
 * without logs. Each step rewires the same action button's text, enabled state, click handler and
 * bottom margin, and moves focus to the field that step shows.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.util.setMarginPx
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class M3FeedbackActivity : Hilt_M3FeedbackActivity() {

    override val viewModel: M3FeedbackViewModel by viewModels()

    override val titleText: String
        get() = getString(R.string.feedback_or_feature_request)

    override val editTextHintText: String
        get() = getString(R.string.feedback_hint)

    override val successDialogTitleText: String
        get() = getString(R.string.feedback_sent)

    override val successDialogBodyText: String
        get() = getString(R.string.thank_you_submission_message)

    override val sendingTitleText: String
        get() = getString(R.string.sending)

    override val sendingSubtitleText: String
        get() = getString(R.string.sending_feedback_desc)

    /**
     * Re-checks hasUserInputText() after every edit, so the button is enabled only while feedback
     * text exists.
     */
    override val mandatoryMainInputTextWatcher: SimpleTextWatcher =  object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            btnAction.isEnabled = hasUserInputText()
        }
    }

    /**
     * Re-validates the whole address on each edit, so a malformed or emptied email disables the
     * button at once.
     */
    override val mandatoryInputEmailTextWatcher: SimpleTextWatcher = object: SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            val email = editable.toString()
            btnAction.isEnabled = isValidEmail(email)
        }
    }

    /**
     * Reads the field at call time, so the Send click uses what was typed rather than the default
     * email.
     */
    private val userInputEmailAddress
        get() = binding.emailViewForFeedback.etEmailForFeedback.text.toString()

    override val emailEditText: EditText
        get() = binding.emailViewForFeedback.etEmailForFeedback

    override fun setupViewsForEditingContentState() {
        btnAction.text = getString(R.string.action_button_next)
        btnAction.visibility = View.VISIBLE
        // The initial state matches the watcher, so text already present when this step is shown
        // keeps Next enabled.
        btnAction.isEnabled = hasUserInputText()
        btnAction.setOnClickListener {
            // Guards the click as well, so Next never advances without feedback text.
            if (hasUserInputText()) {
                viewModel.goToEditingEmailState()
            }
        }
        etMainInputText.visibility = View.VISIBLE

        // overwrite the margin settings on layout.xml
        btnAction.setMarginPx(bottomPx = 0f)
        etMainInputText.requestFocus()
    }

    override fun setupViewsForEditingEmailState(defaultEmail: String?, isMandatory: Boolean) {
        btnAction.text = getString(R.string.send)
        btnAction.visibility = View.VISIBLE
        // When the email is optional, the button starts enabled even without a default. When it is
        // mandatory, a null default becomes "" and fails validation, so Send stays disabled until
        // a valid address is typed.
        btnAction.isEnabled = if (isMandatory) isValidEmail(defaultEmail.orEmpty()) else true
        btnAction.setOnClickListener {
            val userInputEmailAddress = userInputEmailAddress
            // An optional email skips validation entirely, so an empty or invalid address is still
            // submitted.
            if (!isMandatory || isValidEmail(userInputEmailAddress)) {
                viewModel.submit(
                    email = userInputEmailAddress,
                    description = userInputText,
                    isAttachLogs = false
                )
            }
        }

        // Hides the customer-support email view so that only the feedback email view is shown.
        emailViewForCustomerSupport.root.visibility = View.GONE

        // overwrite the margin settings on layout.xml
        btnAction.setMarginPx(bottomPx = 12f)
        emailViewForFeedback.root.visibility = View.VISIBLE
        val etEditEmailAddressForFeedback = emailViewForFeedback.etEmailForFeedback
        setupEmailEditText(
            emailEditText = etEditEmailAddressForFeedback,
            defaultText = defaultEmail,
            isMandatory = isMandatory
        )
        etEditEmailAddressForFeedback.requestFocus()
    }
}
