/*
 * Copies a joystick view's position, size, key code, action and sensitivity into plain values when
 * it is built, and works out the radius and touch point once in init.
 */
package com.daltanor.bianca.model.database.entities

import com.daltanor.bianca.overlay.extension.getCoordinate
import com.daltanor.bianca.overlay.extension.getRadius
import com.daltanor.bianca.overlay.views.component.JoystickBaseView

class Joystick(view: JoystickBaseView) {
    val type = view.type
    val x = view.x
    val y = view.y
    val width = view.width
    val height = view.height
    val radiusX: Int
    val radiusY: Int
    val touchPointX: Int
    val touchPointY: Int
    val code = view.keyCode
    val action = view.actionType
    val sensitivity = view.sensitivityValue
    val sensX = view.sensitivityXY.x
    val sensY= view.sensitivityXY.y
    val inv= view.invert


    init {
        // Action type 2 uses fixed radius values instead of the view's radius
        if (view.actionType == 2) {
            // These constants fully replace the view's radius, so getRadius is never called on
            // this path.
            radiusX = 1024
            radiusY = 2048
            val point = view.getCoordinate()
            touchPointX = point.x
            touchPointY = point.y
        } else {
            val radius = view.getRadius()
            // Averages both radii into one circular radius using integer division; for example, 41
            // and 60 give 50.
            radiusX = (radius.x + radius.y) / 2
            radiusY = radiusX
            val point = view.getCoordinate()
            touchPointX = point.x
            touchPointY = point.y
        }

    }
}
