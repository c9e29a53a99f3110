/*
 * Logging helpers on Timber.Tree that forward to Timber's levels only when a compile-time flag,
 * BuildConfig.DEBUG, or both allow it. The debugFocus, debugLanding and debugReach variants add a
 * bracketed tag. They log at warn when the last argument is a Throwable and at debug otherwise.
 */
package com.daltanor.bianca.common

import com.daltanor.bianca.BuildConfig
import timber.log.Timber

const val isDebugLanding = false

const val isVeryVerboseEnabled = false

//
// V.V VERY VERBOSE TRACE
// Enabled only for very verbose logs.
// To enable, simply toggle the value isVeryVerboseEnabled
//

@Suppress("NOTHING_TO_INLINE")
fun Timber.Tree.vv(msg: String, vararg args: Any?) {
    // Both vv overloads log at verbose only while isVeryVerboseEnabled is set; it is false, so
    // they currently log nothing.
    if (isVeryVerboseEnabled) v(msg, *args)
}

@Suppress("NOTHING_TO_INLINE")
fun Timber.Tree.vv(t: Throwable) {
    if (isVeryVerboseEnabled) v(t)
}

//
// II. INDICATED TRACE
// Enabled only for debug building. Useful only for developers and testers.
// Do not use this for normal logging.
//

@Suppress("NOTHING_TO_INLINE")
fun <T> Timber.Tree.dev(clientClass: T, msg: String, vararg args: Any?) {
    // Prefixes the message with clientClass's string form, so an object printing as Foo gives
    // "Foo: msg".
    if (BuildConfig.DEBUG) d("$clientClass: $msg", *args)
}

const val isDebugFocus = false

@Suppress("NOTHING_TO_INLINE")
inline fun Timber.Tree.dev(msg: String, vararg args: Any?) {
    if (BuildConfig.DEBUG) d(msg, *args)
}

@Suppress("NOTHING_TO_INLINE")
inline fun Timber.Tree.dev(t: Throwable) {
    if (BuildConfig.DEBUG) d(t)
}

@Suppress("NOTHING_TO_INLINE")
fun Timber.Tree.debugSync(msg: String, vararg args: Any?) {
    // Gated only by isDebugSync, which is true, so this also logs in release builds. It logs at
    // verbose, or at warn when the last argument is a Throwable, and adds no tag.
    if (isDebugSync) {
        val lastArg = args.lastOrNull()
        if (lastArg is Throwable) {
            w(msg, *args)
        } else {
            v(msg, *args)
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun Timber.Tree.debugFocus(msg: String, vararg args: Any?) {
    if (BuildConfig.DEBUG && isDebugFocus) {
        val lastArg = args.lastOrNull()
        if (lastArg is Throwable) {
            w("[FOCUS]: $msg", *args)
        } else {
            d("[FOCUS]: $msg", *args)
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun Timber.Tree.debugLanding(msg: String, vararg args: Any?) {
    if (BuildConfig.DEBUG && isDebugLanding) {
        val lastArg = args.lastOrNull()
        if (lastArg is Throwable) {
            w("[LANDING]: $msg", *args)
        } else {
            d("[LANDING]: $msg", *args)
        }
    }
}

const val isDebugReach = false
fun Timber.Tree.debugReach(msg: String, vararg args: Any?) {
    if (BuildConfig.DEBUG && isDebugReach) {
        val lastArg = args.lastOrNull()
        if (lastArg is Throwable) {
            w("[REACH]: $msg", *args)
        } else {
            d("[REACH]: $msg", *args)
        }
    }
}

const val isDebugSync = true
