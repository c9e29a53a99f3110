/*
 * Holds three separately computed Result values and reports, through MultiResults, whether any
 * succeeded and the first error found in declaration order.
 */
package com.daltanor.bianca.common

class MultiResults3<T1, T2, T3>(result1: Result<T1>, result2: Result<T2>, result3: Result<T3>) : MultiResults {
    /**
     * Generic casts are erased, so this only narrows the type argument to non-null and does no
     * runtime check.
     */
    val result1 = result1 as Result<T1 & Any>
    val result2 = result2 as Result<T2 & Any>
    val result3 = result3 as Result<T3 & Any>

    override val hasData: Boolean
        get() = result1.isSuccess || result2.isSuccess || result3.isSuccess

    override val firstError: Exception?
        get() = listOf(result1, result2, result3).firstNotNullOfOrNull { it.errorOrNull() }
}
