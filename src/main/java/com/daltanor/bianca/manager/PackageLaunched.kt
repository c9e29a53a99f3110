/*
 * Immutable record of one package launch with its option, timestamp and optional extras.
 */
package com.daltanor.bianca.manager

import android.os.Bundle
import com.daltanor.bianca.model.LaunchOption

data class PackageLaunched(
    val packageName: String,
    val launchOption: LaunchOption,
    val timestamp: Long,
    val bundle: Bundle?
)
