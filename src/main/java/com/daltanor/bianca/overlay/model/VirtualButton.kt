/*
 * Five kinds of virtual button, as plain constants without values.
 */
package com.daltanor.bianca.overlay.model

enum class VirtualButton {
    Dpad,
    Key,
    LeftJoystick,
    RightJoystick,
    SmartCast
}
