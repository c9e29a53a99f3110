package com.daltanor.bianca.manager.inter

import com.daltanor.bianca.util.findCause

/**
 * Returns true when findCause locates a SecurityException whose message names the SSO account
 * type.
 */
fun Throwable.isRazerIdEnvConflictingWithOtherRazerApps(): Boolean =
    findCause(true) {
        // The account manager rejects adding the SSO account type
        (it is SecurityException) &&
            (it.message?.contains("cannot explicitly add accounts of type: com.tallavik.account.sso.cert", ignoreCase = true) == true)
    } != null
