/*
 * Lists the directions a gradient may run, with a top-left diagonal as default.
 */
package com.daltanor.bianca.common

enum class GradientOrientation {
    LEFT_TO_RIGHT,
    TOP_TO_BOTTOM,
    LEFT_BOTTOM_TO_RIGHT_TOP,
    LEFT_TOP_TO_RIGHT_BOTTOM,
    ;

    companion object {
        val default = LEFT_TOP_TO_RIGHT_BOTTOM
    }
}
