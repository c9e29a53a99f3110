/*
 * Three memory tiers, each tagged with a mean total memory value.
 */
package com.daltanor.bianca.common.extension

enum class RamTier(val meanTotalMemory: Long) {
    Low(2000000000),
    Mid(5000000000),
    High(8000000000)
}
