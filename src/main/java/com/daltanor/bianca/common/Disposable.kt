package com.daltanor.bianca.common

/**
 * Single-method contract through which an implementer releases what it holds.
 */
interface Disposable {
    fun dispose()
}
