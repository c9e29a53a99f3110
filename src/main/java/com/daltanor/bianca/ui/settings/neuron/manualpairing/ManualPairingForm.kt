/*
 * Wires the address field, the port field and the add button to the view model, and turns each
 * Outcome from viewSharedFlow into loading, toasts, the PIN dialog or closing the screen. bind
 * should run once, from the activity's onCreate: it adds this object as a lifecycle observer and
 * starts the collection. pinDialog is the only state it keeps: the current PIN dialog, replaced on
 * each PairingInfo and dismissed on Connected or on destroy.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.ui.custom.createPairingPinDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import kotlinx.coroutines.launch
import unnamed.Connected
import unnamed.Failure
import unnamed.Loading
import unnamed.LoadingStopped
import unnamed.Outcome
import unnamed.PairingInfo
import unnamed.PairingSucceeded

/**
 * The form both manual-pairing screens show: the address ("address" or "address:port") the user types goes to
 * [viewModel]; its outcomes show the loading layout, errors and the PIN, and the screen closes once paired.
 */
internal class ManualPairingForm<A>(
    private val activity: A,
    private val viewModel: ManualPairingViewModel
) : DefaultLifecycleObserver where A : ComponentActivity, A : LoadingLayoutHelper {
    /**
     * This stays null until the first PairingInfo arrives.
     */
    private var pinDialog: Dialog? = null

    fun bind(ipAddress: EditText, port: EditText, add: View) {
        // The listener returns true only for Done, which consumes that action; other IME actions
        // fall through to the default handling.
        port.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit(ipAddress, port) }
        }
        add.setOnClickListener { submit(ipAddress, port) }
        activity.lifecycle.addObserver(this)
        activity.lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts on each
            // start, so no dialog or toast is shown to a stopped screen.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewSharedFlow.collect { handle(it) }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pinDialog.dismissSafely()
    }

    private fun submit(ipAddress: EditText, port: EditText) {
        val address = ipAddress.text?.toString()?.trim().orEmpty()
        val portText = port.text?.toString()?.trim().orEmpty()
        viewModel.onIPAddressEntered(if (portText.isEmpty()) address else "$address:$portText")
    }

    private fun handle(outcome: Outcome) {
        when (outcome) {
            // The view model starts the task untagged and stops it with the pair tag.
            is Loading -> activity.showLoading(outcome.tag ?: ManualPairingViewModel.LOADING_TAG_PAIR)
            is LoadingStopped -> activity.hideLoading(outcome.tag)
            is Failure -> activity.toast(outcome.exception.message)
            is PairingInfo -> {
                // The earlier dialog is dismissed before its reference is replaced, so it cannot
                // stay on screen with nothing left to close it.
                pinDialog.dismissSafely()
                pinDialog = createPairingPinDialog(
                    activity,
                    outcome.computerName,
                    outcome.pinCode,
                    object : BaseAlertDialog.BaseAlertDialogClickListener {
                        // Closing the PIN dialog is reported back to the view model.
                        override fun onDismiss() = viewModel.onDismissPinDialog()
                    }
                ).also { it.show() }
            }
            Connected -> pinDialog.dismissSafely()
            PairingSucceeded -> {
                activity.hideLoading()
                // The result is set before finish so that it is attached to the finishing
                // activity.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}
