/*
 * Direction of a button transition, carried as the action of each InputEvent.
 */
package com.daltanor.bianca.common.ui.control

enum class InputAction {
    UP,
    DOWN,
    ;
}
