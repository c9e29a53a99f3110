/*
 * Shows a picture of the attached controller with four tappable remap buttons (M1, M2, share and
 * nexus). Each button opens KeyMappingActivity with a type code and the current M1 and M2 key ids,
 * and the result comes back through resultLauncher, which acts on that same code. For M1 and M2,
 * the result updates the view model's mapping and pushes the new key into its live data. The
 * observers registered in onViewCreated then load the icon and store the key back into the view
 * model. Button styles and the controller image are chosen once in onViewCreated from the attached
 * controller's key type, model and edition, while the nexus icon is reapplied on every resume.
 */
package com.daltanor.bianca.ui.settings.remap

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.b
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.drawableOf
import com.daltanor.bianca.common.extension.launchForResult
import com.daltanor.bianca.common.extension.loadImage
import com.daltanor.bianca.common.extension.refreshState
import com.daltanor.bianca.databinding.FragmentKeyMappingBinding
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.DeniseT1Device
import com.daltanor.bianca.model.device.DeviceEdition
import com.daltanor.bianca.model.device.KishiV2Device
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2Device
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.model.device.interfaces.FunctionKeyType
import com.daltanor.bianca.model.pref.FunctionButtonPref
import com.daltanor.bianca.ui.remap.KeyMappingActivity
import com.daltanor.bianca.ui.remap.RemapKey
import com.daltanor.bianca.viewmodel.KeyMappingViewModel
import javax.inject.Inject

class KeyMappingFragment : BaseRemapFragment() {
    companion object {
        const val defaultValue = 0
    }

    @Inject
    lateinit var controllerManager: IControllerManager

    private val viewModel by viewModels<KeyMappingViewModel>()

    // Result type codes: 1 = M1, 2 = M2, 3 = share button, 4 = nexus button
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.extras?.let { bundle ->
                val type = bundle.getInt("data")
                when (type) {
                    1 -> {
                        val key = bundle.getInt("m1_key_data")
                        // The mapping is rewritten only when the returned code differs from the
                        // stored id or no id is stored. For example, if the stored id is 5 and the
                        // activity returns 5, nothing is written, but the button is still
                        // refreshed. Passing null for the secondary side leaves M2 untouched.
                        if (viewModel.primaryKey.id == null || key != viewModel.primaryKey.id) {
                            viewModel.updateKeyMapping(viewModel.findKeyByCode(key).code, null)
                            // The view model's primaryKey is not assigned here. The observer on
                            // this live data assigns it, so the stored key changes only once the
                            // observer runs.
                            viewModel.primaryKeyLiveData.setValue(viewModel.findKeyByCode(key))
                        }
                        binding.m1.refreshState()
                    }

                    2 -> {
                        val key = bundle.getInt("m2_key_data")
                        if (viewModel.secondaryKey.id == null || key != viewModel.secondaryKey.id) {
                            // Mirrors the M1 branch. Null for the primary side leaves M1
                            // untouched, and the observer at the M2 live data updates
                            // secondaryKey.
                            viewModel.updateKeyMapping(null, viewModel.findKeyByCode(key).code)
                            viewModel.secondaryKeyLiveData.setValue(viewModel.findKeyByCode(key))
                        }
                        binding.m2.refreshState()
                    }
                    3 -> {
                        binding.shareButton.refreshState()
                    }
                    4 -> {
                        binding.nexusButton.refreshState()
                    }
                    else -> {}
                }
            }
        }

    private lateinit var binding: FragmentKeyMappingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKeyMappingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a function-button preference changed while this screen was
        // hidden shows the matching icon on return. The NEXUS icon is used only when the stored
        // ordinal matches NEXUS; any other value gets the FUNCTION icon.
        binding.nexusIcon.loadImage(if(FunctionButtonPref.func == FunctionButtonPref.FunctionType.NEXUS.ordinal) RemapKey.NEXUS.display.icon else RemapKey.FUNCTION.display.icon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val attachedController = controllerManager.attachedController
        // Sets the M1/M2 backgrounds from the controller's function-key type before the buttons
        // are wired, so L4/R4 controllers show L4 and R4 artwork on the same two views.
        setController(attachedController)

        binding.m1.setOnClickListener {
            launchKeyMapping(1)
        }

        binding.m2.setOnClickListener {
            launchKeyMapping(2)
        }

        binding.shareButton.setOnClickListener {
            launchKeyMapping(3)
        }

        binding.nexusButton.setOnClickListener {
            launchKeyMapping(4)
        }

        // These observers are the only place in this class that assigns primaryKey and
        // secondaryKey. launchKeyMapping reads those fields, so they must hold a key before any
        // button is tapped.
        viewModel.primaryKeyLiveData.observe(viewLifecycleOwner) {
            binding.m1Icon.loadImage(it.icon)
            viewModel.primaryKey = it
        }

        viewModel.secondaryKeyLiveData.observe(viewLifecycleOwner) {
            binding.m2Icon.loadImage(it.icon)
            viewModel.secondaryKey = it
        }

        viewModel.updateProfile()

        setControllerImage(attachedController)

        binding.controllerImage.requestLayout()

        // Reads razerController, a different manager property from attachedController used above,
        // to pick per-model calls on the button views.
        val controller = controllerManager.razerController
        if (controller is KishiV2Device) {
            b.G(binding.m1, true)
            b.G(binding.m2, true)
            b.F(binding.nexusButton, true)
        } else if (controller is DeniseT1Device) {
            b.G(binding.m1, true)
            b.F(binding.m1, true)
            b.G(binding.m2, true)
            b.F(binding.m2, true)
        }
    }

    /**
     * Both ids are sent on every launch whatever the type, so the mapping screen sees the current
     * M1 and M2 keys. Either id may be null, and bundleOf stores it as null.
     */
    private fun launchKeyMapping(type: Int){
        val activity = requireActivity()
        val launcher = resultLauncher
        val primaryId = viewModel.primaryKey.id
        val secondaryId = viewModel.secondaryKey.id
        activity.launchForResult(KeyMappingActivity::class.java, launcher, bundleOf(
            "data" to type,
            "m1_key_data" to primaryId,
            "m2_key_data" to secondaryId)
        )
    }

    private fun setController(controllerDevice: ControllerDevice?) {
        // A controller that does not implement ButtonMappingSupported, or null, keeps the layout's
        // default backgrounds, as does any key type other than M1M2 or L4R4.
        if (controllerDevice is ButtonMappingSupported) {
            when (controllerDevice.functionKeyType) {
                FunctionKeyType.M1M2 -> {
                    binding.m1.background = drawableOf(R.drawable.ic_group_m1_selector)
                    binding.m2.background = drawableOf(R.drawable.ic_group_m2_selector)
                }
                FunctionKeyType.L4R4 -> {
                    binding.m1.background = drawableOf(R.drawable.ic_group_l4_selector)
                    binding.m2.background = drawableOf(R.drawable.ic_group_r4_selector)
                }
                else -> {}
            }
        }
    }

    private fun setControllerImage(attachedController: ControllerDevice?) {
        when (attachedController) {
            is KishiV2T2Device -> {
                binding.controllerImage.loadImage(R.drawable.controller_front_kishi_v2)
                binding.nexusButton.setBackgroundResource(R.drawable.ic_group_nexus_selector)
            }
            is KishiV2T1Device -> {

                // For Kishi V2 T1, only the WHITE edition gets the xbox-style nexus background;
                // every other edition gets the nexus one. The controller image is the same in both
                // branches.
                when (attachedController.editionInformation) {
                    DeviceEdition.WHITE -> {
                        binding.controllerImage.loadImage(R.drawable.controller_front_kishi_v2)
                        binding.nexusButton.setBackgroundResource(R.drawable.ic_group_xbox_selector)
                    }
                    else -> {
                        binding.controllerImage.loadImage(R.drawable.controller_front_kishi_v2)
                        binding.nexusButton.setBackgroundResource(R.drawable.ic_group_nexus_selector)
                    }
                }
            }
            is DeniseT1Device -> {
                binding.controllerImage.loadImage(R.drawable.controller_front_denise_t1)
                // GONE also removes the button from layout measurement, so the Denise T1 screen
                // lays out without a nexus slot. Any controller type not matched here keeps the
                // layout's default image and nexus button.
                binding.nexusButton.visibility = View.GONE
            }
            else -> {}
        }
    }
}
