/*
 * Runs a two-step support request on top of SubmitTextActivity. The user first writes the message,
 * then enters an email and may tick a share-logs checkbox before sending. The customize overrides
 * supply the bottom-bar buttons and the email view for each ViewState that refreshPage switches
 * to. The email watcher ties both the Send button and the checkbox to email validity. When logs
 * are attached, a debug summary is written to the system log on the IO dispatcher before the base
 * submission runs, so the summary lines are already in the log by then.
 */
package com.daltanor.bianca.ui.settings.customersupport

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.debugToast
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.manager.IPackageLaunchManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import com.daltanor.bianca.manager.inter.IRazerIdManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.neuron.INeuronContentProvider
import com.daltanor.bianca.repository.datasource.DiscoveryRemoteDataSource
import com.daltanor.bianca.ui.settings.common.ActionButtonConfig
import com.daltanor.bianca.ui.settings.common.CustomerSupportTextSender
import com.daltanor.bianca.ui.settings.common.SubmitTextActivity
import com.daltanor.bianca.ui.settings.common.TextSender
import com.daltanor.bianca.ui.settings.dev.DebugSummaryHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CustomerSupportActivity : Hilt_CustomerSupportActivity(), DebugSummaryHelper {

    companion object {
        /**
         * Every line of the dumped debug summary uses this tag, so the block can be found inside
         * the attached logs.
         */
        internal const val ATTACH_LOG_DEV_INFO_TAG = "DEV_INFO"
    }

    @Inject
    override lateinit var razerIdManager: IRazerIdManager

    @Inject
    @CustomerSupportTextSender
    override lateinit var textSender: TextSender

    @Inject
    lateinit var neuronContentProvider: INeuronContentProvider

    @Inject
    override lateinit var controllerManager: IControllerManager

    @Inject
    override lateinit var packageLaunchManager: IPackageLaunchManager

    @Inject
    override lateinit var localConfig: ILocalConfigManager

    @Inject
    override lateinit var discoveryRemoteDataSource: DiscoveryRemoteDataSource

    override val titleText: String
        get() = getString(R.string.customer_support_or_report_bug)

    override val successDialogTitleText: String
        get() = getString(R.string.support_request_sent)

    override val successDialogDescriptionText: String
        get() = getString(R.string.support_request_sent_message)

    override val sendingTitleText: String
        get() = getString(R.string.sending)

    override val sendingDescriptionText: String
        get() = getString(R.string.sending_customer_support_desc)

    override val editTextHint: String
        get() = getString(R.string.customer_support_hint)

    /**
     * Validity is checked again on each edit and drives the right button and the share-logs
     * checkbox together, so logs can only be opted into while the typed email is valid.
     */
    override val emailTextWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            enableActionButtonRight(isValidEmail(s.toString()))
            binding.emailViewForCustomerSupport.checkboxSharelogs.isEnabled = isValidEmail(s.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity always opens on the message-writing step.
        refreshPage(ViewState.EDITING_CONTENT)
    }

    override val debugContext: Context
        get() = applicationContext

    /**
     * The checkbox is read when a send button is clicked, not when it is toggled, so the state at
     * that moment decides whether logs go along.
     */
    private fun isAttachLogs(): Boolean {
        return binding.emailViewForCustomerSupport.checkboxSharelogs.isChecked
    }

    /**
     * On the message step the left slot is shown blank and disabled, Back is in the middle and
     * Next is on the right.
     */
    override fun customizeBottomBarForEditingContentState() {
        setActionButtonConfigForLeftButton(object : ActionButtonConfig() {
            override val text: String = ""
            override val isDisabled = true
            override val onClickAction: () -> Boolean = { false }
        })

        setActionButtonConfigForMiddleButton(object : ActionButtonConfig() {
            override val text: String = this@CustomerSupportActivity.getString(R.string.back)
            // Back steps from the email step to the message step while the email view is visible,
            // and otherwise closes the activity.
            override val onClickAction: () -> Boolean = {
                if (binding.emailView.visibility == View.VISIBLE) {
                    refreshPage(ViewState.EDITING_CONTENT)
                } else {
                    finish()
                }

                true
            }
            override val isDisabled = false
        })

        setActionButtonConfigForRightButton(object : ActionButtonConfig() {
            override val text: String =
                this@CustomerSupportActivity.getString(R.string.action_button_next)

            // This value is computed once when the config object is built. The click handler below
            // checks the input again, so a click does nothing unless text exists at that time.
            override val isDisabled = !isUserInputExists()
            override val onClickAction: () -> Boolean = {
                if (isUserInputExists()) {
                    refreshPage(ViewState.EDITING_EMAIL)
                }

                true
            }
        })
    }

    /**
     * On the email step Back moves to the left slot, and the middle and right slots both submit.
     */
    override fun customizeBottomBarForEditingEmailState() {
        setActionButtonConfigForLeftButton(object : ActionButtonConfig() {
            override val text: String = this@CustomerSupportActivity.getString(R.string.back)

            override val onClickAction: () -> Boolean = {
                refreshPage(ViewState.EDITING_CONTENT)
                true
            }

            override val isDisabled = false
        })
        setActionButtonConfigForMiddleButton(object : ActionButtonConfig() {
            override val text: String =
                this@CustomerSupportActivity.getString(R.string.don_t_share)

            // Both submit buttons start disabled. Each click handler checks the email again before
            // calling doSubmitFeedback.
            override val isDisabled = true
            override val onClickAction: () -> Boolean = {
                if (isValidEmail(userInputEmailAddress)) {
                    doSubmitFeedback(isAttachLogs())
                }

                true
            }
        })
        setActionButtonConfigForRightButton(object : ActionButtonConfig() {
            override val text: String =
                this@CustomerSupportActivity.getString(R.string.send)

            override val isDisabled = true
            override val onClickAction: () -> Boolean = {
                if (isValidEmail(userInputEmailAddress)) {
                    doSubmitFeedback(isAttachLogs())
                }

                true
            }
        })
    }

    /**
     * Shows the customer-support email layout in place of the feedback one. The checkbox is
     * enabled from the email already in the field, so a valid email that is already filled in
     * enables it at once. The focus links build a D-pad path from the email field to the checkbox
     * to the Send button and back. emailEditText is assigned before setupEmailEditText so that
     * setup acts on this field.
     */
    override fun customizeEmailView() {
        binding.emailView.visible()
        binding.emailViewForFeedback.root.gone()
        binding.emailViewForCustomerSupport.root.visible()
        binding.emailViewForCustomerSupport.checkboxSharelogs.isEnabled = isValidEmail(
            binding.emailViewForCustomerSupport.etEmailForCustomerSupport.text.toString()
        )
        binding.emailViewForCustomerSupport.etEmailForCustomerSupport.nextFocusDownId =
            binding.emailViewForCustomerSupport.checkboxSharelogs.id
        binding.emailViewForCustomerSupport.checkboxSharelogs.nextFocusUpId =
            binding.emailViewForCustomerSupport.textInputLayout.id
        binding.emailViewForCustomerSupport.checkboxSharelogs.nextFocusDownId =
            binding.btnKeyRight.id
        binding.emailViewForCustomerSupport.checkboxSharelogs.nextFocusRightId =
            binding.btnKeyRight.id
        binding.btnKeyRight.nextFocusUpId = binding.emailViewForCustomerSupport.checkboxSharelogs.id
        binding.btnKeyRight.nextFocusLeftId = binding.emailViewForCustomerSupport.checkboxSharelogs.id
        emailEditText = binding.emailViewForCustomerSupport.etEmailForCustomerSupport
        setupEmailEditText()
    }

    /**
     * Without logs, the base submission runs at once. With logs, the work runs in lifecycleScope,
     * so it is cancelled, and nothing is submitted, if the activity is destroyed before the dump
     * finishes.
     */
    override fun doSubmitFeedback(isAttachLogs: Boolean) {
        if (!isAttachLogs) {
            super.doSubmitFeedback(false)
            return
        }

        lifecycleScope.launch {
            // Dump the debug summary to the log so it is included in the attached logs
            withContext(ioDispatcher + globalUnexpectedExceptionHandler) {
                // The block opens with 30 '=' characters, and each section is followed by 30 '-'
                // characters. For two sections that gives one header line and two separator lines
                // around the section output.
                Log.i(ATTACH_LOG_DEV_INFO_TAG, "=".repeat(30))
                getDebugSummary().forEach { eachSection ->
                    eachSection.printToLog(ATTACH_LOG_DEV_INFO_TAG)
                    Log.i(ATTACH_LOG_DEV_INFO_TAG, "-".repeat(30))
                }
            }
            debugToast("debug summary attached")
            // This runs only after withContext returns, so every summary line is already logged
            // when the base submission starts.
            super.doSubmitFeedback(true)
        }
    }
}
