/*
 * Customer-support variant of a two-step text submission screen that supplies titles, hints and
 * success strings to its base activity and sets up views for the text-editing and email-editing
 * states. In the first state the action button moves the view model to email entry once text is
 * present. In the second it submits the email, the text and the log-attachment flag. Two text
 * watchers keep the button and the log checkbox enablement in step with what the user types.
 */
package com.daltanor.bianca.m3.settings.submit_texts

import android.text.Editable
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.activity.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.util.setMarginPx
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class M3CustomerSupportActivity : Hilt_M3CustomerSupportActivity() {
    override val viewModel: M3CustomerSupportViewModel by viewModels()

    override val titleText: String
        get() = getString(R.string.customer_support_or_report_bug)

    override fun setupViewsForEditingContentState() {
        with(btnAction) {
            text = getString(R.string.action_button_next)
            visibility = View.VISIBLE
            // The enabled state is computed once here, and the click handler checks again, so a
            // stale enabled button still cannot advance with empty text.
            isEnabled = hasUserInputText()
            setOnClickListener {
                if (hasUserInputText()) {
                    viewModel.goToEditingEmailState()
                }
            }
        }

        with(etMainInputText) {
            visibility = View.VISIBLE
        }

        // The same button is reused by both states, so its top margin is reset to zero here after
        // the email state sets it to 12px.
        btnAction.setMarginPx(topPx = 0f)
        etMainInputText.requestFocus()
    }

    override fun setupViewsForEditingEmailState(defaultEmail: String?, isMandatory: Boolean) {
        btnAction.setMarginPx(topPx = 12f)
        with(btnAction) {
            text = getString(R.string.send)
            visibility = View.VISIBLE
            // When email is optional the button is always enabled; when mandatory it starts
            // enabled only if the prefilled default is valid, with a null default treated as an
            // empty string.
            isEnabled = if (isMandatory) {
                isValidEmail(defaultEmail.orEmpty())
            } else true
            setOnClickListener {
                // The email is read from the field at click time, not captured when the listener
                // was set.
                val userInputEmailAddress = userInputEmailAddress

                // A mandatory email must be valid before submitting
                if (!isMandatory || isValidEmail(userInputEmailAddress)) {
                    viewModel.submit(
                        userInputEmailAddress,
                        userInputText,
                        isAttachLogs
                    )
                }
            }
        }

        // Only the customer-support email panel is shown; the feedback variant stays hidden.
        with(emailViewForFeedback) {
            root.visibility = View.GONE
        }

        with(emailViewForCustomerSupport) {
            root.visibility = View.VISIBLE

            // Sharing logs needs a valid email; this sets the initial state from the field's
            // current text before setupEmailEditText runs.
            checkboxSharelogs.isEnabled = isValidEmail(etEmailForCustomerSupport.text.toString())

            // An explicit focus chain runs email field, checkbox, button for key navigation, with
            // up and left links leading back.
            etEmailForCustomerSupport.nextFocusDownId = checkboxSharelogs.id
            checkboxSharelogs.nextFocusUpId = etEmailForCustomerSupport.id
            checkboxSharelogs.nextFocusDownId = btnAction.id
            checkboxSharelogs.nextFocusRightId = btnAction.id
            btnAction.nextFocusUpId = checkboxSharelogs.id
            btnAction.nextFocusLeftId = checkboxSharelogs.id

            setupEmailEditText(etEmailForCustomerSupport, defaultEmail, isMandatory)
            etEmailForCustomerSupport.requestFocus()
        }
    }

    private val shareLogCheckbox: CheckBox
        get() = binding.emailViewForCustomerSupport.checkboxSharelogs

    private val userInputEmailAddress: String
        get() = binding.emailViewForCustomerSupport.etEmailForCustomerSupport.text.toString()

    override val editTextHintText: String get() {
        return getString(R.string.customer_support_hint)
    }

    override val sendingTitleText: String get() {
        return getString(R.string.sending)
    }

    override val sendingSubtitleText: String get() {
        return getString(R.string.sending_customer_support_desc)
    }

    override val successDialogTitleText: String get() {
        return getString(R.string.support_request_sent)
    }

    override val successDialogBodyText: String get() {
        return getString(R.string.support_request_sent_message)
    }

    override val emailEditText: EditText get() {
        return binding.emailViewForCustomerSupport.etEmailForCustomerSupport
    }

    /**
     * Re-evaluates button enablement after every edit of the main text.
     */
    override val mandatoryMainInputTextWatcher: SimpleTextWatcher =
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                btnAction.isEnabled = hasUserInputText()
            }
        }

    /**
     * Unlike the main-text watcher, this one gates both the action button and the log checkbox on
     * the same email check, so an invalid email also disables sharing logs.
     */
    override val mandatoryInputEmailTextWatcher: SimpleTextWatcher =
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val emailInput = s.toString()
                btnAction.isEnabled = isValidEmail(emailInput)
                shareLogCheckbox.isEnabled = isValidEmail(emailInput)
            }
        }
}
