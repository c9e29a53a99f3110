/*
 * Warning-level exception that exposes its message as a public msg property.
 */
package com.daltanor.bianca

import com.daltanor.bianca.error.WarningException

class NotTrackingException(val msg: String) : WarningException(msg)
