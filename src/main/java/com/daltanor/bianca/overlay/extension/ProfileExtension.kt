/*
 * Converts a Profile to and from overlay views, and enqueues it as a chain of background work.
 * toFirmware turns each of the profile's four control lists into JSON. It then enqueues three
 * CommandWorker requests that run in sequence with commands 0, 1 and 2. toView builds views from
 * the profile's entities, and toProfile builds entities from views, so a new control kind needs a
 * branch in both.
 */
package com.daltanor.bianca.overlay.extension

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.iterator
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.common.logAndRecordException
import com.daltanor.bianca.model.database.converters.ProfileListConverter
import com.daltanor.bianca.model.database.entities.Button
import com.daltanor.bianca.model.database.entities.Dpad
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.SmartCast
import com.daltanor.bianca.overlay.CommandWorker
import com.daltanor.bianca.overlay.views.component.ButtonView
import com.daltanor.bianca.overlay.views.component.DpadView
import com.daltanor.bianca.overlay.views.component.JoystickBaseView
import com.daltanor.bianca.overlay.views.component.JoystickLeftView
import com.daltanor.bianca.overlay.views.component.JoystickRightView
import com.daltanor.bianca.overlay.views.component.SmartCastView
import com.daltanor.bianca.overlay.views.component.ViewType

/**
 * Only enqueues work and returns at once; the workers run later on WorkManager's schedule.
 */
fun Profile.toFirmware() {
    val data = workDataOf("command" to 0)
    val dataWorkRequest = OneTimeWorkRequestBuilder<CommandWorker>()
        .setInputData(data)
        .build()

    val listConverter = ProfileListConverter()
    val dpadString = listConverter.dpadToJson(dpad)
    val buttonsString = listConverter.buttonToJson(buttons)
    val joysticksString = listConverter.joystickToJson(joysticks)
    val smartCastString = listConverter.smartCastToJson(smartCasts)
    // The array order is buttons, joysticks, dpad, smartCasts, which differs from the order of the
    // conversions above.
    val arr = Array(4) { "" }

    arr[0] = buttonsString
    arr[1] = joysticksString
    arr[2] = dpadString
    arr[3] = smartCastString
    // This summed length is used only in the exception log below.
    val length = dpadString.length + buttonsString.length + joysticksString.length + smartCastString.length
    try {
        val assignData = workDataOf("command" to 1, "assignButtons" to arr)
        val assignButtonRequest = OneTimeWorkRequestBuilder<CommandWorker>()
            .setInputData(assignData)
            .build()

        val expiryData = workDataOf("command" to 2, "profileId" to 3)

        val workRequest = OneTimeWorkRequestBuilder<CommandWorker>()
            .setInputData(expiryData)
            .build()
        val workManager = WorkManager.getInstance(BiancaApplication.appContext)
        // Each request in the chain starts only after the previous one succeeds, so a failed
        // command 0 stops the assignment and the final command.
        workManager
            .beginWith(dataWorkRequest)
            .then(assignButtonRequest)
            .then(workRequest)
            .enqueue()
    } catch (e: IllegalStateException) {
        // The four JSON strings and their total length are recorded so that a failed enqueue can
        // be traced back to its input.
        e.logAndRecordException(
            "length" to length,
            "dpad" to dpadString,
            "buttons" to buttonsString,
            "joysticks" to joysticksString,
            "smartCasts" to smartCastString
        )
    }
}

fun Profile.toView(viewGroup: ViewGroup) {
    val context = viewGroup.context

    buttons.forEach {
        val code = it.code
        val buttonView = ButtonView(context, code)
        // Size comes from layout params, but position is set through x and y rather than margins.
        val layoutParams = FrameLayout.LayoutParams(it.width, it.height)
        buttonView.x = it.x

        buttonView.y = it.y
        viewGroup.addView(buttonView, layoutParams)
    }

    dpad.forEach {
        // No layout params are passed here, so the ViewGroup's default params apply.
        val dpad = DpadView(context, it)
        viewGroup.addView(dpad)
    }

    joysticks.forEach {
        // Any type value other than JoystickLeft's produces a right joystick.
        val joystickView =
            if (it.type == ViewType.JoystickLeft.value) JoystickLeftView(context) else JoystickRightView(context)
        joystickView.setup(viewGroup, it)
        viewGroup.addView(joystickView)
    }

    smartCasts.forEach {
        val smartCastView = SmartCastView(context, it.assocBtnId)
        smartCastView.setup(viewGroup, it)
        viewGroup.addView(smartCastView)
    }
}

/**
 * Reads only the direct children, in child order, and ignores views of any other type.
 */
fun ViewGroup.toProfile(packageName: String): Profile {
    val profile = Profile(packageName)
    // Always true for a profile built from views, whatever the stored profile had.
    profile.isOverlayEnabled = true
    for (view in this) {
        when (view) {
            is ButtonView -> profile.buttons.add(Button(view))
            is DpadView -> profile.dpad.add(Dpad(view))
            is JoystickBaseView -> profile.joysticks.add(Joystick(view))
            is SmartCastView -> profile.smartCasts.add(SmartCast(view))
        }
    }
    return profile
}
