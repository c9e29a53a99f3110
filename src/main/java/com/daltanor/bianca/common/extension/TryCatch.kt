/*
 * Inline wrappers that run a block and print any caught Exception's stack trace, then return the
 * block's value, a fallback, null, or rethrow; the finally variants run finallyBlock in every
 * case.
 */
package com.daltanor.bianca.common.extension

@Suppress("unused")
inline fun <T> justTry(tryBlock: () -> T) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
}

@Suppress("unused")
inline fun <T> justTryWithFinally(tryBlock: () -> T, finallyBlock: () -> Unit) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
} finally {
    finallyBlock()
}

@Suppress("unused")
inline fun <T> tryOrCatch(tryBlock: () -> T, catchBlock: (e: Exception) -> T) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
    catchBlock(e)
}

@Suppress("unused")
inline fun <T> tryOrCatchWithFinally(
        tryBlock: () -> T,
        catchBlock: (e: Exception) -> T,
        finallyBlock: () -> Unit
) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
    catchBlock(e)
} finally {
    finallyBlock()
}

@Suppress("unused")
inline fun <T : Any> tryOrNull(tryBlock: () -> T?) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
    null
}

@Suppress("unused")
inline fun <T : Any> tryOrNullWithFinally(tryBlock: () -> T?, finallyBlock: () -> Unit) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
    null
} finally {
    finallyBlock()
}

@Suppress("unused")
inline fun <T : Any> tryOrThrow(tryBlock: () -> T) = try {
    tryBlock()
} catch (e: Exception) {
    e.printStackTrace()
    throw e
}
