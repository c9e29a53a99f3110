/*
 * The legacy manual pairing screen wires its layout to the same ManualPairingForm as the Material
 * 3 screen. Only the binding class and the toolbar differ: here the toolbar's back icon finishes
 * the screen. The LoadingLayoutHelper members give the helper this screen's container and
 * lifecycle scope.
 */
package com.daltanor.bianca.ui.settings.neuron.manualpairing

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.ActivityManualPairingBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The legacy (non-M3) screen that adds a PC by the address the user types ("address" or
 * "address:port") and pairs with it.
 */
@AndroidEntryPoint
class ManualPairingActivity : Hilt_ManualPairingActivity(), LoadingLayoutHelper {
    private lateinit var binding: ActivityManualPairingBinding
    private val viewModel: ManualPairingViewModel by viewModels()

    override var loadingLayoutAnimator: Animator? = null
    override val loadingViewTags = mutableSetOf<String>()
    /**
     * This getter reads binding lazily, so the helper must not use it before onCreate has inflated
     * the layout.
     */
    override val loadingLayoutContainer get() = binding.loadingLayoutContainer
    override val loadingLayoutScope get() = lifecycleScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityManualPairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.ivBack.setOnClickListener { finish() }
        // The form needs the views already attached, so it is bound after setContentView.
        ManualPairingForm(this, viewModel).bind(binding.etIpAddress, binding.etPort, binding.btnAdd)
    }

    companion object {
        /**
         * startActivity is used here, so no result is delivered back to this caller.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ManualPairingActivity::class.java))
        }
    }
}
