package com.daltanor.bianca.overlay.views.component

/** Kinds of virtual controls on the touch-mapping screen; [value] is stored in the profile. */
enum class ViewType(val value: String) {
    Button("button"),
    Dpad("dpad"),
    JoystickLeft("joystick_left"),
    JoystickRight("joystick_right"),
    SmartCast("smart_cast"),
}

/** [dp] density-independent pixels in this view's screen pixels. */
internal fun android.view.View.dpPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
