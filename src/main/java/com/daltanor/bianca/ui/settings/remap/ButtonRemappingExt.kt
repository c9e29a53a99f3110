/*
 * Builds the KeyData entries used on the button remapping screen, choosing labels and icons for
 * each Razer device model, and can also look a key up from a tagged ImageView. Buttons without a
 * special case are matched against the object singletons of KeyData's sealed hierarchy, by keyId
 * or by resolved label text, and fall back to Invalid. The hint, programmable-button and
 * mappability helpers all key off ButtonID. The last two read the device's ButtonConfig map for
 * the chosen controller class, and only WINDOWS and ANDROID can yield true.
 */
package com.daltanor.bianca.ui.settings.remap

import android.widget.ImageView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.model.ButtonID
import com.daltanor.bianca.model.device.ControllerDevice
import com.daltanor.bianca.model.device.DeniseV1T1Device
import com.daltanor.bianca.model.device.DeniseV2T1Device
import com.daltanor.bianca.model.device.DeniseV2T2Device
import com.daltanor.bianca.model.device.KishiV2Device
import com.daltanor.bianca.model.device.KishiV2T1Device
import com.daltanor.bianca.model.device.KishiV2T2UsbCDevice
import com.daltanor.bianca.model.device.interfaces.ButtonConfig
import com.daltanor.bianca.model.device.interfaces.ButtonMappingSupported
import com.daltanor.bianca.ui.settings.remap.KeyData.HomeButton
import com.daltanor.bianca.ui.settings.remap.KeyData.Invalid
import com.daltanor.bianca.ui.settings.remap.KeyData.L4
import com.daltanor.bianca.ui.settings.remap.KeyData.M1
import com.daltanor.bianca.ui.settings.remap.KeyData.M2
import com.daltanor.bianca.ui.settings.remap.KeyData.NexusButton
import com.daltanor.bianca.ui.settings.remap.KeyData.NexusHome
import com.daltanor.bianca.ui.settings.remap.KeyData.R4

// Object instances among the sealed subclasses of KeyData
private val keyDataInstances: List<KeyData> by lazy {
    // The lazy delegate runs this reflection once, on first use. objectInstance is null for
    // subclasses that are classes rather than objects, so filterIsInstance drops them. Constructed
    // types such as M1 or NexusButton therefore never match the lookups below.
    KeyData::class.sealedSubclasses
        .map { it.objectInstance }
        .filterIsInstance<KeyData>()
}

fun ControllerDevice.RazerDevice.getKeyData(buttonID: ButtonID, isMacroKey: Boolean = false): KeyData {
    return when (buttonID) {
       // Without isMacroKey the RAZER button is the NexusHome object. As a macro key it becomes a
       // NexusButton, and a KishiV2T1Device reporting an Xbox controller gets the Xbox label and
       // icon.
       ButtonID.RAZER -> {
            if(isMacroKey) {
                if(this is KishiV2T1Device && this.isXboxController()) {
                    NexusButton(R.string.xbox_button, buttonID, R.drawable.ic_button_xbox_32)
                } else {
                    NexusButton()
                }
            } else {
                NexusHome
            }
        }
        ButtonID.MACRO_1 -> {
             // KishiV2T2UsbCDevice is tested before the broader KishiV2Device branch, so it wins
             // if a device matches both. The first macro key shows the L4 label only for
             // KishiV2T2UsbC and DeniseV1T1, and M1 everywhere else.
             when {
                 this is KishiV2T2UsbCDevice -> M1(R.string.l4_button, buttonID, R.drawable.ic_button_l4_square_32)
                 this is KishiV2Device -> M1(R.string.m1_button, buttonID, R.drawable.ic_button_m1_square_32)
                 this is DeniseV1T1Device -> M1(R.string.l4_button, buttonID, R.drawable.ic_button_l4_square_32)
                 this is DeniseV2T1Device -> M1(R.string.m1_button, buttonID, R.drawable.ic_button_m1_square_32)
                 this is DeniseV2T2Device -> M1(R.string.m1_button, buttonID, R.drawable.ic_button_m1_square_32)
                 else -> M1(R.string.m1_button, buttonID, R.drawable.ic_button_m1_square_32)
             }
        }
        ButtonID.L4 -> L4(R.string.l4_button, buttonID, R.drawable.ic_button_l4_square_32)
        ButtonID.MACRO_2 -> {
             // Mirrors the MACRO_1 choice: R4 for KishiV2T2UsbC and DeniseV1T1, M2 for the rest.
             when {
                 this is KishiV2T2UsbCDevice -> M2(R.string.r4_button, buttonID, R.drawable.ic_button_r4_square_32)
                 this is KishiV2Device -> M2(R.string.m2_button, buttonID, R.drawable.ic_button_m2_square_32)
                 this is DeniseV1T1Device -> M2(R.string.r4_button, buttonID, R.drawable.ic_button_r4_square_32)
                 this is DeniseV2T1Device -> M2(R.string.m2_button, buttonID, R.drawable.ic_button_m2_square_32)
                 this is DeniseV2T2Device -> M2(R.string.m2_button, buttonID, R.drawable.ic_button_m2_square_32)
                 else -> M2(R.string.m2_button, buttonID, R.drawable.ic_button_m2_square_32)
             }
        }
        ButtonID.R4 -> R4(R.string.r4_button, buttonID, R.drawable.ic_button_r4_square_32)
        else -> keyDataInstances.find { it.keyId == buttonID } ?: Invalid
    }
}

fun ImageView.getKeyData(): KeyData {
    // The tag is compared with each key's label resolved through getStringExt. It must be set from
    // the same string resource text, and a missing or non-String tag yields Invalid.
    val keyLabel = tag as? String ?: return Invalid
    return keyDataInstances.find { it.keyLabelId.getStringExt() == keyLabel } ?: Invalid
}

fun KeyData.getHint(programmableKey: KeyData): String? {
    // This is resolved for every key, though only the three clutch hints format it into their
    // text.
    val strProgKey = programmableKey.keyLabelId.getStringExt()
    return when (keyId) {
        ButtonID.RAZER -> R.string.option_nexus_desc.getStringExt()

        ButtonID.C -> R.string.hint_button_c.getStringExt()

        ButtonID.Z -> R.string.hint_button_z.getStringExt()

        ButtonID.CLUTCH_LEFT -> R.string.hint_left_clutch.getStringExt(strProgKey)

        ButtonID.CLUTCH_RIGHT -> R.string.hint_right_clutch.getStringExt(strProgKey)

        ButtonID.CLUTCH_DUAL -> R.string.hint_dual_clutch.getStringExt(strProgKey)

        ButtonID.HOME -> {
            // A Home hint is shown only when the key being programmed is a Nexus or Home button.
            // Otherwise null means no hint.
            if (programmableKey is NexusButton || programmableKey is HomeButton) {
                R.string.hint_button_home.getStringExt()
            } else {
                null
            }
        }

        ButtonID.ANDROID_ASSIST -> R.string.launch_google_gemini.getStringExt()

        else -> null
    }
}

suspend fun ControllerDevice.RazerDevice.getProgrammableButtons(controllerClass: ControllerCommandProvider.ControllerClasses): List<ButtonID> {
    // Devices without ButtonMappingSupported have no programmable buttons.
    if(this !is ButtonMappingSupported) return emptyList()
    val list =  getButtonConfigs()
    // Filtering ButtonID.entries keeps enum declaration order in the result. IDs missing from the
    // config map are excluded.
    return ButtonID.entries.filter { buttonID ->
          when(controllerClass) {
              ControllerCommandProvider.ControllerClasses.WINDOWS-> {
                  list[buttonID]?.programmableOnPc == true
              }
              ControllerCommandProvider.ControllerClasses.ANDROID -> {
                  list[buttonID]?.programmableOnAndroid == true
              }
            else -> false
        }
    }
}

fun KeyData.isMappable(buttonConfigs: Map<ButtonID, ButtonConfig>, controllerClass: ControllerCommandProvider.ControllerClasses): Boolean {
    val config = buttonConfigs[keyId]
    return when (controllerClass) {
        // A key with no config entry counts as mappable, whereas getProgrammableButtons excludes
        // such IDs. Controller classes other than these two are never mappable.
        ControllerCommandProvider.ControllerClasses.ANDROID -> config?.mappableOnAndroid?: true
        ControllerCommandProvider.ControllerClasses.WINDOWS -> config?.mappableOnPc?: true
        else -> false
    }
}
