package com.tallavik.android.auth.services

import com.google.android.gms.internal.auth.c1

fun logMakeException(e: Exception) {
    // Only the message is passed, which can be null; no stack trace.
    c1.t("error:", e.message, "error")
    println("")
}
