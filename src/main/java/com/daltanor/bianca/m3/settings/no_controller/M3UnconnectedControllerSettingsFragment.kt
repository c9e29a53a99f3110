/*
 * Shows a settings page for when no usable controller is connected. The view model's state stream
 * drives setupMessage, which picks the controller image, the message text and whether the bottom
 * bar with an Allow button appears. The binding is created in onCreateView, and state is observed
 * from onViewCreated with the view's lifecycle owner, so setupMessage runs only while the view
 * exists. Pressing Allow, or the gamepad A key while that button is shown, asks the controller
 * manager to start a connection for the Razer device's product and vendor ids.
 */
package com.daltanor.bianca.m3.settings.no_controller

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.gone
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.extension.setDimensionRatio
import com.daltanor.bianca.common.extension.visible
import com.daltanor.bianca.databinding.M3FragmentNoControllerBinding
import com.daltanor.bianca.m3.settings.M3SettingsFragment
import com.daltanor.bianca.m3.settings.M3SettingsItem
import com.daltanor.bianca.m3.settings.SettingsStackFragment
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.ui.oobe.OobeResources
import com.daltanor.bianca.ui.oobe.getResources
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class M3UnconnectedControllerSettingsFragment : Hilt_M3UnconnectedControllerSettingsFragment(), M3SettingsFragment, SettingsStackFragment {
    private var _binding: M3FragmentNoControllerBinding? = null
    private val viewModel: M3UnconnectedControllerSettingsViewModel by viewModels()
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var controllerManager: IControllerManager

    /**
     * Read from the fragment arguments on each access, and null when the arguments or the key are
     * missing.
     */
    private val m3SettingsItem: M3SettingsItem?
        get() = arguments?.getParcelable("EXTRA_M3_SETTINGS_ITEM")

    override fun getFragmentTitle(): String {
        return getString(m3SettingsItem?.titleTextResId ?: 0)
    }

    private fun setupMessage(
        state: UnconnectedState
    ) {
        val controller = state.controller
        val cad = binding.controllerFrame
        val message = binding.message

        // Null when the state carries no controller, and the Razer branches then fall back to the
        // generic image.
        val resources = controller?.getResources()

        val bottomBar = binding.bottomBar

        // Each branch sets the bottom bar's visibility itself, because the same views are reused
        // across state changes and an Allow bar from an earlier state must be hidden again.
        when (state) {
            UnconnectedState.NoDeviceAttached -> {
                bottomBar.gone()
                cad.setGenericCad()
                message.text = getString(R.string.no_controller_detected)
            }

            is UnconnectedState.KishiV1Attached -> {
                bottomBar.gone()
                resources?.run {
                    cad.setRazerCad(this)
                } ?: run {
                    cad.setGenericCad()
                }

                message.text =
                    getString(com.daltanor.bianca.R.string.settings_kishi_connected)

            }

            is UnconnectedState.GenericDeviceAttached -> {
                bottomBar.gone()
                cad.setGenericCad()
                message.text =
                    getString(R.string.unsupported_controller_detected)
            }

            is UnconnectedState.RazerDeviceWithoutPermissionAttached -> {

                resources?.run {
                    cad.setRazerCad(this)
                } ?: run {
                    cad.setGenericCad()
                }
                message.text = getString(R.string.permission_title)
                // The Allow button is offered only for a real RazerDevice, since
                // onAllowButtonClick needs its product ids; any other controller in this state
                // hides the bar.
                if (controller is ControllerDevice.RazerDevice) {
                    bottomBar.run {
                        visible()
                        buttonA.apply {
                            text = getString(R.string.allow)
                            visible()
                        }.apply {
                            // The listener is replaced on each emission, so a click always uses
                            // the controller from the latest state.
                            setOnClickListener {
                                onAllowButtonClick(controller, it)
                            }
                        }
                    }
                } else {
                    bottomBar.gone()
                }
            }
        }
    }

    private fun ImageView.setGenericCad() {
        setImageResource(R.drawable.m3_controller_generic_cad_padding)
        // The ratio comes from a string resource, so the generic image gets the same standardized
        // aspect handling that setRazerCad applies with the device's own ratio.
        val ratio = getStringExt(R.string.m3_standardized_cad_ratio)
        setDimensionRatio(ratio)
    }

    private fun onAllowButtonClick(controller: ControllerDevice.RazerDevice, view: View) {
        // Runs in the fragment's lifecycleScope, so the pending connect call is cancelled if the
        // fragment is destroyed.
        lifecycleScope.launch {
            controller.product.run {
                controllerManager.startConnect(true, pid, vid)
            }
        }
    }

    private fun ImageView.setRazerCad(
        resources: OobeResources
    ) {
        setImageResource(resources.deviceCadLayer)
        setDimensionRatio(resources.cadImageRatio)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.v("onCreateView()")
        _binding = M3FragmentNoControllerBinding.inflate(inflater, container, false)
        return binding.root
    }

    // The gamepad A button clicks the hint bar's A button when both are shown.
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns the result of performClick, or false when the bar or the button is hidden or the
        // key is not A, which leaves those keys to the caller.
        return when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> {
                binding.bottomBar.takeIf { it.visibility == View.VISIBLE }
                    ?.buttonA
                    ?.takeIf { it.visibility == View.VISIBLE }
                    ?.performClick() ?: false
            }

            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData hands the latest state to a new observer, so a re-created view shows the
        // current controller at once.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            setupMessage(state)
        }
    }

}
