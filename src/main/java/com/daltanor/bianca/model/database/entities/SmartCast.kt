/*
 * Captures a SmartCastView's type, position, size, linked key code and target point as plain
 * values at construction, so later changes to the view are not reflected.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.overlay.extension.getCoordinate
import com.daltanor.bianca.overlay.extension.getRadius
import com.daltanor.bianca.overlay.views.component.SmartCastView

class SmartCast(view: SmartCastView) {
    val code: Int = 2

    /** View Type */
    val type: String = view.type

    /** Position */
    val x: Float = view.x
    val y: Float = view.y

    val rX: Int
    val rY: Int
    val tpX: Int
    val tpY: Int

    /** Width & Height */
    val w: Int = view.width
    val h: Int = view.height

    /** Associated button Id */
    val assocBtnId: Int = view.keyCode

    init {
        var x: Int
        var y: Int

        // Get target point radius.
        view.getRadius().also { x = it.x }.also { y = it.y }
        // Averages the two radius components with integer division into one radius, used for both
        // rX and rY. For example, 31 and 50 give 40.
        this.rX = (x + y) / 2
        this.rY = this.rX

        // Get target point location.
        view.getCoordinate().also { x = it.x }.also { y = it.y }
        this.tpX = x
        this.tpY = y
    }
}
