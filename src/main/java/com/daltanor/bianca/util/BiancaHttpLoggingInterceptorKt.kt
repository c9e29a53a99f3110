/*
 * Guesses whether an okio Buffer holds readable text by decoding at most 16 code points from a
 * copy of its first 64 bytes or fewer, without consuming the buffer.
 */
@file:JvmName("BiancaHttpLoggingInterceptorKt")

package com.daltanor.bianca.util

import java.io.EOFException

import okio.Buffer

fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = if (size < 64) size else 64
            copyTo(prefix, 0, byteCount)
            var i = 0
        while (i < 16) {
            if (prefix.exhausted()) return true
            val codePoint = prefix.readUtf8CodePoint()
            // A control character that is not whitespace, such as a NUL byte, marks the data as
            // binary, while tabs and newlines pass; an empty buffer returns true.
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
            i++
        }
        return true
    } catch (_: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}
