package com.daltanor.bianca.overlay

import android.view.KeyEvent
import com.daltanor.bianca.model.database.entities.Settings

/** Events the touch-mapping overlay's views and HUD exchange through EventBus. */
sealed class OverlayEvents {
    /** A controller key was pressed while the overlay listens (assigns it to the selected button). */
    data class ControllerEvent(val event: KeyEvent) : OverlayEvents()

    /** Every selected button drops its selection. */
    object ButtonDeSelect : OverlayEvents()

    /** The mapping editor closes. */
    object LeaveEditorMode : OverlayEvents()

    /** A button's key assignment changed. */
    object ButtonChanged : OverlayEvents()

    /** The overlay settings have been read from the database. */
    data class SettingLoaded(val settings: Settings) : OverlayEvents()

    /**
     * A joystick's camera options: [action] 0 = camera off, 1 = camera, 2 = camera in full screen;
     * [inv] bit 0 inverts X, bit 1 inverts Y; sensitivities 0..100.
     */
    data class JoystickActionParams(
        val key: Int,
        val action: Int,
        val sensitivity: Int,
        val sensitivityX: Int,
        val sensitivityY: Int,
        val inv: Int,
    )

    /** Opens the joystick options panel on these values. */
    data class ConfigJoystickAction(val params: JoystickActionParams) : OverlayEvents()

    /** The joystick options panel changed a value. */
    data class JoystickActionChanged(val params: JoystickActionParams) : OverlayEvents()
}
