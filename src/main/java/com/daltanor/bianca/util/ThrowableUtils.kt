/*
 * Walks a throwable's chain of causes to find the first one that passes a test or matches a class.
 * It also renders the current call stack as text for a caller-given sink.
 */
package com.daltanor.bianca.util

import java.io.ByteArrayOutputStream
import java.io.PrintWriter

inline fun Throwable.findCause(checkSelf: Boolean = false, predicate: (Throwable) -> Boolean): Throwable? {
    // With checkSelf false the receiver itself is skipped, and the search starts at its direct
    // cause.
    var cause: Throwable? = if (checkSelf) this else cause
    while (true) {
        cause ?: break
        if (predicate(cause)) return cause
        cause = cause.cause
    }
    return null
}

fun <T: Throwable> Throwable.findErrorCause(clazz: Class<T>, checkSelf: Boolean = false): T? {
    return findCause(checkSelf = checkSelf) { throwable ->
        clazz.isInstance(throwable)
    }?.let {
        // The cast holds because only instances of clazz pass the predicate above.
        @Suppress("UNCHECKED_CAST")
        it as T
    }
}

fun <T: Throwable> Throwable.isCausedBy(clazz: Class<T>, checkSelf: Boolean = false): Boolean {
    return findErrorCause(clazz, checkSelf = checkSelf) != null
}

fun printStackTrace(printWith: (String) -> Unit) {
    val output = ByteArrayOutputStream()
    try {
        // Throw and catch exception here
        throw Exception()
    } catch (exception: Throwable) {
        // The exception is thrown only to capture the stack at this call; autoflush writes the
        // trace into output before it is read.
        exception.printStackTrace(PrintWriter(output, true))
        printWith(String(output.toByteArray()))
    }
}
