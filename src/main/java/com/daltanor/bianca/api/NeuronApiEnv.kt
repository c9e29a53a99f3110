/*
 * Maps each backend server environment to its short name, base URL and paired account environment.
 * Dev and Staging take the default STAGING account environment.
 */
package com.daltanor.bianca.api

import com.daltanor.bianca.manager.RazerIdEnv

enum class NeuronApiEnv(
    val envName: String,
    val baseUrl: String,
    /** The account environment that goes with this server. */
    val razerIdEnv: RazerIdEnv = RazerIdEnv.STAGING,
) {
    Prod("prod", "https://api-prod.service.example/", RazerIdEnv.PROD),
    Dev("dev", "https://api-dev.service.example/"),
    Staging("staging", "https://api-rc.service.example/");

    companion object {
        /**
         * Scans the constants for an exact, case-sensitive name match and returns null for unknown
         * names.
         */
        fun find(envName: String): NeuronApiEnv? {
            NeuronApiEnv.values().forEach {
                if (envName == it.envName) return it
            }
            return null
        }
    }
}
