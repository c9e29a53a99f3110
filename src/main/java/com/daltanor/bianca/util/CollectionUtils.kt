/*
 * Wraps pollFirst so an empty deque yields a typed null.
 */
package com.daltanor.bianca.util

import java.util.concurrent.ConcurrentLinkedDeque

fun <T> ConcurrentLinkedDeque<T>.pollFirstOrNull() : T? = pollFirst()
