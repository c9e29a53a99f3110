/*
 * Shows a message, plus a wireframe image for one controller model, describing the attached game
 * controller, and keeps it current while the view exists. The injected controllerManager supplies
 * the attached controller once in onViewCreated and then pushes changes through
 * onControllerChanged. Both paths go through setupMessage. The callback is registered in
 * onCreateView and removed in onDestroyView, so updates arrive only while the binding is set.
 */
package com.daltanor.bianca.ui.settings.nocontroller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.daltanor.bianca.R
import com.daltanor.bianca.databinding.FragmentNoControllerBinding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.KishiV1Device
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NoControllerFragment : Hilt_NoControllerFragment(), IControllerManager.ControllerStateCallback {

    private var _binding: FragmentNoControllerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var controllerManager: IControllerManager
    /**
     * Picks text by device type. A KishiV1Device also gets the wireframe image. NoDevice and
     * GenericDevice change only the text and leave any image already shown. Any other device type
     * changes nothing.
     */
    private fun setupMessage(controllerDevice: ControllerDevice) {
        if (controllerDevice is KishiV1Device) {
            binding.controllerFrame.setImageResource(R.drawable.kishi_v1_wireframe)
            binding.message.text = getString(R.string.settings_kishi_connected)
        } else if (controllerDevice is ControllerDevice.NoDevice) {
            binding.message.text = getString(R.string.no_controller_detected)
        } else if (controllerDevice is ControllerDevice.GenericDevice) {
            binding.message.text = getString(R.string.unsupported_controller_detected)
        }
    }

    override fun onControllerChanged(controllerDevice: ControllerDevice) {
        setupMessage(controllerDevice)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoControllerBinding.inflate(inflater, container, false)
        controllerManager.registerControllerStateCallback(this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering before the binding is cleared keeps a late controller change from reaching
        // setupMessage with a null binding.
        controllerManager.unregisterControllerStateCallback(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controllerDevice = controllerManager.attachedController
        setupMessage(controllerDevice)
    }
}
