package com.daltanor.bianca.util

/**
 * A utility class for marking uninitialized values in Kotlin.
 */
@Suppress("ClassName")
internal object UNINITIALIZED_VALUE
