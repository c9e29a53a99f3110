package com.daltanor.bianca.ui.settings.neuron.manualpairing

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.daltanor.bianca.common.extension.toast
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.ActivityManualPairingBinding
import com.daltanor.bianca.ui.custom.createPairingPinDialog
import com.daltanor.bianca.ui.custom.dismissSafely
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import unnamed.Connected
import unnamed.Failure
import unnamed.Loading
import unnamed.LoadingStopped
import unnamed.Outcome
import unnamed.PairingInfo
import unnamed.PairingSucceeded

/**
 * The legacy (non-M3) screen that adds a PC by the address the user types ("address" or
 * "address:port") and pairs with it.
 */
@AndroidEntryPoint
class ManualPairingActivity : Hilt_ManualPairingActivity(), LoadingLayoutHelper {
    private lateinit var binding: ActivityManualPairingBinding
    private val viewModel: ManualPairingViewModel by viewModels()
    private var pinDialog: Dialog? = null

    override var loadingLayoutAnimator: Animator? = null
    override val loadingViewTags = mutableSetOf<String>()
    override val loadingLayoutContainer get() = binding.loadingLayoutContainer
    override val loadingLayoutScope get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualPairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.etPort.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit() }
        }
        binding.btnAdd.setOnClickListener { submit() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewSharedFlow.collect { handle(it) }
            }
        }
    }

    override fun onDestroy() {
        pinDialog.dismissSafely()
        super.onDestroy()
    }

    private fun submit() {
        val address = binding.etIpAddress.text?.toString()?.trim().orEmpty()
        val port = binding.etPort.text?.toString()?.trim().orEmpty()
        viewModel.onIPAddressEntered(if (port.isEmpty()) address else "$address:$port")
    }

    private fun handle(outcome: Outcome) {
        when (outcome) {
            // The view model starts the task untagged and stops it with the pair tag.
            is Loading -> showLoading(outcome.tag ?: ManualPairingViewModel.LOADING_TAG_PAIR)
            is LoadingStopped -> hideLoading(outcome.tag)
            is Failure -> toast(outcome.exception.message)
            is PairingInfo -> {
                pinDialog.dismissSafely()
                pinDialog = createPairingPinDialog(
                    this,
                    outcome.computerName,
                    outcome.pinCode,
                    object : BaseAlertDialog.BaseAlertDialogClickListener {
                        override fun onDismiss() = viewModel.onDismissPinDialog()
                    }
                ).also { it.show() }
            }
            Connected -> pinDialog.dismissSafely()
            PairingSucceeded -> {
                hideLoading()
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ManualPairingActivity::class.java))
        }
    }
}
