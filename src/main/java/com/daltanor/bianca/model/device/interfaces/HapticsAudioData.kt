/*
 * Carries a slice of audio samples, counted in shorts, plus blocking and interhaptics-encoded
 * flags.
 */
package com.daltanor.bianca.model.device.interfaces

class HapticsAudioData(
             val audioData: ShortArray,
             val sizeInShorts: Int,
             val offsetInShorts: Int = 0,
             val blocking: Boolean = false,
             var didEncodeByInterhaptics: Boolean = false
)
