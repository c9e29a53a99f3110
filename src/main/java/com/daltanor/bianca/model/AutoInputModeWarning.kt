package com.daltanor.bianca.model

/**
 * Subclass of AutoInputModeException, so catching that type also catches warnings.
 */
open class AutoInputModeWarning(msg: String) : AutoInputModeException(msg)
