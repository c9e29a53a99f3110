/*
 * Builds prepared alert dialogs for permission prompts, interrupted audio haptics, an available
 * firmware update and a pairing PIN, and adds a null-tolerant dismiss helper for any Dialog. Every
 * builder hands its title, message, button labels and optional listener to
 * BaseAlertDialog.newInstance and returns the AppCompat AlertDialog it gets back. Most texts come
 * from getStringExt, which takes no context; the display-popup title and the pairing title are the
 * exceptions and are resolved through the passed context. The builders that take a
 * BaseAlertDialogClickListener forward it unchanged.
 */
package com.daltanor.bianca.ui.custom

import android.app.Dialog
import android.content.Context
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.common.ui.BaseAlertDialog
import com.daltanor.bianca.common.ui.BaseAlertDialog.BaseAlertDialogClickListener
import com.daltanor.bianca.common.ui.CustomViewType
import com.daltanor.bianca.util.getDisplayPopupFromBgPermissionName
import timber.log.Timber

/**
 * Only a null customMessage falls back to the default accessibility text; an empty string is
 * passed through as the message. No click listener is passed.
 */
fun createAccessibilityPermissionDialog(context: Context, customMessage: String? = null): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context, getStringExt(R.string.permissions), customMessage ?: getStringExt(
            R.string.accessibility_permission_for_virtual_controller_message
        ), true, positiveButtonLabel = getStringExt(
            R.string.start_now
        )
    )
}

/**
 * Uses the same title as createHapticPermissionDialog, with the interrupted-session message and an
 * OK label.
 */
fun createAudioHapticInterruptedDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.haptic_permission_title),
        getStringExt(R.string.audio_haptics_permission_interrupted_message),
        true,
        getStringExt(R.string.ok),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * The title is computed by getDisplayPopupFromBgPermissionName from the context, while the message
 * is fixed; the dialog has a single start-now positive button.
 */
fun createDisplayPopupInBackgroundForNexusButtonDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context = context,
        title = getDisplayPopupFromBgPermissionName(context),
        message = getStringExt(R.string.display_popup_in_background_message),
        isCancelable = true,
        positiveButtonLabel = getStringExt(R.string.start_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * Gives both choices: an update positive button and a not-now negative button, with cancelling
 * still allowed.
 */
fun createFirmwareUpdateAvailableDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context = context,
        title = getStringExt(R.string.firmware_update),
        message = getStringExt(R.string.firmware_update_desc_for_landing_page_dialog),
        isCancelable = true,
        positiveButtonLabel = getStringExt(R.string.update),
        negativeButtonLabel = getStringExt(R.string.not_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * Same title as the interrupted-haptics dialog, but with a start-now label that asks the user to
 * grant the permission.
 */
fun createHapticPermissionDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.haptic_permission_title),
        getStringExt(R.string.haptic_permission_message2),
        true,
        getStringExt(R.string.start_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * Only a not-now negative label is passed; no positive label is given here.
 */
fun createManageOverlayForAdvanceFunctionalityDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.required_permission),
        getStringExt(R.string.required_permissions_desc),
        true,
        negativeButtonLabel = getStringExt(R.string.not_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * Overlay permission prompt that reuses the generic permissions title with a start-now label.
 */
fun createManageOverlayForIndicatorAndMappingDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.permissions),
        getStringExt(R.string.overapps_permission_message),
        true,
        getStringExt(R.string.start_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * Media projection prompt; the title is the permission's name and the only label is OK.
 */
fun createMediaProjectionPermissionDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.permission_name_media_projection),
        getStringExt(R.string.shared_media_projection_description),
        true,
        getStringExt(R.string.ok),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * The title is formatted with the computer name, and the PIN is handed to BaseAlertDialog as a
 * PairPinCode custom view; the negative button is explicitly null and the listener is optional.
 */
fun createPairingPinDialog(
    context: Context,
    computerName: String,
    pinStr: String,
    onAlertDialogClickListener: BaseAlertDialogClickListener? = null,
): androidx.appcompat.app.AlertDialog {
    // Only an empty name is replaced, so "" becomes the neuron_cortex_pc string, while a blank
    // name such as " " is kept as it is.
    val computeName = computerName.ifEmpty { getStringExt(R.string.neuron_cortex_pc) }
    // The message is empty because the PIN is shown through the PairPinCode custom view.
    return BaseAlertDialog.newInstance(
        context = context,
        title = context.getString(R.string.pin_code_title, computeName),
        message = "",
        isCancelable = true,
        positiveButtonLabel = getStringExt(R.string.ok),
        negativeButtonLabel = null,
        customViewType = CustomViewType.PairPinCode(pinStr = pinStr),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

fun createUsageAccessForScreenshotAndRecordingDialog(
    context: Context,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    // Passes only the title, the message and the cancelable flag; no button labels or other
    // options are set.
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.usage_permission_title),
        getStringExt(R.string.usage_permission_message),
        isCancelable = true,
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

fun createUsageAccessForVirtualControllerDialog(
    context: Context,
    isUsedByAudioHaptics: Boolean = false,
    onAlertDialogClickListener: BaseAlertDialogClickListener
): androidx.appcompat.app.AlertDialog {
    // Both variants share the permissions title; isUsedByAudioHaptics only switches the message.
    return BaseAlertDialog.newInstance(
        context,
        getStringExt(R.string.permissions),
        getStringExt(
            if (isUsedByAudioHaptics) {
                R.string.usage_access_permission_message_with_audio_haptics
            } else {
                R.string.usage_access_permission_message_default
            }
        ),
        true,
        positiveButtonLabel = getStringExt(R.string.start_now),
        onAlertDialogClickedListener = onAlertDialogClickListener
    )
}

/**
 * runCatching turns any exception thrown by dismiss into a failed Result instead of letting it
 * propagate. A successful Result is true only when dismiss was called; a null receiver gives
 * false.
 */
fun Dialog?.dismissSafely(onlyIfShowing: Boolean = false): Result<Boolean> {
    return runCatching {
        when {
            this == null -> {
                Timber.v("dismissSafely: Dialog is null")
                false
            }

            // With onlyIfShowing false, dismiss runs whether or not the dialog is showing; with it
            // true, dismiss runs only while isShowing.
            !onlyIfShowing || isShowing -> {
                dismiss()
                Timber.v("dismissSafely: Dialog $this dismissed")
                true
            }

            else -> {
                // Reached only when onlyIfShowing is true and the dialog is not showing, so
                // nothing is dismissed and the result is false.
                Timber.v("dismissSafely: Dialog $this not dismiss. (isShowing=$isShowing,onlyIfShowing=$onlyIfShowing)")
                false
            }
        }
    }
}
