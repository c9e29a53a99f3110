/*
 * Shows a dialog asking the user to install the Neuron app, with Download and Cancel buttons. The
 * hosting activity takes part by implementing Listener. Each button first passes the click to that
 * listener, and the dialog closes itself only when the listener does not report the click as
 * handled. Every dismissal then calls the listener's dismiss callback. Instances are built through
 * create, which stores the options as fragment arguments.
 */
package com.daltanor.bianca.ui.neuron.installer

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.common.ui.dismissSafely
import com.daltanor.bianca.ui.custom.CustomizableMaterialAlertDialog
import com.daltanor.bianca.util.capitalizedWords
import java.util.Locale

class M3NeuronInstallDialog : CustomizableMaterialAlertDialog() {

    /**
     * Both click callbacks return true when the activity has acted on the click itself, and that
     * keeps the dialog open.
     */
    interface Listener {
        fun onNeuronInstallDialogNegativeClicked(): Boolean
        fun onNeuronInstallDialogPositiveClicked(): Boolean
        fun onNeuronInstallDialogDismissed()
    }

    /**
     * Looked up again on every access. It is null when the activity does not implement Listener,
     * and then both buttons just dismiss.
     */
    val listener: Listener?
        get() = activity as? Listener

    /**
     * Read once, on first use. It falls back to true when the dialog has no arguments, for example
     * when it was built without create.
     */
    val isDimmed: Boolean by lazy {
        arguments?.getBoolean(EXTRA_DIMMED) ?: true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onNeuronInstallDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setDimmed(isDimmed)
        super.onViewCreated(view, savedInstanceState)

        setCustomStartView(layoutInflater.inflate(
            R.layout.m3_layout_neuron_installer_image,
            customStartContainer,
            false
        ))

        tvTitle.text = getString(R.string.install_razer_neuron)
        tvMessage.text = getString(R.string.install_razer_neuron_description)

        btnPositive.apply {
            visible()
            text =
                getString(R.string.app_download).lowercase(Locale.ROOT).capitalizedWords()
            // Dismiss unless the hosting activity handled the click
            setOnClickListener {
                // A missing listener counts as an unhandled click.
                val actionTaken = listener?.onNeuronInstallDialogPositiveClicked() ?: false
                if (!actionTaken) dismissSafely()
            }
        }

        btnNegative.apply {
            visible()
            text = getString(R.string.cancel)
            setOnClickListener {
                val actionTaken = listener?.onNeuronInstallDialogNegativeClicked() ?: false
                if (!actionTaken) dismissSafely()
            }
        }
    }

    companion object {
        const val TAG = "M3NeuronInstallDialog"
        private const val EXTRA_DIMMED = "EXTRA_DIMMED"
        fun create(
            dimmed: Boolean = true,
            isShowNavBar: Boolean = false
        ): M3NeuronInstallDialog {
            val instance = M3NeuronInstallDialog()
            // Fragment arguments carry these flags through re-creation of the dialog, such as
            // after a configuration change.
            instance.arguments = bundleOf(
                EXTRA_DIMMED to dimmed,
                "EXTRA_IS_SHOW_NAV_BAR" to isShowNavBar
            )
            return instance
        }
    }
}
