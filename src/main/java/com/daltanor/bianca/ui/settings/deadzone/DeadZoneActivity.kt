/*
 * Lets the user tune each analog stick's dead-zone level and circularity mode for one controller
 * class, passed in as a byte extra, and keeps those edits in activity fields until the activity is
 * destroyed. onCreate wires the views and then fetchDeadZoneConfig reads the controller's current
 * settings into leftDeadZoneRange/rightDeadZoneRange and leftCircularMode/rightCircularMode. The
 * seekbar, the radio group and restore-to-default then change only the fields of the stick named
 * by targetJoyStick, which setupLeftJoystick and setupRightJoystick switch. Joystick motion events
 * move an indicator in the visible stick's zone view. onDestroy writes all four values back to the
 * controller, and a USB disconnect finishes the screen with a result.
 */
package com.daltanor.bianca.ui.settings.deadzone

import com.daltanor.bianca.m3.settings.setOnThrottledClickListener
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PointF
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.jalveza.custom.RazerButton
import com.daltanor.bianca.R
import com.daltanor.bianca.common.BiancaDebugTree
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.common.extension.*
import com.daltanor.bianca.common.ui.fitSystemWindows
import com.daltanor.bianca.databinding.ActivityDeadzoneBinding
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControlIds
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses
import com.daltanor.bianca.dfu.usb.command.ControllerCommandProvider.ControllerClasses.VOLATILE
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_L
import com.daltanor.bianca.dfu.usb.command.JOYSTICK_R
import com.daltanor.bianca.di.GlobalCoroutineScope
import com.daltanor.bianca.di.IoDispatcher
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbDeviceEvent.ConnectState
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.CalibrationSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DeadZoneActivity : Hilt_DeadZoneActivity(), UsbEventCallback {

  private lateinit var binding: ActivityDeadzoneBinding
  @Inject
  lateinit var controllerManager: IControllerManager

  @Inject
  @IoDispatcher
  lateinit var ioDispatcher: CoroutineDispatcher
  private lateinit var deadZoneType: ControllerClasses

  @Inject
  @GlobalCoroutineScope
  lateinit var globalScope: CoroutineScope
  /**
   * Pushes a fetched level to the seekbar through the observer set up in onCreate; the seekbar
   * listener ignores such non-user changes.
   */
  private val deadZoneRange = MutableLiveData(DeadZoneLevel.LEVEL_ONE)
  private var origLeftDeadZoneRange: DeadZoneLevel? = null
  private var origRightDeadZoneRange: DeadZoneLevel? = null
  /**
   * Pending level for the left stick, written to the controller in onDestroy; the seekbar progress
   * is its ordinal.
   */
  private var leftDeadZoneRange = DeadZoneLevel.LEVEL_ONE
  private var rightDeadZoneRange = DeadZoneLevel.LEVEL_ONE

  private var leftCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD
  private var rightCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD

  /**
   * Chooses which stick's fields the seekbar, radio buttons and restore-to-default update.
   */
  private var targetJoyStick = JOYSTICK_L

  /**
   * Runs on lifecycleScope, so it stops if the activity is destroyed first. Circularity modes are
   * read before the levels so the radio clicks below show the stick's saved mode. When the
   * controller has no circularity support, or returns no config, the STANDARD defaults stay.
   */
  private fun fetchDeadZoneConfig() {
    lifecycleScope.launch(globalUnexpectedExceptionHandler) {
      controllerManager.razerController?.let { controller ->
        (controller as? CalibrationSupported)?.circularityConfigSupported()?.let {
          leftCircularMode = it.getAnalogStickCircularityConfig(deadZoneType, JOYSTICK_L)
            ?.info?.circularityMode ?: leftCircularMode
          rightCircularMode = it.getAnalogStickCircularityConfig(deadZoneType, JOYSTICK_R)
            ?.info?.circularityMode ?: rightCircularMode
        }
      }


      getDeadZoneRange(JOYSTICK_L)?.let {
        origLeftDeadZoneRange = it
        // Radius is the level's value as a fraction; for example, a level whose value is 30 gives
        // 0.3.
        leftDeadZoneRange = origLeftDeadZoneRange as DeadZoneLevel
        binding.leftJoystickZone.setDeadZoneRadius(leftDeadZoneRange.value / 100f)

        // Only the selected stick drives the seekbar and radio group; the other stick's values are
        // just stored.
        if (targetJoyStick == JOYSTICK_L) {
          deadZoneRange.value = leftDeadZoneRange
          when (leftCircularMode) {
            ControllerCommandProvider.AnalogStickCircularityMode.STANDARD -> {
              binding.circularityModeStandard.performClick()
            }

            ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR -> {
              binding.circularityModeCircular.performClick()
            }

            else -> {}
          }
        }
      }

      getDeadZoneRange(JOYSTICK_R)?.let {
        origRightDeadZoneRange = it
        rightDeadZoneRange = origRightDeadZoneRange as DeadZoneLevel
        binding.rightJoystickZone.setDeadZoneRadius(rightDeadZoneRange.value / 100f)

        if (targetJoyStick == JOYSTICK_R) {
          deadZoneRange.value = rightDeadZoneRange
          when (rightCircularMode) {
            ControllerCommandProvider.AnalogStickCircularityMode.STANDARD -> {
              binding.circularityModeStandard.performClick()
            }

            ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR -> {
              binding.circularityModeCircular.performClick()
            }

            else -> {}
          }
        }
      }

      // Called only after both reads, so the VOLATILE writes of 0x01 come after the saved levels
      // have been captured.
      setupCalibrationMode()
    }
  }

  /**
   * Returns 0 when the device reports no motion range for the axis on this event's source, or when
   * reading the value throws. A negative historyPos reads the current sample; any other value
   * reads that historical sample.
   */
  private fun getCenteredAxis(
    event: MotionEvent, device: InputDevice,
    axis: Int, historyPos: Int
  ): Float {
    val range =
      device.getMotionRange(axis, event.source)
    if (range != null) {
      return try {
        if (historyPos < 0) {
          event.getAxisValue(axis)
        } else {
          event.getHistoricalAxisValue(axis, historyPos)
        }
      } catch (e: Exception) {
        // swallow the exception
        Timber.e(e.message)
        0f
      }
    }
    return 0f
  }


  /**
   * Null when there is no controller, when it is not CalibrationSupported, or when getDeadZone
   * returns no value for this stick and class.
   */
  private suspend fun getDeadZoneRange(joystickId: ControlIds): DeadZoneLevel? {
    return controllerManager.razerController.takeIf {
      it is CalibrationSupported
    }?.let {
      (it as CalibrationSupported).getDeadZone(deadZoneType, joystickId)?.value?.toDeadZoneLevel()
    }
  }

  /**
   * Sets the seekbar and radio group to LEVEL_THREE and STANDARD and writes both into the selected
   * stick's fields directly. The seekbar listener skips non-user progress changes, so this
   * assignment is what records the level.
   */
  private fun handleRestoreToDefault() {
    DeadZoneLevel.LEVEL_THREE.let {
      binding.seekbar.progress = it.ordinal
      binding.circularityModeStandard.performClick()
      if (targetJoyStick == JOYSTICK_L) {
        leftDeadZoneRange = it
        leftCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD
      } else {
        rightDeadZoneRange = it
        rightCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD
      }
    }
  }

  /**
   * Returns the controller class byte to the caller under DEAD_ZONE_TYPE; the local val shadows
   * the field only to read its byte.
   */
  private fun processFinish() {
    val resultIntent = Intent()
    val deadZoneType: Byte = deadZoneType.value
    resultIntent.putExtra(DEAD_ZONE_TYPE, deadZoneType)
    setResult(Activity.RESULT_OK, resultIntent)
    finish()
  }

  /**
   * perform left or right joystick action
   */
  private fun processJoystickInput(
    event: MotionEvent,
    historyPos: Int
  ): Boolean? {
    // A null return makes onGenericMotionEvent fall back to the default handling.
    val inputDevice = event.device ?: return null

    // Only stick movement while the hat (D-pad) is centered is handled.
    val x = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_X, historyPos)
    val y = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_HAT_Y, historyPos)
    if (x == 0f && y == 0f) {
      // The visible zone decides the stick: AXIS_X/AXIS_Y feed the left indicator, and
      // AXIS_Z/AXIS_RZ feed the right.
      if (binding.leftJoy.visibility == View.VISIBLE) {
        val lx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_X, historyPos)
        val ly = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Y, historyPos)
        binding.leftJoystickZone.updateIndicatorPosition(PointF(lx, ly))
        binding.leftJoystickZone.invalidate()
      } else {
        val rx = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_Z, historyPos)
        val ry = getCenteredAxis(event, inputDevice, MotionEvent.AXIS_RZ, historyPos)
        binding.rightJoystickZone.updateIndicatorPosition(PointF(rx, ry))
        binding.rightJoystickZone.invalidate()
      }
      return true
    }
    return null
  }

  private fun setupCalibrationMode() {
    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("setup calibration mode")
    controllerManager.razerController?.let { controller ->
      (controller as? CalibrationSupported)?.setDeadZone(VOLATILE, JOYSTICK_L, 0x01)
      (controller as? CalibrationSupported)?.setDeadZone(VOLATILE, JOYSTICK_R, 0x01)
    }
  }

  /**
   * When the controller has no circularity support, the mode group is hidden and no listeners are
   * set.
   */
  private fun setupCircularMode() {
    lifecycleScope.launch {
      val controller = controllerManager.razerController ?: return@launch
      (controller as? CalibrationSupported)?.circularityConfigSupported()?.let {
        // The info icon toggles the explanation panel, and losing focus hides it.
        binding.ivCircularityMode.setOnClickListener {
          binding.infoCircularityMode.visibleIf(
            binding.infoCircularityMode.visibility != View.VISIBLE
          )
        }
        binding.ivCircularityMode.setOnFocusChangeListener { _, hasFocus ->
          if (!hasFocus) {
            binding.infoCircularityMode.gone()
          }
        }

        // Clicks made in code through performClick also come through here, so the selected stick's
        // mode field follows whichever button is checked.
        binding.groupCircularityModeOptions.setOnCheckedChangeListener { _, checkedId ->
          when (checkedId) {
            R.id.circularity_mode_circular -> {
              if (targetJoyStick == JOYSTICK_L) {
                leftCircularMode =
                  ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR
              } else {
                rightCircularMode =
                  ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR
              }
            }

            R.id.circularity_mode_standard -> {
              if (targetJoyStick == JOYSTICK_L) {
                leftCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD
              } else {
                rightCircularMode = ControllerCommandProvider.AnalogStickCircularityMode.STANDARD
              }
            }
          }
        }
        // Skips the hide below once the listeners are in place.
        return@launch
      }
      binding.groupCircularityMode.gone()
    }
  }

  /**
   * doRequestFocus is false when this runs from the button's own focus change, so it does not
   * request focus again.
   */
  private fun setupLeftJoystick(doRequestFocus: Boolean) {

    targetJoyStick = JOYSTICK_L
    // This is a non-user change, so the seekbar listener does not treat it as an edit.
    binding.seekbar.progress = leftDeadZoneRange.ordinal
    binding.leftJoy.visibility = View.VISIBLE
    if (doRequestFocus) {
      binding.btnLeftJoystick.requestFocusOnLayout()
    }
    binding.btnLeftJoystick.isSelected = true
    binding.btnLeftJoystick.showCheckIcon(true)
    // Clicking the matching radio button shows this stick's stored mode; other modes leave the
    // group as it is.
    when (leftCircularMode) {
      ControllerCommandProvider.AnalogStickCircularityMode.STANDARD -> {
        binding.circularityModeStandard.performClick()
      }

      ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR -> {
        binding.circularityModeCircular.performClick()
      }

      else -> {}
    }

    binding.rightJoy.visibility = View.GONE
    binding.btnRightJoystick.isSelected = false
    binding.btnRightJoystick.showCheckIcon(false)
    // D-pad up from the seekbar goes back to the button of the selected stick.
    binding.seekbar.nextFocusUpId = R.id.btn_left_joystick
  }

  private fun setupPreviewMode() {
    Timber.tag(BiancaDebugTree.LogTag.Dev.tag).v("setup preview mode")
    lifecycleScope.launch(ioDispatcher) {
      controllerManager.razerController?.let {
        (it as? CalibrationSupported)?.setDeadZone(
          deadZoneType, JOYSTICK_L,
          DeadZoneLevel.values()[binding.seekbar.progress].value
        )
        (it as? CalibrationSupported)?.setDeadZone(
          deadZoneType, JOYSTICK_R,
          DeadZoneLevel.values()[binding.seekbar.progress].value
        )
      }
    }
  }

  private fun setupRestoreToDefault() {
    binding.tvRestoreToDefault.paintFlags =
      binding.tvRestoreToDefault.paintFlags or Paint.UNDERLINE_TEXT_FLAG

    // The throttled listener limits how often repeated taps reach handleRestoreToDefault.
    binding.tvRestoreToDefault.setOnThrottledClickListener {
      handleRestoreToDefault()
    }
  }

  /**
   * Mirrors setupLeftJoystick: it hides the left zone, loads the right stick's level and mode, and
   * points focus-up at the right button.
   */
  private fun setupRightJoystick(doRequestFocus: Boolean) {

    targetJoyStick = JOYSTICK_R
    binding.leftJoy.visibility = View.GONE
    binding.btnLeftJoystick.isSelected = false
    binding.btnLeftJoystick.showCheckIcon(false)

    binding.seekbar.progress = rightDeadZoneRange.ordinal
    binding.rightJoy.visibility = View.VISIBLE
    if (doRequestFocus) {
      binding.btnRightJoystick.requestFocusOnLayout()
    }
    binding.btnRightJoystick.isSelected = true
    binding.btnRightJoystick.showCheckIcon(true)
    when (rightCircularMode) {
      ControllerCommandProvider.AnalogStickCircularityMode.STANDARD -> {
        binding.circularityModeStandard.performClick()
      }

      ControllerCommandProvider.AnalogStickCircularityMode.CIRCULAR -> {
        binding.circularityModeCircular.performClick()
      }

      else -> {}
    }
    binding.seekbar.nextFocusUpId = R.id.btn_right_joystick
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar.simpleToolBar)
    // The title depends on the controller class; any class other than ANDROID or WINDOWS gets the
    // generic title.
    binding.toolbar.tvToolbarTitle.text = when (deadZoneType) {
      ControllerClasses.ANDROID -> getString(R.string.thumbstick_settings_android)
      ControllerClasses.WINDOWS -> getString(R.string.thumbstick_settings_pc)
      else -> getString(R.string.thumbstick_settings)
    }
    binding.toolbar.ivBack.setOnClickListener { processFinish() }
    // Back first closes an open info panel; only a second back ends the screen with a result.
    onBackPressedDispatcher.addCallback {
      if (binding.infoCircularityMode.visibility == View.VISIBLE) {
        binding.infoCircularityMode.gone()
      } else {
        processFinish()
      }
    }
  }

  /**
   * Only a disconnect ends the screen; other USB events are ignored.
   */
  override fun callback(event: UsbDeviceEvent) {
    if (event is ConnectState && !event.connected) {
      processFinish()
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev?.action == MotionEvent.ACTION_DOWN) {
      // Each touch-down goes to the info panel's hideOnTouchOutside before normal dispatch, and
      // the event still reaches the views.
      binding.infoCircularityMode.hideOnTouchOutside(ev)
    }
    return super.dispatchTouchEvent(ev)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityDeadzoneBinding.inflate(layoutInflater)
    setContentView(binding.root)
    intent.extras?.let {
      // When the byte maps to no controller class, the activity finishes and returns before any
      // setup.
      deadZoneType = ControllerClasses.get(it.getByte(DEAD_ZONE_TYPE)) ?: run {
        finish()
        return
      }
    }

    setupToolbar()
    // The left stick starts selected and focused.
    setupLeftJoystick(true)
    binding.btnLeftJoystick.setOnClickListener { setupLeftJoystick(true) }
    binding.btnLeftJoystick.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        setupLeftJoystick(false)
      }
    }
    binding.btnRightJoystick.setOnClickListener { setupRightJoystick(true) }
    binding.btnRightJoystick.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        setupRightJoystick(false)
      }
    }

    // Returning false leaves the touch for the SeekBar to handle after it requests focus.
    binding.seekbar.setOnTouchListener { _, _ ->
      binding.seekbar.requestFocusExt()
      false
    }

    // Paired with the unregister call in onDestroy.
    controllerManager.registerUsbEventCallbacks(this, ConnectState.Factory)

    deadZoneRange.observe(this) {
      binding.seekbar.progress = it.ordinal
    }

    // Called after the observer is set, so fetched levels reach the seekbar.
    fetchDeadZoneConfig()

    binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

      override fun onProgressChanged(
        seek: SeekBar,
        progress: Int,
        fromUser: Boolean
      ) {
        // Progress set from code (loading a stick or restore-to-default) is skipped. Only drags
        // change the stored level and the zone radius.
        if (!fromUser) return
        lifecycleScope.launch {
          controllerManager.razerController?.let {
            if (it is CalibrationSupported) {
              // The progress is used as an ordinal into DeadZoneLevel.values(), so the seekbar
              // range must match the enum size.
              val percent = DeadZoneLevel.values()[progress].value
              if (targetJoyStick == JOYSTICK_L) {
                binding.leftJoystickZone.setDeadZoneRadius(percent / 100f)
                leftDeadZoneRange = DeadZoneLevel.values()[progress]
              } else {
                binding.rightJoystickZone.setDeadZoneRadius(percent / 100f)
                rightDeadZoneRange = DeadZoneLevel.values()[progress]
              }
            }
          }
        }
      }

      override fun onStartTrackingTouch(seek: SeekBar) {

      }

      override fun onStopTrackingTouch(seek: SeekBar) {

      }
    })

    binding.btnBack.setOnClickListener { processFinish() }

    setupCircularMode()

    setupRestoreToDefault()
  }

  override fun onDestroy() {
    // Writes the stored levels for both sticks to the class being edited, and all of this runs
    // only when a controller is present.
    controllerManager.razerController?.let {
      (it as? CalibrationSupported)?.setDeadZone(
        deadZoneType, JOYSTICK_L, leftDeadZoneRange.value
      )
      (it as? CalibrationSupported)?.setDeadZone(
        deadZoneType, JOYSTICK_R, rightDeadZoneRange.value
      )
      // Runs in the global scope so it is not cancelled with this activity.
      globalScope.launch {
        (it as? CalibrationSupported)?.circularityConfigSupported()?.let { c ->
          c.setAnalogStickCircularityConfig(
            deadZoneType,
            JOYSTICK_L,
            leftCircularMode
          )
          c.setAnalogStickCircularityConfig(
            deadZoneType,
            JOYSTICK_R,
            rightCircularMode
          )
        }
      }
    }
    // Unregistered before super.onDestroy so no disconnect callback reaches this activity after it
    // is gone.
    controllerManager.unregisterUsbEventCallback(this)
    super.onDestroy()
  }

  override fun onGenericMotionEvent(event: MotionEvent): Boolean {
    // Check that the event came from a joystick since a generic motion event
    // could be almost anything.
    if ((event.source and InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK &&
      event.action == MotionEvent.ACTION_MOVE
    ) {
      // Process all historical movement samples in the batch.
      val historySize = event.historySize
      // Historical samples are older than the current one, so they are handled first and in order;
      // their results are ignored.
      for (i in 0 until historySize) {
        processJoystickInput(event, i)
      }

      // Process the current movement sample in the batch.
      return processJoystickInput(event, -1) ?: super.onGenericMotionEvent(event)
    }
    return super.onGenericMotionEvent(event)
  }

  override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
    return when {
      // The gamepad Y button does the same as the restore-to-default link.
      event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BUTTON_Y -> {
        handleRestoreToDefault()
        true
      }

      else -> {
        super.onKeyUp(keyCode, event)
      }
    }
  }

  /**
   * Shows the check drawable on the selected stick's button and clears it on the other.
   */
  private fun RazerButton.showCheckIcon(visible: Boolean) {
    setIcon(if (visible) getDrawableEx(R.drawable.ic_check) else null)
  }

  override fun onResume() {
    super.onResume()
    fitSystemWindows(false, true)
  }

  companion object {
    const val DEAD_ZONE_TYPE = "dead_zone_type"

    fun start(
      activity: Activity,
      launcher: ActivityResultLauncher<Intent>,
      deadZoneType: Byte
    ) {
      // The byte travels as a Bundle extra under DEAD_ZONE_TYPE and is read back with getByte in
      // onCreate; the result arrives through the given launcher.
      activity.launchForResult(
        DeadZoneActivity::class.java,
        launcher,
        bundleOf(
          DEAD_ZONE_TYPE to deadZoneType
        )
      )
    }
  }
}
