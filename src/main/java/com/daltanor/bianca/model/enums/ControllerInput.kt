/*
 * Lists d-pad directions and face buttons, with checks that group the directions by axis.
 */
package com.daltanor.bianca.model.enums

enum class ControllerInput {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    A,
    B,
    X,
    Y;

    fun isHorizontal(): Boolean = this == LEFT || this == RIGHT

    fun isVertical(): Boolean = this == UP || this == DOWN
}
