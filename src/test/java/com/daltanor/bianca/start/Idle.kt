package com.daltanor.bianca.start

import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Runs the main looper on (its clock too) and lets the app's background work go on, until [done], then runs what is
 * due on the main looper (the views' updates for it); fails naming [what] after [seconds].
 */
fun idleUntil(what: String = "the condition", seconds: Int = 30, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
}
