/*
 * Lists each editable trigger value: left and right analog range bounds, plus digital.
 */
package com.daltanor.bianca.ui.settings.triggersrange

enum class TriggerEditMode {
    LEFT_ANALOG_FROM,
    LEFT_ANALOG_TO,
    LEFT_DIGITAL,
    RIGHT_ANALOG_FROM,
    RIGHT_ANALOG_TO,
    RIGHT_DIGITAL
}
