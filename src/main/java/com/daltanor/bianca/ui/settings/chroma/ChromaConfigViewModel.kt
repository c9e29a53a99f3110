/*
 * Keeps a connected controller's lighting ("chroma") state in LiveData and sends the user's edits
 * back to it. Construction registers this object for USB notify events, resets the enabled and
 * in-use state, then reads from the controller its supported effects, the effect in use and the
 * brightness. Incoming events go through callback into handleEffect and handleBrightness. The
 * reflect methods change the shared effect objects held in effectPool and publish them. Every
 * lookup goes through effectPool, so effect handling does nothing until the fetch has filled it.
 * User actions send a command first and then update the LiveData.
 */
package com.daltanor.bianca.ui.settings.chroma

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.daltanor.bianca.common.BiancaDebugTree.LogTag.Dev
import com.daltanor.bianca.common.extension.toColorIntArrayList
import com.daltanor.bianca.common.extension.toRgbByteArray
import com.daltanor.bianca.common.globalUnexpectedExceptionHandler
import com.daltanor.bianca.dfu.usb.command.ChromaCommandProvider.Effect
import com.daltanor.bianca.manager.UsbDeviceEvent
import com.daltanor.bianca.manager.UsbEventCallback
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.chroma.ChromaBrightnessLevel
import com.daltanor.bianca.model.chroma.ChromaEffect
import com.daltanor.bianca.model.chroma.ColorSupported
import com.daltanor.bianca.model.chroma.DirectionSupported
import com.daltanor.bianca.model.chroma.DirectionSupported.Direction
import com.daltanor.bianca.model.chroma.RgbColor
import com.daltanor.bianca.model.chroma.SpeedSupported
import com.daltanor.bianca.model.chroma.SpeedSupported.Speed
import com.daltanor.bianca.model.device.interfaces.ChromaSupported
import com.daltanor.bianca.model.pref.SettingPref
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.roundToInt

class ChromaConfigViewModel(private val controllerManager: IControllerManager) : ViewModel(), UsbEventCallback {

    /**
     * False after init and after any OFF; set true whenever a static, wave or spectrum effect is
     * reflected or chroma is turned on.
     */
    val isChromaEnabled = MutableLiveData<Boolean>()
    /**
     * Holds only the effects the controller answered for, in spectrum, static, wave order; the
     * objects are shared and changed in place by the reflect and set methods.
     */
    val effectPool = MutableLiveData<ArrayList<ChromaEffect>>()
    val inUseEffect = MutableLiveData<ChromaEffect?>()
    /**
     * Null whenever no effect is in use or the effect in use has no direction.
     */
    val direction: LiveData<Direction?> = inUseEffect.map {
        (it as? DirectionSupported)?.direction
    }

    /**
     * Set from notify events for wave and spectrum, and for static when a re-read finds a
     * different effect than before.
     */
    val focusedEffect = MutableLiveData<ChromaEffect?>()

    val chromaBrightnessLevel = MutableLiveData<ChromaBrightnessLevel>()
    /**
     * Index into staticChromaColors of the active static color, kept as a Byte because it goes to
     * the controller as-is.
     */
    val selectedColorIndex = MutableLiveData<Byte>()
    val focusedColorIndex = MutableLiveData<Byte>()
    val staticChromaColors = MutableLiveData<ArrayList<Int>>()

    init {
        // Order matters: the defaults from initLiveData are set before the fetch can overwrite
        // them with controller values.
        registerUsbCallback()
        initLiveData()
        fetchChromaConfigurationsFromController()
    }

    /**
     * Does nothing when the attached controller is missing or not ChromaSupported, so brightness
     * changes are dropped silently.
     */
    private fun sendToController(
        brightness: Int,
    ) {
        val razerController = controllerManager.attachedController
        if (razerController is ChromaSupported) {
            razerController.setChromaBrightness(brightness)
        }
    }

    /**
     * OFF sends only the effect; static, wave and spectrum send all arguments, using the defaults
     * for any not given; any other effect is dropped.
     */
    private fun sendToController(
        effect: Effect,
        flag: Byte = 0,
        rate: Int = 0,
        colorCount: Int = 0,
        colors: IntArray = intArrayOf(),
    ) {
        val razerController = controllerManager.attachedController
        if (razerController is ChromaSupported) {
            when (effect) {
                Effect.OFF -> {
                    razerController.setChromaEffect(Effect.OFF)
                }

                Effect.STATIC, Effect.WAVE, Effect.SPECTRUM -> {
                    razerController.setChromaEffect(effect, flag, rate, colorCount, colors)
                }

                else -> {}
            }
        }
    }

    private fun fetchChromaConfigurationsFromController() {
        viewModelScope.launch(globalUnexpectedExceptionHandler) {
            // Without a controller nothing is fetched, and effectPool stays null.
            val controller = controllerManager.razerController ?: return@launch
            if (controller is ChromaSupported) {
                val effectList = ArrayList<ChromaEffect>()
                listOf(
                    Effect.SPECTRUM,
                    Effect.STATIC,
                    Effect.WAVE,
                ).forEach {
                    // Effects the controller returns nothing for are skipped, so they never enter
                    // effectPool.
                    val controllerEffect = controller.getChromaEffect(it.value) ?: return@forEach
                    effectList.add(ChromaEffect.create(controllerEffect.effect))
                }
                effectPool.value = effectList

                // If the in-use effect can't be read, brightness is not read either.
                val controllerInUsedEffect = controller.getInUsedChromaEffect() ?: return@launch
                // False here, so a static effect is reflected straight from this reply and focus
                // is not moved.
                handleEffect(controllerInUsedEffect.effect, false)


                val controllerInUsedBrightness = controller.getChromaBrightness() ?: return@launch
                handleBrightness(controllerInUsedBrightness.brightness)
            }
        }
    }

    private fun getChromaEffectByValue(effectValue: Int): ChromaEffect? {
        // The Int is cut to its low 8 bits before matching; returns null while effectPool is
        // unloaded.
        return effectPool.value?.find { it.config.value == effectValue.toByte() }
    }

    private fun getInUseDirection(): Direction? {
        return (inUseEffect.value as? DirectionSupported)?.direction
    }

    private fun getInUseEffectName(): String? {
        return inUseEffect.value?.config?.effectName
    }

    private fun getInUseSpeed(): Speed? {
        return (inUseEffect.value as? SpeedSupported)?.speed
    }

    fun getSelectedChromaEffectByName(effectName: String): ChromaEffect? {
        return effectPool.value?.find { it.config.effectName == effectName }
    }

    private fun handleBrightness(brightnessFromController: Int) {
        // Scales 0..255 to a percentage, for example 128 / 255 * 100 = 50.2, rounded to 50; 255
        // gives 100.
        val percentage = ((brightnessFromController / 255f) * 100).roundToInt()
        Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
            .v("[chroma] UsbDeviceEventCallback brightness=$brightnessFromController, $percentage")
        chromaBrightnessLevel.value = ChromaBrightnessLevel.get(percentage)
    }

    /**
     * isNotifyEvent is true only for effects reported by callback; it decides whether focus moves
     * and whether a static effect is re-read.
     */
    fun handleEffect(controllerEffect: Effect, isNotifyEvent: Boolean) {
        Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
            .v("[chroma] UsbDeviceEventCallback effect=${controllerEffect.effectName}")
        when (controllerEffect) {
            Effect.OFF -> reflectOffEffect()

            Effect.STATIC -> {
                if (isNotifyEvent) {
                    // For a notify event the static state is not taken from the event; it is read
                    // again from the controller, which comes back here with false.
                    requestChromaEffectFromController()
                } else {
                    reflectStaticEffect(controllerEffect)
                }
            }

            Effect.WAVE -> reflectWaveEffect(controllerEffect, isNotifyEvent)
            Effect.SPECTRUM -> reflectSpectrumEffect(controllerEffect, isNotifyEvent)
            else -> {
                // ignore other effect
            }
        }
    }

    private fun initLiveData() {
        isChromaEnabled.value = false
        inUseEffect.value = null
    }

    /**
     * Inverse of handleBrightness: 50 gives 127.5, rounded to 128, and 128 maps back to 50.
     */
    private fun mapToControllerBrightnessValue(brightness: Int) =
        ((brightness * 255f) / 100).roundToInt()

    private fun printEffectConfigs() {
        Timber.tag(Dev.tag).v("[chroma] inUsedEffect:" + inUseEffect.value?.config)
        effectPool.value?.forEach {
            Timber.tag(Dev.tag).v("[chroma] effects:" + it.config.effectName)
        }
    }

    /**
     * Leaves effectPool and the colors as they are, so turning back on can reuse them.
     */
    private fun reflectOffEffect() {
        isChromaEnabled.value = false
        inUseEffect.value = null
    }

    private fun reflectSpectrumEffect(controllerEffect: Effect, isNotifyEvent: Boolean) {
        // A null result, such as a pool without spectrum, makes this a no-op.
        val spectrum =
            getSelectedChromaEffectByName(Effect.SPECTRUM.effectName) as? ChromaEffect.Spectrum
        spectrum?.let {
            // Changes the shared pooled object, so later sends of its config carry this rate.
            it.setSpeed(controllerEffect.rateUnsigned)
            isChromaEnabled.value = true
            inUseEffect.value = it
            if (isNotifyEvent) {
                focusedEffect.value = it
            }
        }
    }

    private fun reflectStaticEffect(controllerEffect: Effect) {
        val chromaEffectStatic =
            getSelectedChromaEffectByName(Effect.STATIC.effectName) as? ChromaEffect.Static
        chromaEffectStatic?.let { staticEffect ->
            Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
                .v("[chroma] reflectStaticEffect flag = ${controllerEffect.colors.toColorIntArrayList()}")
            // Keeps the pooled Static object in step with the controller's active index and
            // colors.
            staticEffect.setActiveColorIndexAndColors(
                controllerEffect.flag,
                controllerEffect.colors,
            )
            isChromaEnabled.value = true
            staticChromaColors.value = controllerEffect.colors.toColorIntArrayList()
            selectedColorIndex.value = controllerEffect.flags
            this.inUseEffect.value = staticEffect
        }

    }

    private fun reflectWaveEffect(controllerEffect: Effect, isNotifyEvent: Boolean) {
        val chromaEffectWave =
            getSelectedChromaEffectByName(Effect.WAVE.effectName) as? ChromaEffect.Wave
        chromaEffectWave?.let {
            // Speed comes from the rate and direction from the flag of the reported effect.
            it.setSpeed(controllerEffect.rateUnsigned)
            it.setDirection(controllerEffect.flag)
            isChromaEnabled.value = true
            inUseEffect.value = chromaEffectWave
            if (isNotifyEvent) {
                focusedEffect.value = chromaEffectWave
            }
        }

    }

    private fun registerUsbCallback() {
        // With no controller or no product info, no callback is registered and no events arrive.
        val controller = controllerManager.razerController ?: return
        val product = controller.product ?: return
        controllerManager.registerUsbEventCallbacksAndConnect(
            false,
            product.pid,
            product.vid,
            this,
            UsbDeviceEvent.NotifyEvent.Factory,
        )
    }

    private fun requestChromaEffectFromController() {
        val razerController = controllerManager.attachedController
        if (razerController is ChromaSupported) {
            // Captured before the coroutine because handleEffect below overwrites inUseEffect.
            val preInUserEffect = inUseEffect.value
            viewModelScope.launch(globalUnexpectedExceptionHandler) {
                val controllerEffect = razerController.getInUsedChromaEffect() ?: return@launch
                val effect = controllerEffect.effect
                handleEffect(effect, false)
                if (effect == Effect.STATIC) {
                    // If static was already in use, only the active color moved, so the color
                    // index is focused; otherwise the static effect itself gets focus.
                    if (preInUserEffect?.config?.effectName == controllerEffect.effect.effectName) {
                        focusedColorIndex.value = effect.flags
                    } else {
                        focusedEffect.value =
                            getSelectedChromaEffectByName(controllerEffect.effect.effectName)
                    }
                }
            }
        }
    }

    /**
     * Returns null while no static colors are known or the controller is not ChromaSupported. For
     * example, with three colors the new list has four, and index 3 is sent as active, selected
     * and returned.
     */
    fun addNewColor(color: RgbColor): Byte? {
        val colorList = staticChromaColors.value ?: return null
        val razerController = controllerManager.razerController
        if (razerController is ChromaSupported) {
            val colors = colorList.toIntArray() + color.intValue
            val thisColorIndex = (colors.size - 1).toByte()
            razerController.setChromaStaticColorList(
                colors.size.toByte(),
                thisColorIndex,
                colors.toRgbByteArray()
            )
            // Shown as sent: the send is not awaited, so a read-back could reach the controller
            // before the new list does.
            staticChromaColors.value = ArrayList(colors.toList())
            selectedColorIndex.value = thisColorIndex
            return thisColorIndex
        }
        return null
    }

    override fun callback(event: UsbDeviceEvent) {
        // Only notify events carrying chroma info are handled; the effect is handled before the
        // brightness.
        if (event !is UsbDeviceEvent.NotifyEvent) return

        val eventInfo = event.info
        if (eventInfo is UsbDeviceEvent.NotifyEvent.Info.ChromaEvent) {
            handleEffect(eventInfo.effect, true)
            handleBrightness(eventInfo.brightness)
        }
    }

    /**
     * colorIndex must be inside the current list, or removeAt throws.
     */
    fun deleteColor(colorIndex: Byte) {
        val colorList = staticChromaColors.value ?: return
        val razerController = controllerManager.razerController
        if (razerController is ChromaSupported) {
            // Mutates the list held by staticChromaColors in place; observers see the change once
            // it is set again below, as sent.
            colorList.removeAt(colorIndex.toInt())
            val selectedColorIndex = selectedColorIndex.value
            // Picks the new active index: 0 when nothing or the deleted color was selected, the
            // last index when the selection now lies past the end, and otherwise it is kept. For
            // example, with three colors selected at 2, deleting index 0 leaves two colors and the
            // selection becomes 1.
            val newSelectedIndex = if (selectedColorIndex == null) {
                0
            } else if (selectedColorIndex == colorIndex) {
                0
            } else if (selectedColorIndex >= colorList.size) {
                (colorList.size - 1).toByte()
            } else {
                selectedColorIndex
            }
            razerController.setChromaStaticColorList(
                colorList.size.toByte(),
                newSelectedIndex,
                colorList.toIntArray().toRgbByteArray()
            )
            staticChromaColors.value = colorList
            this.selectedColorIndex.value = newSelectedIndex
        }
    }


    override fun onCleared() {
        super.onCleared()
        // Stops the manager from calling back into a cleared ViewModel.
        this.controllerManager.unregisterUsbEventCallback(this)
    }

    fun restorePreviousStaticEffect() {
        // Only asks the controller to re-activate its in-use effect; no LiveData is changed here.
        viewModelScope.launch(globalUnexpectedExceptionHandler) {
            val razerController = controllerManager.attachedController
            if (razerController is ChromaSupported) {
                razerController.activateInUsedChromaEffect()
            }
        }
    }

    fun selectColor(colorIndex: Byte) {
        val currentSelectedColorIndex = selectedColorIndex.value
        // Choosing the index that is already selected sends nothing.
        if (currentSelectedColorIndex != null) {
            if (currentSelectedColorIndex == colorIndex) {
                return
            }
        }
        // Set before the controller check, so the UI selection changes even when no command can be
        // sent.
        selectedColorIndex.value = colorIndex
        val razerController = controllerManager.razerController
        if (razerController is ChromaSupported) {
            val colorList = staticChromaColors.value
            if (colorList != null) {
                razerController.setChromaStaticColorList(
                    colorList.size.toByte(),
                    colorIndex,
                    colorList.toIntArray().toRgbByteArray()
                )

                (getSelectedChromaEffectByName(Effect.STATIC.effectName) as? ChromaEffect.Static)
                    ?.setActiveColorIndexAndColors(
                        colorIndex,
                        colorList.toIntArray().toRgbByteArray()
                    )
            }
        }
    }

    fun setChromaBrightness(brightness: Int) {
        // ui brightness 0~100
        // controller brightness 0~255
        sendToController(mapToControllerBrightnessValue(brightness))
        // Publishes the UI value itself rather than the rounded controller value.
        chromaBrightnessLevel.value = ChromaBrightnessLevel.get(brightness)
    }

    fun setSelectedChromaDirection(newDirection: Direction) {
        if (getInUseDirection() == newDirection) {
            Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
                .v("same direction, abort...")
            return
        }
        // Only effects with a direction are changed; the pooled object's config is read after the
        // new direction is set, and that config is sent.
        inUseEffect.value?.let { inUseEffect ->
            if (inUseEffect !is DirectionSupported) return@let
            inUseEffect.direction = newDirection
            sendToController(
                inUseEffect.config,
                inUseEffect.config.flags,
                inUseEffect.config.rateUnsigned,
                inUseEffect.config.numberOfColorsUnsigned,
                inUseEffect.config.colorInts,
            )
        }
        printEffectConfigs()
    }

    fun setSelectedChromaModeByName(newEffectName: String) {
        val currentEffectName = getInUseEffectName()
        if (currentEffectName == newEffectName) {
            Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
                .v("same effect, abort...")
            return
        }

        // Sends the pooled effect's stored config unchanged; for effects with colors, its colors
        // and flag also become the shown palette and active index.
        getSelectedChromaEffectByName(newEffectName)?.let {
            val config = it.config
            sendToController(
                config,
                config.flag,
                config.rateUnsigned,
                config.numberOfColorsUnsigned,
                config.colorInts
            )
            if (it is ColorSupported) {
                staticChromaColors.value = config.colors.toColorIntArrayList()
                selectedColorIndex.value = config.flag
            }
        }



        // An unknown name sets this to null even though nothing was sent.
        inUseEffect.value = getSelectedChromaEffectByName(newEffectName)
    }

    fun setSelectedChromaSpeed(newSpeed: Speed) {
        if (getInUseSpeed() == newSpeed) {
            Timber.tag(ChromaConfigViewModel::class.simpleName ?: Dev.tag)
                .v("same speed, abort...")
            return
        }
        // Same pattern as direction: only effects with a speed are changed, then their config is
        // resent.
        inUseEffect.value?.let { inUseEffect ->
            if (inUseEffect !is SpeedSupported) return@let
            inUseEffect.speed = newSpeed
            sendToController(
                inUseEffect.config,
                inUseEffect.config.flags,
                inUseEffect.config.rateUnsigned,
                inUseEffect.config.numberOfColorsUnsigned,
                inUseEffect.config.colorInts,
            )
        }
        printEffectConfigs()

    }

    fun turnOffChroma() {
        inUseEffect.value?.let {
            // Stores the effect value so turnOnChroma can bring it back; with nothing in use, the
            // older saved value is kept.
            SettingPref.lastChromaEffect = it.config.value.toInt()
        }
        sendToController(Effect.OFF)
        reflectOffEffect()
    }

    fun turnOnChroma() {
        isChromaEnabled.value = true
        // Null when the saved value matches no pooled effect; chroma is then shown as enabled with
        // no effect in use and nothing sent.
        val lastInUseEffect = getChromaEffectByValue(SettingPref.lastChromaEffect)
        lastInUseEffect?.config?.let {
            sendToController(
                it,
                it.flag,
                it.rateUnsigned,
                it.numberOfColorsUnsigned,
                it.colorInts
            )
            // Reflects the restored config as if the controller had reported it, without moving
            // focus.
            handleEffect(it, false)
        }
        inUseEffect.value = lastInUseEffect
    }

    fun updateColor(colorIndex: Byte, newColor: RgbColor) {
        val colorList = staticChromaColors.value ?: return
        val razerController = controllerManager.razerController
        if (razerController is ChromaSupported) {
            // colorIndex must be within the current list; the list is changed in place, and the
            // edited index is sent as active and selected.
            colorList[colorIndex.toInt()] = newColor.intValue
            razerController.setChromaStaticColorList(
                colorList.size.toByte(),
                colorIndex,
                colorList.toIntArray().toRgbByteArray()
            )
            staticChromaColors.value = colorList
            selectedColorIndex.value = colorIndex
        }
    }


}
