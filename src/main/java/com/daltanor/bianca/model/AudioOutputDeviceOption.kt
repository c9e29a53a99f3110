package com.daltanor.bianca.model

/**
 * Audio output choice: the device alone, or the device and PC together.
 */
enum class AudioOutputDeviceOption {
    DeviceOnly,
    DeviceAndPc,
}
