package com.daltanor.bianca.overlay.views

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.children
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.dp
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.common.extension.getStringExt
import com.daltanor.bianca.model.database.entities.Profile
import com.daltanor.bianca.model.database.entities.Settings
import com.daltanor.bianca.model.pref.OverlayPref
import com.daltanor.bianca.overlay.OverlayEvents
import com.daltanor.bianca.overlay.extension.getScreenResolution
import com.daltanor.bianca.overlay.extension.toView
import com.daltanor.bianca.overlay.model.VirtualButton
import com.daltanor.bianca.overlay.views.component.AssignKeyCodeInterface
import com.daltanor.bianca.overlay.views.component.ButtonView
import com.daltanor.bianca.overlay.views.component.DpadView
import com.daltanor.bianca.overlay.views.component.DraggableAndResizableLayout
import com.daltanor.bianca.overlay.views.component.DraggableLayout
import com.daltanor.bianca.overlay.views.component.JoystickLeftView
import com.daltanor.bianca.overlay.views.component.JoystickRightView
import com.daltanor.bianca.overlay.views.component.SmartCastView
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ScreenMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        const val EDIT_OVERLAY = 0
        const val NONE_OVERLAY = 1
        const val DISPLAY_OVERLAY = 2

        const val TAG = "ScreenMapView"
    }

    private var _mode: Int = NONE_OVERLAY

    val mode: Int
        get() = _mode

    private var lastButtonX: Float = 0f
    private var lastButtonY: Float = 0f

    private val rightJoystickHintView = HintView(getContext()).apply {
        visibility = GONE
    }

    private var keyCodesMap: SparseIntArray = SparseIntArray()

    private val windowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    init {
        EventBus.getDefault().register(this)
    }

    private fun enterMappingMode() {
        _mode = EDIT_OVERLAY
        setViewDraggable(true)
        setBackgroundColor(getColorExt(R.color.action_button_bg))
        setOpacity(1f)
        if (hasRightJoystick()) {
            setupHint()
        }
    }

    // Places new buttons in a row from the centre, wrapping to the next row near the right edge.
    private fun generateButtonPosition(): PointF {
        val buttonSize = dp(40)
        val pos = PointF()
        // Zero marks an unset position; resetLastButtonPosition restores it so the next button
        // starts from the centre.
        if (lastButtonY == 0f) {
            lastButtonY = height * 0.7f
        }
        if (lastButtonX == 0f) {
            lastButtonX = (width / 2).toFloat()
        } else {
            // With width 1000, height 500 and a 40 px button: (500, 350), (540, 350) … (780, 350),
            // then (500, 390). After that y stays at 390 because 430 exceeds 400.
            if (lastButtonX + buttonSize <= width * 0.8f) {
                lastButtonX += buttonSize
            } else {
                if (lastButtonY + buttonSize <= height * 0.8f) {
                    lastButtonY += buttonSize
                }
                lastButtonX = (width / 2).toFloat()
            }
        }
        pos.x = lastButtonX
        pos.y = lastButtonY
        return pos
    }

    private fun getChildren(
        viewGroup: ViewGroup,
        where: (view: View) -> Boolean = { true },
    ): List<View> {
        // Collects matches into a separate list first, so the caller can remove them without
        // shifting indices mid-iteration.
        return buildList<View> {
            (0 until viewGroup.childCount).forEach {
                val child = viewGroup.getChildAt(it)
                if (where(child)) {
                    add(child)
                }
            }
        }
    }

    private fun hasLeftJoystick(): Boolean {
        return children.any {
            it is JoystickLeftView
        }
    }

    private fun hasRightJoystick(): Boolean {
        return children.any {
            it is JoystickRightView
        }
    }

    private fun insertBlankButton() {
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
        // An existing unassigned button is reselected instead of adding another blank one.
        val blankButtonView =
            children.filterIsInstance<ButtonView>().firstOrNull {
                it.keyCode == KeyEvent.KEYCODE_UNKNOWN
            }
        if (blankButtonView != null) {
            blankButtonView.select()
        } else {
            val button = ButtonView(context, KeyEvent.KEYCODE_UNKNOWN)
            val layoutParams =
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            val pos = generateButtonPosition()
            button.x = pos.x
            button.y = pos.y
            EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
            this.addView(button, layoutParams)
            button.select()
        }
    }

    private fun insertDpad() {
        // At most one d-pad; each joystick side is limited the same way, but smart cast views are
        // not.
        if (hasDpad()) return
        val dpad = DpadView(context)
        // Index 0 draws this first, behind buttons added later.
        this.addView(dpad, 0)
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
    }

    private fun insertLeftJoystick() {
        if (hasLeftJoystick()) return
        val joystick = JoystickLeftView(context)
        joystick.setup(this, null)
        this.addView(joystick, 0)
    }

    private fun insertRightJoystick() {
        if (hasRightJoystick()) return
        val joystick = JoystickRightView(context)
        joystick.setup(this, null)
        this.addView(joystick, 0)
        setupHint()
    }

    private fun insertSmartCast() {
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
        val smartCast = SmartCastView(context, 0)
        smartCast.setup(this, null)
        this.addView(smartCast, 0)
        smartCast.select()
    }

    private fun resetLastButtonPosition() {
        lastButtonX = 0f
        lastButtonY = 0f
    }

    private fun setViewDraggable(draggable: Boolean) {
        children.forEach {
            if (it is DraggableAndResizableLayout) {
                it.setDragAndResizeable(draggable)
            } else if (it is DraggableLayout) {
                it.setDraggable(draggable)
            }
        }
    }

    private fun setupHint() {
        children.forEach {
            // The single hint instance is reused; adding it again while it already has a parent
            // would throw, so an attached hint is only re-shown.
            if (it is HintView) {
                rightJoystickHintView.visibility = VISIBLE
                return
            }
        }
        // Closing the hint clears this flag, so it is not shown again and the joystick indicator
        // is turned off.
        if (OverlayPref.cameraPanHint) {
            val hintParams =
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            hintParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            // Sixty percent down the current height; before layout the height is zero, which puts
            // the hint at the top.
            rightJoystickHintView.y = height * 0.6f
            rightJoystickHintView.setContent(getStringExt(R.string.overlay_camera_pan_hint))
            rightJoystickHintView.setEventListener(object : HintView.EventListener {
                override fun onClose() {
                    OverlayPref.cameraPanHint = false
                    findRightJoystick()?.disableIndicator()
                }
            })
            addView(rightJoystickHintView, hintParams)
            rightJoystickHintView.visibility = VISIBLE
        }
    }

    fun cleanup() {
        val invalidViews = getChildren(this) {
            // && binds tighter than ||, so this removes assignable views still holding
            // KEYCODE_UNKNOWN plus any HintView, whatever its state.
            it is AssignKeyCodeInterface && it.getAssignedKey() == KeyEvent.KEYCODE_UNKNOWN || it is HintView
        }
        if (invalidViews.isNotEmpty()) {
            invalidViews.forEach { invalidView ->
                this.removeViewInLayout(invalidView)
            }
        }
        // removeViewInLayout does not request a layout or redraw itself, so both are done once
        // after all removals.
        requestLayout()
        invalidate()
        resetLastButtonPosition()
    }

    fun clearAll() {
        this.removeAllViews()
    }

    fun enterDisplayMode() {
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
        EventBus.getDefault().post(OverlayEvents.LeaveEditorMode)
        setBackgroundColor(getColorExt(R.color.transparent))
        setViewDraggable(false)
        hideJoystickHint()
    }

    fun findLeftJoystick(): JoystickLeftView? {
        return children.filterIsInstance<JoystickLeftView>().firstOrNull()
    }

    fun findRightJoystick(): JoystickRightView? {
        return children.filterIsInstance<JoystickRightView>().firstOrNull()
    }

    fun hasDpad(): Boolean {
        return children.any {
            it is DpadView
        }
    }

    fun hide() {
        this.visibility = INVISIBLE
    }

    fun hideJoystickHint() {
        rightJoystickHintView.visibility = GONE
    }

    fun insertButton(button: VirtualButton) {
        when (button) {
            VirtualButton.Dpad -> {
                insertDpad()
            }

            VirtualButton.Key -> {
                insertBlankButton()
            }

            VirtualButton.LeftJoystick -> {
                insertLeftJoystick()
            }

            VirtualButton.RightJoystick -> {
                insertRightJoystick()
            }

            VirtualButton.SmartCast -> {
                insertSmartCast()
            }
        }
    }

    // Polls until the view has a size, giving up after about two seconds.
    suspend fun isWidthOrHeightValid(): Boolean {
        val timeInterval = 500L
        val timeMax = 2000L
        var time = 0L
        // Each pass delays before checking, at 500, 1000, 1500, 2000 and 2500 ms, so the wait is
        // at most 2.5 s.
        while (time <= timeMax) {
            delay(timeInterval)
            // Only both sides being zero counts as unsized; a non-zero width or height returns
            // true.
            if (width == 0 && height == 0) {
                time += timeInterval
            } else {
                return true
            }
        }
        return false
    }

    fun leaveMappingMode() {
        EventBus.getDefault().post(OverlayEvents.ButtonDeSelect)
        EventBus.getDefault().post(OverlayEvents.LeaveEditorMode)
        setViewDraggable(false)
        // Dragging is disabled before unassigned views and the hint are removed; the mode changes
        // last.
        cleanup()
        _mode = NONE_OVERLAY
    }

    fun load(profile: Profile, settings: Settings, displayMode: Boolean = false) {
        // This also detaches the hint view, so setupHint can add it back afterwards.
        this.removeAllViews()
        profile.toView(this)
        // In mapping mode enterMappingMode calls setupHint again; that second call finds the hint
        // already attached and only makes it visible.
        if (hasRightJoystick()) {
            setupHint()
        }
        if (displayMode) {
            enterDisplayMode()
            // overlayOpa is a percentage, e.g. 80 gives alpha 0.8; mapping mode instead forces
            // full opacity.
            setOpacity(settings.overlayOpa / 100f)
        } else {
            enterMappingMode()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Registration happens only in init, so after detaching this view receives no further
        // events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(e: OverlayEvents.ControllerEvent) {
        val selectedButton = children
            .firstOrNull {
                it is DraggableLayout && it.isViewSelected() && it is AssignKeyCodeInterface
            } as AssignKeyCodeInterface?
            ?: return

        // A key can only be bound to one button, so unbind it from the others first.
        children.forEach {
            if (it is DraggableLayout && !it.isViewSelected() && it is AssignKeyCodeInterface) {
                if (e.event.keyCode == it.getAssignedKey()) {
                    it.resetKey()
                }
            }
        }
        // Runs only after the loop above, so the key ends up on exactly one button.
        selectedButton.assignKey(e.event.keyCode)
        EventBus.getDefault().post(OverlayEvents.ButtonChanged)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView is ScreenMapView) {
            // Hiding the overlay restarts new button placement from the centre.
            if (changedView.visibility != VISIBLE) {
                resetLastButtonPosition()
            }
        }
    }

    fun setOpacity(value: Float) {
        this.children.forEach {
            // Alpha is set on each child, not on this layout, so its own background is unaffected.
            it.alpha = value
        }
    }

    fun show() {
        enterMappingMode()
        this.visibility = VISIBLE
        val screen = getScreenResolution(context)
        val params = this.layoutParams as WindowManager.LayoutParams
        // The larger screen side always becomes the width, e.g. 1080 × 2400 gives a 2400 × 1080
        // layout.
        if (screen.x > screen.y) {
            params.width = screen.x
            params.height = screen.y
        } else {
            params.width = screen.y
            params.height = screen.x
        }
        this.layoutParams = params
    }
}
