package com.daltanor.bianca.api

enum class NeuronApiEnv(
    val envName: String,
    val baseUrl: String
) {
    Prod("prod", "https://api-prod.service.example/"),
    Dev("dev", "https://api-dev.service.example/"),
    Staging("staging", "https://api-rc.service.example/");

    companion object {
        /**
         * Matches envName exactly and case-sensitively; any other name, including an empty one,
         * gives null.
         */
        fun find(envName: String): NeuronApiEnv? {
            NeuronApiEnv.values().forEach {
                if (envName == it.envName) return it
            }
            return null
        }
    }
}
