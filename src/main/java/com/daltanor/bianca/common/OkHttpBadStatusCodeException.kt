/*
 * Unchecked exception carrying an error code; msg also becomes the exception message.
 */
package com.daltanor.bianca.common

data class OkHttpBadStatusCodeException(val errorCode: Int, val msg: String) : RuntimeException(msg)
