/*
 * IOException whose message and cause both go to the superclass.
 */
package com.daltanor.bianca.common

import java.io.IOException

data class OkHttpHostException(
    val msg: String,
    val origin: Throwable
) : IOException(msg, origin)
