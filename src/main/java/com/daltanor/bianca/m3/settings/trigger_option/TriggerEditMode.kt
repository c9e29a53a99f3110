/*
 * Names the four trigger edit targets, each side paired with analog or digital.
 */
package com.daltanor.bianca.m3.settings.trigger_option

enum class TriggerEditMode {
    LEFT_ANALOG,
    LEFT_DIGITAL,
    RIGHT_ANALOG,
    RIGHT_DIGITAL,
}
