/*
 * A Comparator whose ordering is chosen by kind: 0 ranks elements by a score from the x in state,
 * and any other kind compares through an array of selector functions in order.
 */
package com.google.android.exoplayer2.mediacodec

class t(
    @JvmField val kind: Int,
    @JvmField val state: Any?
) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            0 -> {
                val adapter = state as x
                // Subtracting a's score from b's score sorts in descending order. If a scores 3
                // and b scores 5, the result is 2, so a is placed after b.
                adapter.a(b) - adapter.a(a)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val selectors = state as Array<(Any?) -> Comparable<*>?>
                // The first selector whose l.o result is nonzero decides the order. The result is
                // zero when every selector ties or the array is empty.
                var result = 0
                for (selector in selectors) {
                    @Suppress("UNCHECKED_CAST")
                    val selectorTyped = selector as (Any?) -> Comparable<Any>?
                    val aValue = selectorTyped(a)
                    val bValue = selectorTyped(b)
                    result = okhttp3.internal.platform.l.o(aValue, bValue)
                    if (result != 0) {
                        return result
                    }
                }
                result
            }
        }
    }
}
