package com.daltanor.bianca.model

/**
 * Carries its message both as msg and as the standard Exception message.
 */
open class AutoInputModeException(val msg: String) : Exception(msg)
