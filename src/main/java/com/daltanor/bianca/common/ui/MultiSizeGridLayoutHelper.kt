package com.daltanor.bianca.common.ui

import kotlin.math.abs

/**
 * Returns the Greatest Common Divisor.
 */
fun gcd(
    a: Int,
    b: Int,
): Int {
    var x = abs(a)
    var y = abs(b)
    var t: Int
    while (y != 0) {
        t = x % y
        x = y
        y = t
    }
    return x
}

/**
 * Returns the Least Common Multiple.
 */
fun lcm(
    a: Int,
    b: Int,
): Long {
    // Also avoids dividing by gcd(0, 0), which is 0.
    if (a == 0 || b == 0) {
        return 0;
    }

    // Multiplying as Long keeps large products from overflowing Int. Example: lcm(4, 6) = 24 / 2 =
    // 12.
    return abs(a * b.toLong()) / gcd(a, b)
}

/**
 * Returns the Least Common Multiple of all numbers.
 */
fun calculateLcm(numbers: List<Int>): Long {
    if (numbers.isEmpty()) {
        return 0
    }
    var result: Long = numbers[0].toLong()
    for (i in 1 until numbers.size) {
        result = lcm(result.toInt(), numbers[i])
    }
    return result
}
