/*
 * Hosts the developer neuron settings screen by inflating its view binding, applying system-window
 * fitting, then setting the content view and toolbar. It also supplies the container, animator
 * slot, tag set and lifecycle scope that LoadingLayoutHelper reads.
 */
package com.daltanor.bianca.ui.settings.neuron.devsettings

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.common.ui.helpers.LoadingLayoutHelper
import com.daltanor.bianca.databinding.ActivityDevNeuronSettingsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DevNeuronSettingsActivity : Hilt_DevNeuronSettingsActivity(),
    LoadingLayoutHelper {

    override var loadingLayoutAnimator: Animator? = null

    override val loadingViewTags = mutableSetOf<String>()

    private lateinit var binding: ActivityDevNeuronSettingsBinding

    /**
     * Lazy because binding is only assigned in onCreate, so reading this before onCreate throws
     * for the uninitialized lateinit.
     */
    override val loadingLayoutContainer: ConstraintLayout by lazy {
        binding.loadingLayoutContainer
    }

    /**
     * Work launched here is cancelled when the activity is destroyed.
     */
    override val loadingLayoutScope: LifecycleCoroutineScope
        get() = lifecycleScope

    companion object {

        fun startActivity(context: Context) {
            with(context) {
                // Builds an explicit intent to this activity with no extras or flags.
                startActivity(Intent(this, DevNeuronSettingsActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView and before anything reads loadingLayoutContainer.
        binding = ActivityDevNeuronSettingsBinding.inflate(layoutInflater)
        fitSystemWindows( false, true)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

}
