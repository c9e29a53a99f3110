/*
 * An exception whose msg is also its message.
 */
package com.daltanor.bianca.common.extension

class DownloadException(
    val msg: String
) : Exception(msg)
