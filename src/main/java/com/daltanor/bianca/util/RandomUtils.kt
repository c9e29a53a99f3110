package com.daltanor.bianca.util

import kotlin.random.Random

/** A random int from [from] to [to], both included. */
fun randomInt(from: Int, to: Int): Int = Random.nextInt(from, to + 1)

/** A random int from this value to [to], both included. */
@JvmName("randomIntFrom")
fun Int.randomInt(to: Int): Int = randomInt(this, to)
