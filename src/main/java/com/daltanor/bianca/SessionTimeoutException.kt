/*
 * A CancellationException that also carries a callSessionFinished flag for whoever catches it.
 */
package com.daltanor.bianca

import java.util.concurrent.CancellationException

internal class SessionTimeoutException(
    msg: String,
    val callSessionFinished: Boolean
) : CancellationException(msg)
