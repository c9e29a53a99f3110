/*
 * Exception whose message is also kept in the public msg property.
 */
package com.daltanor.bianca.dfu.error

open class BleManagerException(val msg: String) : Exception(msg)
