/*
 * Lets the user choose Android remapping (mode 1) or PC remapping (mode 2) and asks the view model
 * to load that mode's key mappings. When the M1/M2 pair arrives through m1m2KeyData, the fragment
 * stores it and opens KeyMappingActivity. The result reports the mode, which key changed and the
 * chosen layout id. Only a changed value is saved with updateKeyMapping and pushed into m1KeyData
 * or m2KeyData, and focus then returns to that mode's group.
 */
package com.daltanor.bianca.ui.settings.remap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.databinding.FragmentButtonRemappingV2Binding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.ui.remap.KeyMappingActivity
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ButtonRemappingV2Fragment : Hilt_ButtonRemappingV2Fragment() {

    @Inject
    lateinit var controllerManager: IControllerManager

    private lateinit var binding: FragmentButtonRemappingV2Binding
    private val viewModel by viewModels<ButtonRemappingViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentButtonRemappingV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            groupRemapForAndroid.setOnClickListener {
                // Set mode before loading, because the m1m2KeyData observer reads viewModel.mode
                // when the data arrives to pick the mode it launches.
                viewModel.mode = 1
                viewModel.getKeyMappings(1)
            }
            groupRemapForPc.setOnClickListener {
                viewModel.mode = 2
                viewModel.getKeyMappings(2)
            }
        }

        viewModel.m1m2KeyData.observe(viewLifecycleOwner) { data ->
            viewModel.m1SelectedValue = data[0]
            viewModel.m2SelectedValue = data[1]
            startKeyMappingActivity(viewModel.mode)
        }
    }

    /**
     * Registering in a property initializer meets the Activity Result API rule that launchers are
     * registered before the fragment reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.extras?.let {
            val mode = it.getInt("mode")
            // "data" tells which key (1 = M1, 2 = M2) was remapped
            when (it.getInt("data")) {
                1 -> {
                    val m1Data = it.getInt("m1_key_data")
                    // Comparing with the layout id held from before launch skips the save when the
                    // user keeps the same key; null is passed in the M2 slot.
                    if (m1Data != viewModel.m1SelectedValue.layoutId) {
                        viewModel.updateKeyMapping(mode, viewModel.getKeyDataByLayoutId(m1Data).keyId, null)
                        viewModel.m1KeyData.value = viewModel.getKeyDataByLayoutId(m1Data)
                    }
                }
                2 -> {
                    val m2Data = it.getInt("m2_key_data")
                    if (m2Data != viewModel.m2SelectedValue.layoutId) {
                        viewModel.updateKeyMapping(mode, null, viewModel.getKeyDataByLayoutId(m2Data).keyId)
                        viewModel.m2KeyData.value = viewModel.getKeyDataByLayoutId(m2Data)
                    }
                }
            }

            // Bundle.getInt gives 0 when "mode" is missing, so any mode but 2 returns focus to the
            // Android group.
            if (mode == 2) {
                binding.groupRemapForPc.requestFocusOnLayout()
            } else {
                binding.groupRemapForAndroid.requestFocusOnLayout()
            }
        }
    }

    private fun startKeyMappingActivity(mode: Int) {
        // Both layout ids sent here are the values resultLauncher later compares against the
        // returned ones.
        KeyMappingActivity.start(
            requireActivity(),
            resultLauncher,
            mode,
            1,
            viewModel.m1SelectedValue.layoutId,
            viewModel.m2SelectedValue.layoutId
        )
    }
}
