/*
 * Exception subclass that carries only a message string and no cause.
 */
package com.daltanor.bianca.shared

class SharedContentException(msg: String) : Exception(msg)
