/*
 * Single-method interface for releasing something, and a lambda can implement it.
 */
package com.daltanor.bianca.common

fun interface Disposable {
    fun dispose()
}
