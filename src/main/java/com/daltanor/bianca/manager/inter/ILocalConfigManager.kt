/*
 * Supplies the first-launch country and the backend environment settings; both region checks are
 * derived from that one country value.
 */
package com.daltanor.bianca.manager.inter

import com.daltanor.bianca.api.NeuronApiEnv
import com.daltanor.bianca.api.NexusApiEnv
import com.daltanor.bianca.api.S3Env
import com.daltanor.bianca.bigdata.model.KinesisEnv

interface ILocalConfigManager {
    suspend fun firstLaunchCountry(): String

    /**
     * The match ignores case, so "CN" and "cn" both count as China. isInternational is simply the
     * negation of this check.
     */
    suspend fun isChina(): Boolean =
        firstLaunchCountry().equals("cn", ignoreCase = true)

    suspend fun isInternational(): Boolean =
        !isChina()

    fun findRuntimeRazerIdEnv(): RuntimeRazerIdEnv
    val neuronApiEnv: NeuronApiEnv
    val nexusApiEnv: NexusApiEnv
    val s3Env: S3Env
    val kinesisEnv: KinesisEnv
}
