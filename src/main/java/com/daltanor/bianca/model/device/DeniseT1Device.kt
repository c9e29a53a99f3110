package com.daltanor.bianca.model.device

/**
 * 9000 ms is a 9-second check window.
 */
const val DEFAULT_CHECK_DURATION_MS = 9000
/**
 * 0 means no pause between haptic outputs.
 */
const val DEFAULT_INTERHAPITC_DELAY_MS = 0L
/**
 * Default device report with two body parts, IDs 216 and 116. Each has one actuator with the same
 * frequency range and stream characteristics.
 */
const val DEFAULT_DEVICE_REPORT_JSON =
    "{\"DeviceName\":\"Denise T0\",\"Manufacturer\":\"Acme\",\"Version\":\"1.0\",\"NumberBodyPart\":2,\"StreamBodyType\":1,\"TargetingType\":1,\"Bodypart\":[{\"Perception\":1,\"BodypartID\":216,\"Characteristics\":{\"Resolution\":{\"Height\":1,\"Angle\":1,\"Offset\":0,\"AllEqual\":1},\"ValueReport\":[{\"ActuatorType\":2,\"Height\":0,\"Theta\":0,\"FrequencyMin\":5,\"FrequencyMax\":400,\"FrequencyResonance\":49}]},\"StreamCharacteristics\":{\"Bands\":4,\"Points\":4,\"Transients\":2}},{\"Perception\":1,\"BodypartID\":116,\"Characteristics\":{\"Resolution\":{\"Height\":1,\"Angle\":1,\"Offset\":0,\"AllEqual\":1},\"ValueReport\":[{\"ActuatorType\":2,\"Height\":0,\"Theta\":0,\"FrequencyMin\":5,\"FrequencyMax\":400,\"FrequencyResonance\":49}]},\"StreamCharacteristics\":{\"Bands\":4,\"Points\":4,\"Transients\":2}}]}"
