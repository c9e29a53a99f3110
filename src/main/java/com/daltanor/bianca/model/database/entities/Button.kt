/*
 * Holds a fixed snapshot of a button's type, position, size, touch point and key code. It is built
 * either from a live ButtonView or from just a type, touch point and code.
 */
package com.daltanor.bianca.model.database.entities

import android.graphics.Point
import com.daltanor.bianca.overlay.extension.getCoordinate
import com.daltanor.bianca.overlay.views.component.ButtonView

class Button {
    val type: String
    val x: Float
    val y: Float
    val width: Int
    val height: Int
    val touchPointX: Int
    val touchPointY: Int
    val code: Int

    constructor(view: ButtonView) {
        this.type = view.type
        this.x = view.x
        this.y = view.y
        this.width = view.width
        this.height = view.height
        // The touch point comes from the getCoordinate extension, not from x and y.
        val point = view.getCoordinate()
        this.touchPointX = point.x
        this.touchPointY = point.y
        this.code = view.keyCode
    }

    constructor(
        initType: String,
        touchPoint: Point,
        initCode: Int,
    ) {
        this.type = initType
        // With no view, position and size stay zero, so only type, touch point and code carry
        // data.
        this.x = 0F
        this.y = 0F
        this.width = 0
        this.height = 0
        this.touchPointX = touchPoint.x
        this.touchPointY = touchPoint.y
        this.code = initCode
    }
}
