/*
 * Turns haptic activity into strength levels 1–4 for the on-screen indicator, but only while the
 * show-indicator setting is on. Discrete effects map to a fixed level, while raw payloads are
 * averaged and shown at most once per 200 ms window. Both paths hand the level to
 * HapticsIndicatorOverlay.show inside a coroutine on the main dispatcher.
 */
package com.daltanor.bianca.haptic

import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.manager.HapticsEffect
import com.daltanor.bianca.model.pref.SettingPref
import com.daltanor.bianca.util.now
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

object HapticsIndicator {

    private const val minAverageIntervalMs = 200L

    @Volatile
    private var count = 0

    @Volatile
    private var sumPayloadValue = 0L

    @Volatile
    private var lastEmitAt = 0L

    private var lastPrefReadAt = 0L

    private val overlayScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Cached copy of the setting. isEnabled refreshes it at most once per second instead of
     * reading the preference on every call.
     */
    private var isShowHapticsIndicator = SettingPref.isShowHapticsIndicator

    private fun getStrength(effect: HapticsEffect): Int {
        return when (effect) {
            is HapticsEffect.StrongTick -> 3
            is HapticsEffect.ShortTick -> 2
            is HapticsEffect.Confirmation -> 4
            is HapticsEffect.EndCarousel -> 4
            is HapticsEffect.Deselection -> 3
        }
    }

    /**
     * Buckets an unsigned byte average. For example, 150 falls in 129–192 and gives level 3, while
     * 0 gives null, for which show adds no window.
     */
    private fun payloadValueToStrength(value: Int): Int? {
        return when {
            value <= 0 -> null
            value <= 64 -> 1
            value <= 128 -> 2
            value <= 192 -> 3
            else -> 4
        }
    }

    fun isEnabled(): Boolean {
        if (now() - lastPrefReadAt > 1000L) {
            lastPrefReadAt = now()
            isShowHapticsIndicator = SettingPref.isShowHapticsIndicator
        }

        return isShowHapticsIndicator
    }

    fun onHapticsEffectSent(effect: HapticsEffect) {
        if (!isEnabled()) return

        overlayScope.launch {
            val ctx = BiancaApplication.appContext
            HapticsIndicatorOverlay.show(
                ctx,
                strength = getStrength(effect),
            )
        }
    }

    fun sendHapticPayload(hapticPayload: ByteArray, payloadSize: Long) {
        if (!isEnabled()) return

        // Only byte 1 is sampled, read as unsigned so 0xFF counts as 255. Payloads shorter than
        // two bytes are ignored.
        val byteValue = hapticPayload.getOrNull(1) ?: return
        sumPayloadValue += (byteValue.toInt() and 0xFF)
        count++

        val avgPayloadValue = (sumPayloadValue.toDouble() / count).roundToInt()
        // Samples accumulate until the window elapses, and the average then covers every sample
        // since the last emit. Bytes 100 and 200 give 300 / 2 = 150, after which the sums reset
        // for the next window.
        if (now() - lastEmitAt > minAverageIntervalMs) {
            sumPayloadValue = 0
            count = 0
            lastEmitAt = now()
            overlayScope.launch {
                HapticsIndicatorOverlay.show(
                    BiancaApplication.appContext,
                    strength = payloadValueToStrength(avgPayloadValue),
                )
            }
        }
    }
}
