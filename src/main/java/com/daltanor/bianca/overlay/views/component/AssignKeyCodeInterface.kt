package com.daltanor.bianca.overlay.views.component

/** A virtual control that a controller key can be assigned to. */
interface AssignKeyCodeInterface {
    /** The assigned key code, KEYCODE_UNKNOWN when none. */
    fun getAssignedKey(): Int

    fun assignKey(keyCode: Int)

    fun resetKey()
}
