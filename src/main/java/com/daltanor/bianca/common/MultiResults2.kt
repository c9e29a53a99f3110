/*
 * Pairs two results; firstError checks result1 before result2, and hasData needs either to
 * succeed.
 */
package com.daltanor.bianca.common

class MultiResults2<T1, T2>(
    val result1: Result<T1>,
    val result2: Result<T2>,
) : MultiResults {
    override val firstError: Exception? get() = listOf(result1, result2).firstNotNullOfOrNull { it.errorOrNull() }
    override val hasData: Boolean get() = result1.isSuccess || result2.isSuccess
}
