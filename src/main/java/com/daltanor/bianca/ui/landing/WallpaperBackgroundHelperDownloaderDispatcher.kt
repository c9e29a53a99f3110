/*
 * Holds a private lambda that, on each call, wraps a new fixed pool of three threads as a
 * coroutine dispatcher.
 */
package com.daltanor.bianca.ui.landing

import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private val downloaderDispatcher: () -> ExecutorCoroutineDispatcher = {
    Executors.newFixedThreadPool(
        3
    ).asCoroutineDispatcher()
}
