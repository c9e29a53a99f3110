package com.daltanor.bianca.overlay.views.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.view.ViewGroup

import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.model.database.entities.Joystick
import com.daltanor.bianca.overlay.OverlayEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A virtual stick: the controller's stick moves a touch around its centre. [actionType] 0 = plain
 * stick, 1 = camera, 2 = camera over the full screen (see the joystick options panel).
 */
abstract class JoystickBaseView(context: Context, viewType: ViewType, override val keyCode: Int) :
    DraggableAndResizableLayout(context) {
    override val type: String = viewType.value

    var actionType: Int = 0
        private set
    var sensitivityValue: Int = 50
        private set
    var sensitivityXY: Point = Point(50, 50)
        private set
    var invert: Int = 0
        private set
    private var showIndicator = true

    /** Places the stick on [parent] from a saved [joystick], or at its default spot. */
    fun setup(parent: ViewGroup, joystick: Joystick?) {
        val size = joystick?.width?.takeIf { it > 0 } ?: dpPx(140)
        layoutParams = ViewGroup.LayoutParams(size, joystick?.height?.takeIf { it > 0 } ?: size)
        if (joystick != null) {
            x = joystick.x
            y = joystick.y
            actionType = joystick.action
            sensitivityValue = joystick.sensitivity
            sensitivityXY = Point(joystick.sensX, joystick.sensY)
            invert = joystick.inv
        } else {
            val parentWidth = parent.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            val parentHeight = parent.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            x = if (type == ViewType.JoystickLeft.value) parentWidth * 0.15f else parentWidth * 0.85f - size
            y = parentHeight * 0.6f - size / 2f
        }
        setOnClickListener {
            if (isDraggable()) EventBus.getDefault().post(OverlayEvents.ConfigJoystickAction(params()))
        }
    }

    private fun params() = OverlayEvents.JoystickActionParams(
        keyCode, actionType, sensitivityValue, sensitivityXY.x, sensitivityXY.y, invert,
    )

    @Subscribe
    fun onEvent(event: OverlayEvents.JoystickActionChanged) {
        val params = event.params
        if (params.key != keyCode) return
        actionType = params.action
        sensitivityValue = params.sensitivity
        sensitivityXY = Point(params.sensitivityX, params.sensitivityY)
        invert = params.inv
        invalidate()
    }

    /** Stops marking the stick (after its hint has been read). */
    fun disableIndicator() {
        showIndicator = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDisc(canvas, if (!showIndicator) "" else if (actionType != 0) "CAM" else if (type == ViewType.JoystickLeft.value) "L" else "R")
    }
}

class JoystickLeftView(context: Context) : JoystickBaseView(context, ViewType.JoystickLeft, ControlIds.JOYSTICK_L.value.toInt())

class JoystickRightView(context: Context) : JoystickBaseView(context, ViewType.JoystickRight, ControlIds.JOYSTICK_R.value.toInt())
