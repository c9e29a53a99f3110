/*
 * Implements an overlay panel that edits the camera settings of one joystick action: a camera-mode
 * switch, a full-screen switch, two invert-axis switches and two sensitivity seek bars. setConfig
 * loads an OverlayEvents.ConfigJoystickAction into these controls. It then attaches listeners that
 * rebuild a complete JoystickActionParams from the current state of all controls whenever one
 * changes, and post it on the default EventBus. The advanced controls start hidden and are toggled
 * by the show-options text, and they are dimmed and disabled while camera mode is off. Back and
 * close both hide the panel and notify the EventListener.
 */
package com.daltanor.bianca.overlay.views

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Switch
import androidx.appcompat.widget.AppCompatTextView
import com.daltanor.bianca.R
import com.daltanor.bianca.common.extension.getColorExt
import com.daltanor.bianca.databinding.OverlayJoystickSettingsBinding
import com.daltanor.bianca.overlay.OverlayEvents
import com.daltanor.bianca.overlay.extension.hide
import org.greenrobot.eventbus.EventBus

class JoystickSettingsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init through initViews, so every later method can use it.
     */
    private lateinit var binding: OverlayJoystickSettingsBinding

    /**
     * Stays null until setEventListener is called, in which case closing notifies no one.
     */
    private var eventListener: EventListener? = null

    init {
        initViews(context)
    }

    /**
     * Only the controls inside the advanced groups are dimmed to white_30 and disabled here; their
     * visibility is handled separately by showOptions and hideOptions.
     */
    private fun enableAdvancedOptions(status: Boolean) {
        val colorId = if (status) R.color.white else R.color.white_30
        binding.layoutFullScreenMode.fullscreenTitle.setTextColor(getColorExt(colorId))
        binding.layoutFullScreenMode.swOnOff.isEnabled = status
        binding.layoutInvert.invertXAxis.setTextColor(getColorExt(colorId))
        binding.layoutInvert.swInvertXAxis.isEnabled = status
        binding.layoutInvert.invertYAxis.setTextColor(getColorExt(colorId))
        binding.layoutInvert.swInvertYAxis.isEnabled = status
        binding.layoutSensitivity.xAxisSensitivity.setTextColor(getColorExt(colorId))
        binding.layoutSensitivity.seekXAxisSensitivity.isEnabled = status
        binding.layoutSensitivity.yAxisSensitivity.setTextColor(getColorExt(colorId))
        binding.layoutSensitivity.seekYAxisSensitivity.isEnabled = status
    }

    /**
     * Each bar's progress is clamped to 0..100, so a progress of 120 would be sent as 100; the
     * Point only carries the X and Y values together.
     */
    private fun getAxisSensitivitySetting(): Point {
        val spanX =
            binding.layoutSensitivity.seekXAxisSensitivity.progress.coerceIn(0, 100)
        val spanY =
            binding.layoutSensitivity.seekYAxisSensitivity.progress.coerceIn(0, 100)

        return Point(spanX, spanY)
    }

    /**
     * The action is encoded from two switches: camera off gives 0 whatever the full-screen switch
     * says, camera on gives 1, and camera plus full-screen gives 2. setupEnableCameraMode and
     * setupFullScreenMode decode the same values.
     */
    private fun getCameraSetting(): Int {
        return if (binding.layoutEnableCameraMode.swOnOff.isChecked && binding.layoutFullScreenMode.swOnOff.isChecked) {
            2
        } else if (binding.layoutEnableCameraMode.swOnOff.isChecked && !binding.layoutFullScreenMode.swOnOff.isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * X inversion counts as 1 and Y inversion as 2, so only Y checked gives 2 and both checked
     * give 3. setupInvertAxis maps these values back to the switches.
     */
    private fun getInvertSetting(): Int {
        return if (binding.layoutInvert.swInvertXAxis.isChecked && binding.layoutInvert.swInvertYAxis.isChecked) {
            3
        } else if (!binding.layoutInvert.swInvertXAxis.isChecked && binding.layoutInvert.swInvertYAxis.isChecked) {
            2
        } else if (binding.layoutInvert.swInvertXAxis.isChecked && !binding.layoutInvert.swInvertYAxis.isChecked) {
            1
        } else {
            0
        }
    }

    /**
     * Every field except the key comes from the controls' current state rather than from the
     * loaded config, so each event carries the whole setting. The third value is always 50.
     */
    private fun getSettingsParameter(key: Int): OverlayEvents.JoystickActionParams {
        return OverlayEvents.JoystickActionParams(
            key,
            getCameraSetting(),
            50,
            getAxisSensitivitySetting().x,
            getAxisSensitivitySetting().y,
            getInvertSetting()
        )
    }

    private fun hideOptions() {
        binding.layoutFullScreenMode.root.visibility = View.GONE
        binding.layoutInvert.root.visibility = View.GONE
        binding.layoutSensitivity.root.visibility = View.GONE
    }

    private fun initViews(context: Context) {
        // The layout is inflated directly into this FrameLayout.
        binding = OverlayJoystickSettingsBinding.inflate(LayoutInflater.from(context), this, true)

        binding.back.setOnClickListener(::onBackClick)

        setupOptions(binding.showOptions)
    }

    /**
     * Hides the panel through the hide extension, then tells the listener, if one is set.
     */
    private fun onBackClick(view: View) {
        this.hide()
        eventListener?.onClose()
    }

    private fun setupCameraSensitivity(
        seekSensitivity: SeekBar, config: OverlayEvents.ConfigJoystickAction
    ) {
        // Sensitivity is editable only when camera mode is on in the config; enableAdvancedOptions
        // toggles this again later when the camera switch changes.
        seekSensitivity.isEnabled = config.params.action != 0

        // The same method serves both bars, and the bar's id chooses which config field sets its
        // progress.
        when (seekSensitivity.id) {
            binding.layoutSensitivity.seekXAxisSensitivity.id -> seekSensitivity.progress = config.params.sensitivityX
            binding.layoutSensitivity.seekYAxisSensitivity.id -> seekSensitivity.progress = config.params.sensitivityY
        }

        seekSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Changes made in code, such as setting progress in setConfig, are not posted;
                // only user drags are.
                if (fromUser) {
                    EventBus.getDefault()
                        .post(
                            OverlayEvents.JoystickActionChanged(
                                getSettingsParameter(config.params.key)
                            )
                        )
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun setupEnableCameraMode(
        switchView: Switch,
        config: OverlayEvents.ConfigJoystickAction
    ) {
        // The listener is detached while the state is applied, so loading a config posts no
        // event.
        switchView.setOnCheckedChangeListener(null)
        // Action 1 or 2 means camera mode is on.
        switchView.isChecked = config.params.action != 0
        switchView.setOnCheckedChangeListener { bButton, bChecked ->
            onEnableCameraModeChecked(config, bButton, bChecked)
        }
        // Skips the toggle animation so the loaded state shows at once.
        switchView.jumpDrawablesToCurrentState()

        // Dims or enables the advanced controls to match the loaded camera state.
        enableAdvancedOptions(switchView.isChecked)
    }

    fun onEnableCameraModeChecked(
        config: OverlayEvents.ConfigJoystickAction,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // The switch has already changed when this runs, so getCameraSetting sees the new value;
        // turning camera on while full-screen is checked sends action 2.
        EventBus.getDefault().post(OverlayEvents.JoystickActionChanged(getSettingsParameter(config.params.key)))

        enableAdvancedOptions(isChecked)
    }

    private fun setupFullScreenMode(
        switchFullScreenMode: Switch,
        config: OverlayEvents.ConfigJoystickAction
    ) {
        switchFullScreenMode.setOnCheckedChangeListener(null)
        // Only action 2 checks full-screen; with action 0 or 1 it is cleared.
        switchFullScreenMode.isChecked = config.params.action == 2
        switchFullScreenMode.setOnCheckedChangeListener { buttonView, isChecked ->
            onFullScreenModeChecked(config, buttonView, isChecked)
        }
        switchFullScreenMode.jumpDrawablesToCurrentState()
    }

    fun onFullScreenModeChecked(
        config: OverlayEvents.ConfigJoystickAction,
        buttonView: CompoundButton, isChecked: Boolean
    ) {
        // Full-screen alone changes nothing while camera is off, since getCameraSetting then still
        // reports 0.
        EventBus.getDefault().post(OverlayEvents.JoystickActionChanged(getSettingsParameter(config.params.key)))
    }

    private fun setupInvertAxis(switchView: Switch, config: OverlayEvents.ConfigJoystickAction) {
        // An inv value outside 0..3 matches no branch and leaves both switches as they were.
        when (config.params.inv) {
            0 -> {
                binding.layoutInvert.swInvertXAxis.isChecked = false
                binding.layoutInvert.swInvertYAxis.isChecked = false
            }

            1 -> {
                binding.layoutInvert.swInvertXAxis.isChecked = true
                binding.layoutInvert.swInvertYAxis.isChecked = false
            }

            2 -> {
                binding.layoutInvert.swInvertXAxis.isChecked = false
                binding.layoutInvert.swInvertYAxis.isChecked = true
            }

            3 -> {
                binding.layoutInvert.swInvertXAxis.isChecked = true
                binding.layoutInvert.swInvertYAxis.isChecked = true
            }
        }
        // Only the passed switch gets a listener, which is why setConfig calls this once for each
        // axis after clearing both listeners.
        switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            onInvertAxisChecked(config, buttonView, isChecked)
        }
        switchView.jumpDrawablesToCurrentState()
    }

    fun onInvertAxisChecked(
        config: OverlayEvents.ConfigJoystickAction,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        EventBus.getDefault().post(OverlayEvents.JoystickActionChanged(getSettingsParameter(config.params.key)))
    }

    /**
     * The panel starts collapsed, with an underlined label that reads as a link.
     */
    private fun setupOptions(showOptions: AppCompatTextView) {
        showOptions.text = showOptions.context.getString(R.string.show_advanced_options)
        showOptions.paintFlags = showOptions.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        hideOptions()

        showOptions.setOnClickListener {
            onShowOptionsClick(showOptions, it)
        }
    }

    private fun onShowOptionsClick(showOptions: AppCompatTextView, view: View) {
        // The label text itself is the expanded/collapsed state, compared against the resource
        // string.
        if (showOptions.text == showOptions.context.getString(R.string.show_advanced_options)) {
            showOptions.text = showOptions.context.getString(R.string.hide_advanced_options)
            showOptions()
        } else {
            showOptions.text = showOptions.context.getString(R.string.show_advanced_options)
            hideOptions()
        }
    }

    private fun showOptions() {
        binding.layoutFullScreenMode.root.visibility = View.VISIBLE
        binding.layoutInvert.root.visibility = View.VISIBLE
        binding.layoutSensitivity.root.visibility = View.VISIBLE
    }

    fun close() {
        // Unlike the back button, this sets visibility directly instead of using the hide
        // extension.
        visibility = View.GONE

        eventListener?.onClose()
    }

    /**
     * Camera mode is applied first so the advanced controls are dimmed before the sensitivity bars
     * set their own enabled state; the invert listeners are cleared before any invert switch is
     * set, so loading posts no events.
     */
    fun setConfig(configJoystickAction: OverlayEvents.ConfigJoystickAction) {
        setupEnableCameraMode(binding.layoutEnableCameraMode.swOnOff, configJoystickAction)
        setupCameraSensitivity(binding.layoutSensitivity.seekXAxisSensitivity, configJoystickAction)
        setupCameraSensitivity(binding.layoutSensitivity.seekYAxisSensitivity, configJoystickAction)
        binding.layoutInvert.swInvertXAxis.setOnCheckedChangeListener(null)
        binding.layoutInvert.swInvertYAxis.setOnCheckedChangeListener(null)
        setupInvertAxis(binding.layoutInvert.swInvertXAxis, configJoystickAction)
        setupInvertAxis(binding.layoutInvert.swInvertYAxis, configJoystickAction)
        setupFullScreenMode(binding.layoutFullScreenMode.swOnOff, configJoystickAction)
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }

    interface EventListener {
        fun onClose()
    }

    companion object {
        const val TAG = "JoystickSettingsView"
    }
}
