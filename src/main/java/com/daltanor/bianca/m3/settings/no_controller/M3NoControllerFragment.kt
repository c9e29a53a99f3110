/*
 * Shows whether a game controller is attached. It watches the view model's controller info and
 * writes a matching message into the inflated layout, plus a wireframe image for one device type.
 * The binding exists only from onCreateView until onDestroyView. Observation is tied to
 * viewLifecycleOwner, so setupMessage runs only while the binding is set.
 */
package com.daltanor.bianca.m3.settings.no_controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.databinding.M3FragmentNoControllerBinding
import timber.log.Timber

class M3NoControllerFragment : Hilt_M3NoControllerFragment() {

    private var _binding: M3FragmentNoControllerBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, instead of
     * failing later on a null view.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel: M3NoControllerViewModel by viewModels()

    private fun printLog(msg: String) =
        Timber.tag(BiancaDebugTree.LogTag.Dev.tag)
            .v("AAA [M3NoControllerFragment] $msg")

    /**
     * Maps each ControllerInfo value to screen content, and runs again on every LiveData update.
     */
    private fun setupMessage(info: M3NoControllerViewModel.ControllerInfo) =
        when (info) {
            M3NoControllerViewModel.ControllerInfo.NO_DEVICE -> {
                binding.message.text = getString(R.string.no_controller_detected)
            }
            M3NoControllerViewModel.ControllerInfo.KISHI_V1_DEVICE -> {
                // Only this branch changes the frame image; the other branches leave whatever
                // image the frame already shows.
                binding.controllerFrame.setImageResource(R.drawable.kishi_v1_wireframe)
                binding.message.text = getString(R.string.settings_kishi_connected)
            }
            M3NoControllerViewModel.ControllerInfo.GENERIC_DEVICE -> {
                binding.message.text = getString(R.string.unsupported_controller_detected)
            }
            else -> { }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        printLog("onCreateView()")
        // Passes attachToRoot false because the fragment manager adds the returned root to the
        // container itself.
        _binding = M3FragmentNoControllerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData hands the latest value to each new observer, so a recreated view shows the
        // current controller state at once.
        viewModel.controllerInfoLiveData.observe(viewLifecycleOwner) {
            setupMessage(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // it sits on the back stack.
        _binding = null
    }
}
