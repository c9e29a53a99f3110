/*
 * Holds one package's install time and optional usage timestamps and derives the latest of them as
 * lastUsed, and toString prints every value as a debug time string.
 */
package com.daltanor.bianca.common.extension

import com.daltanor.bianca.util.toDebugTimeString
import kotlin.math.max

data class AppTimestamp(val packageName: String,
                        val firstInstallTime: Long,
                        /** UsageStats.getLastTimeVisible */
                        val usageLastTimeVisible: Long? = null,
                        /** UsageStats.getLastTimeForegroundServiceUsed */
                        val usageLastTimeForegroundServiceUsed: Long? = null,
                        /** UsageStats.getLastTimeUsed */
                        val usageLastTimeUsed: Long? = null) {
  /**
   * Missing usage values count as 0, so lastUsed never falls below firstInstallTime; for example,
   * install 100, visible 250 and the others null gives 250.
   */
  val lastUsed =
    max(firstInstallTime, max(usageLastTimeVisible ?: 0L, max(usageLastTimeUsed ?: 0L, usageLastTimeForegroundServiceUsed ?: 0L)))
  override fun toString() =
    "AppTimestamp:$packageName, lastUsed=${lastUsed.toDebugTimeString()}, firstInstallTime=${firstInstallTime.toDebugTimeString()}, usageLastTimeVisible=${usageLastTimeVisible?.toDebugTimeString()}, usageLastTimeUsed=${usageLastTimeUsed?.toDebugTimeString()}, usageLastTimeForegroundServiceUsed=${usageLastTimeForegroundServiceUsed?.toDebugTimeString()}"
}
