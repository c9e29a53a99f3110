/*
 * Four-value form of MultiResults3: hasData is true when at least one result succeeded.
 */
package com.daltanor.bianca.common

class MultiResults4<T1, T2, T3, T4>(
    result1: Result<T1>,
    result2: Result<T2>,
    result3: Result<T3>,
    result4: Result<T4>,
) : MultiResults {
    val result1 = result1 as Result<T1 & Any>
    val result2 = result2 as Result<T2 & Any>
    val result3 = result3 as Result<T3 & Any>
    val result4 = result4 as Result<T4 & Any>

    override val hasData: Boolean
        get() = result1.isSuccess || result2.isSuccess || result3.isSuccess || result4.isSuccess

    override val firstError: Exception?
        get() = listOf(result1, result2, result3, result4).firstNotNullOfOrNull { it.errorOrNull() }
}
