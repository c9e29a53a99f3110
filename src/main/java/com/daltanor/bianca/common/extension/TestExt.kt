package com.daltanor.bianca.common.extension

/**
 * Evaluated once on first read, then cached.
 */
private val unitTestMode by lazy { checkUnitTestMode() }

fun isUnitTestMode(): Boolean = unitTestMode

/**
 * Checks whether test classes can be loaded,
 * so you can check whether this is under unit test mode
 */
internal fun checkUnitTestMode(): Boolean =
    canLoad("com.daltanor.bianca.BaseTest") ||
            canLoad("com.daltanor.bianca.common.ViewExtTest")

/**
 * A class that cannot be found yields false.
 */
private fun canLoad(className: String) = try {
    Class.forName(className)
    true
} catch (e: Exception) {
    false
}
