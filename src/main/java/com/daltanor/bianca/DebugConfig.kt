/*
 * Debug setup hook that takes a LeakCanary flag and has an empty body.
 */
package com.daltanor.bianca

fun debugConfigure(isLeakCanaryEnabled: Boolean) {
}
