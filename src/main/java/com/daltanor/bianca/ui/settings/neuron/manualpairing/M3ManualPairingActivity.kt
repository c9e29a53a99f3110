/*
 * The Material 3 manual pairing screen inflates its layout, titles the toolbar, and hands the
 * address field, the port field and the add button to ManualPairingForm. The form does the
 * submitting, the loading layout and the closing. The LoadingLayoutHelper members point that
 * helper at this screen's container and lifecycle scope.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.M3ActivityManualPairingBinding
import com.daltanor.bianca.m3.settings.DynamicThemeActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Adds a PC by the address the user types ("address" or "address:port") and pairs with it.
 */
@AndroidEntryPoint
class M3ManualPairingActivity : Hilt_M3ManualPairingActivity(), DynamicThemeActivity, LoadingLayoutHelper {
    private lateinit var binding: M3ActivityManualPairingBinding
    private val viewModel: ManualPairingViewModel by viewModels()

    override var loadingLayoutAnimator: Animator? = null
    override val loadingViewTags = mutableSetOf<String>()
    /**
     * This is a getter, not a stored value, so binding is read only when the helper asks, which
     * must be after onCreate has assigned it.
     */
    override val loadingLayoutContainer get() = binding.loadingLayoutContainer
    override val loadingLayoutScope get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = M3ActivityManualPairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.root.title = getString(R.string.add_computer_manually)
        binding.toolbar.root.setNavigationOnClickListener { finish() }
        // This must follow setContentView: the form attaches listeners to these views and
        // registers itself on this activity's lifecycle.
        ManualPairingForm(this, viewModel).bind(binding.etIpAddress, binding.etPort, binding.btnAdd)
    }

    companion object {
        /**
         * startActivity asks for no result, so the RESULT_OK the form sets on success does not
         * come back to this caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, M3ManualPairingActivity::class.java))
        }
    }
}
