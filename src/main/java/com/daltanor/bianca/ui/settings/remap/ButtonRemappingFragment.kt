/*
 * Lets the user choose which key each of four controller buttons (m1, m2, share, nexus) is mapped
 * to. A click starts KeyMappingActivity with a button code from 1 to 4, and the activity result
 * sends that code back under "data". For codes 1 and 2 the chosen key is written through the view
 * model and pushed into LiveData, whose observers redraw the icon and record the selected value.
 * onViewCreated wires the clicks and observers, loads the current mappings, then picks artwork and
 * button backgrounds for the attached device. Focus navigation is restricted per device at the end
 * of setup.
 */
package com.daltanor.bianca.ui.settings.remap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getDrawableEx
import com.daltanor.bianca.common.extension.requestFocusOnLayout
import com.daltanor.bianca.common.extension.setImageDrawableRes
import com.daltanor.bianca.databinding.FragmentButtonRemappingBinding
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.DeniseV1T1Device
import com.daltanor.bianca.model.device.DeviceEdition
import com.daltanor.bianca.model.device.KishiV2Device
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.ui.remap.KeyData
import com.daltanor.bianca.ui.remap.KeyMappingActivity
import com.daltanor.bianca.ui.settings.extension.disableDownKey
import com.daltanor.bianca.ui.settings.extension.disableUpKey
import com.daltanor.bianca.viewmodel.ButtonRemappingViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class ButtonRemappingFragment : Hilt_ButtonRemappingFragment() {

    private val viewModel: ButtonRemappingViewModel by viewModels()

    private lateinit var binding: FragmentButtonRemappingBinding

    @Inject
    lateinit var controllerManager: IControllerManager

    @IoDispatcher
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * When the result has no extras, nothing happens, not even a focus change. Any "data" code
     * other than 1 to 4 is ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.extras?.let {
                when (it.getInt("data")) {
                    1 -> {
                        val data = it.getInt("m1_key_data")
                        // The mapping is saved only when the returned layout id differs from the
                        // current one. If m1 already shows layout id X and X comes back, no update
                        // is made, but focus is still restored.
                        if (data != viewModel.m1SelectedValue.layoutId) {
                            // The m1 key id goes in the second argument and the third is null. The
                            // m2 branch below does the reverse.
                            viewModel.updateKeyMapping(
                                0, viewModel.getKeyDataByLayoutId(data).keyId, null
                            )

                            // Setting this LiveData fires the observer in onViewCreated, and that
                            // observer updates m1SelectedValue and the icon. This line does not
                            // change the selected value directly.
                            viewModel.m1KeyData.value = viewModel.getKeyDataByLayoutId(data)
                        }
                        // Focus goes back to the button that started the mapping, so controller or
                        // D-pad navigation resumes from there.
                        binding.m1.requestFocusOnLayout()
                    }
                    2 -> {
                        val data = it.getInt("m2_key_data")
                        if (data != viewModel.m2SelectedValue.layoutId) {
                            viewModel.updateKeyMapping(
                                0, null, viewModel.getKeyDataByLayoutId(data).keyId
                            )
                            viewModel.m2KeyData.value = viewModel.getKeyDataByLayoutId(data)
                        }
                        binding.m2.requestFocusOnLayout()
                    }
                    // The share and nexus codes only restore focus, and no mapping is saved for
                    // them here.
                    3 -> {
                        binding.shareButton.requestFocusOnLayout()
                    }
                    4 -> {
                        binding.nexusButton.requestFocusOnLayout()
                    }
                }
            }
        }

    /**
     * Reads razerController, while onViewCreated reads attachedController. Kishi V2 blocks moving
     * up from m1 and m2 and down from nexus. Denise blocks both directions on m1 and m2. Any other
     * controller, or null, keeps default navigation.
     */
    private fun setupUpDownKeys() {
        controllerManager.razerController?.let { controller ->
            when (controller) {
                is KishiV2Device -> {
                    binding.m1.disableUpKey(true)
                    binding.m2.disableUpKey(true)
                    binding.nexusButton.disableDownKey(true)
                }
                is DeniseV1T1Device -> {
                    binding.m1.disableUpKey(true)
                    binding.m1.disableDownKey(true)
                    binding.m2.disableUpKey(true)
                    binding.m2.disableDownKey(true)
                }
            }
        }
    }

    /**
     * The key code passed here is the one the result handler later reads from "data". Both current
     * layout ids are sent with it.
     */
    private fun startKeyMapping(key: Int) {
        KeyMappingActivity.start(
            requireActivity(),
            resultLauncher,
            0,
            key,
            viewModel.m1SelectedValue.layoutId,
            viewModel.m2SelectedValue.layoutId
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here. binding is lateinit, so the click,
        // observer and result paths all depend on this running first.
        binding = FragmentButtonRemappingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Recomputed on every resume because FunctionButtonPref may change while the fragment is
        // hidden. Only the NEXUS ordinal shows the Nexus image, and any other value shows the
        // Nexus-home image.
        binding.nexusIcon.setImageDrawableRes(
            if (FunctionButtonPref.func == FunctionButtonPref.FunctionType.NEXUS.ordinal) KeyData.NexusButton.mappedImageId else KeyData.NexusHomeButton.mappedImageId
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val device = controllerManager.attachedController
        with(binding) {
            m1.setOnClickListener {
                startKeyMapping(1)
            }
            m2.setOnClickListener {
                startKeyMapping(2)
            }
            shareButton.setOnClickListener {
                startKeyMapping(3)
            }
            nexusButton.setOnClickListener {
                startKeyMapping(4)
            }
            viewModel.apply {
                // Each emission updates both the icon and the stored selected value, so the two
                // stay in sync. startKeyMapping later reads that stored value.
                m1KeyData.observe(viewLifecycleOwner) {
                    binding.m1Icon.setImageDrawableRes(it.mappedImageId)
                    viewModel.m1SelectedValue = it
                }
                m2KeyData.observe(viewLifecycleOwner) {
                    binding.m2Icon.setImageDrawableRes(it.mappedImageId)
                    viewModel.m2SelectedValue = it
                }
                // Called after both observers are registered, so the loaded mappings reach the
                // icons through them.
                getKeyMappings()
            }

            when (device) {
                is KishiV2T1Device -> {
                    // Only the white edition of the Kishi V2 T1 gets the Xbox-style nexus
                    // background. Every other edition gets the Nexus one.
                    when (device.editionInformation) {
                        DeviceEdition.WHITE -> {
                            controllerImage.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                            nexusButton.setBackgroundResource(R.drawable.ic_group_xbox_selector)
                        }
                        else -> {
                            controllerImage.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                            nexusButton.setBackgroundResource(R.drawable.ic_group_nexus_selector)
                        }
                    }
                }
                is KishiV2T2Device -> {
                    controllerImage.setImageDrawableRes(R.drawable.controller_front_kishi_v2)
                    nexusButton.setBackgroundResource(R.drawable.ic_group_nexus_selector)
                }
                is DeniseV1T1Device -> {
                    controllerImage.setImageDrawableRes(R.drawable.controller_front_denise_v1_t1)
                    // Denise has no nexus button in this screen, so it is hidden rather than given
                    // artwork.
                    nexusButton.visibility = View.GONE
                }
                else -> {}
            }

            // Devices without ButtonMappingSupported, and unsupported key types, keep the layout's
            // default m1 and m2 backgrounds. An unsupported type is also logged.
            if (device is ButtonMappingSupported) {
                when (device.functionKeyType) {
                    FunctionKeyType.M1M2 -> {
                        binding.m1.background = getDrawableEx(R.drawable.ic_group_m1_selector)
                        binding.m2.background = getDrawableEx(R.drawable.ic_group_m2_selector)
                    }
                    FunctionKeyType.L4R4 -> {
                        binding.m1.background = getDrawableEx(R.drawable.ic_group_l4_selector)
                        binding.m2.background = getDrawableEx(R.drawable.ic_group_r4_selector)
                    }
                    else -> {
                        Timber.e("Unsupported function key type: ${device.functionKeyType}")
                    }
                }
            }
            // Asks for a new layout pass after the controller image may have been replaced.
            binding.controllerImage.requestLayout()
            // Runs last, after the device-specific view setup above.
            setupUpDownKeys()
        }
    }
}
