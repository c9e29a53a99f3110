/*
 * Timber.Forest helpers that log at verbose, or at warn when the last vararg is a Throwable; that
 * Throwable stays in args and is passed on as a format argument. dev and vv tag their lines with
 * the Dev and Vv LogTag names, so BiancaDebugTree applies those LogTags' rules to them. The
 * helpers that call v or w without setting a tag log under whatever tag Timber gives the call.
 */
package com.daltanor.bianca.common

import timber.log.Timber

/**
 * logs must be enabled to show this!!
 */
fun Timber.Forest.dev(msg: String, vararg args: Any?) {
    val tag = BiancaDebugTree.LogTag.Dev.tag
    // Example: dev("failed %s", "x", e) ends with a Throwable and goes to w; since Dev is
    // disabled, only such warn-level dev lines pass BiancaDebugTree.
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        tag(tag).v(msg, *args)
    } else {
        tag(tag).w(msg, *args)
    }
}

/**
 * Uses the caller's tag, so whether the line shows depends on which LogTag, if any, matches that
 * string.
 */
fun Timber.Forest.logLine(tag: String, msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        tag(tag).v(msg, *args)
    } else {
        tag(tag).w(msg, *args)
    }
}

fun Timber.Forest.logLine(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

fun Timber.Forest.dev(any: Any?, msg: String, vararg args: Any?) {
    // Tags the line with the argument's runtime class name, which can hit a Muted prefix; a null
    // argument, or a class without a qualified name such as an anonymous object, falls back to
    // "dev".
    val tag = any?.let {
        it::class.qualifiedName
    } ?: BiancaDebugTree.LogTag.Dev.tag
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        tag(tag).v(msg, *args)
    } else {
        tag(tag).w(msg, *args)
    }
}

fun Timber.Forest.debugFocus(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

fun Timber.Forest.debugLanding(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

fun Timber.Forest.debugNeuron(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

/** For REACH-specific logging */
fun Timber.Forest.debugReach(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

/** For PIN SYNC -specific logging*/
fun Timber.Forest.debugSync(msg: String, vararg args: Any?) {
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        v(msg, *args)
    } else {
        w(msg, *args)
    }
}

/**
 * The "vv" tag is disabled, so verbose vv lines are suppressed and counted in the UNLOGGABLE
 * stats, while warn-level ones still print.
 */
fun Timber.Forest.vv(msg: String, vararg args: Any?) {
    val tag = BiancaDebugTree.LogTag.Vv.tag
    val isException = args.lastOrNull() is Throwable
    if (!isException) {
        tag(tag).v(msg, *args)
    } else {
        tag(tag).w(msg, *args)
    }
}
