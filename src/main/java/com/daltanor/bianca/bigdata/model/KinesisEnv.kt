package com.daltanor.bianca.bigdata.model

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.manager.RazerIdEnv

/** Big-data (Kinesis) environments: session endpoint, its API key and the stream events go to. */
enum class KinesisEnv(
    val apiKey: String,
    val createSessionUrl: String,
    val streamName: String,
    val razerIdEnv: RazerIdEnv,
) {
    PROD(
        BuildConfig.KINESIS_PROD_API_KEY,
        "https://bigdata-api.service.example/prod/session",
        "nexus-android-prod",
        RazerIdEnv.PROD,
    ),
    STAGING(
        BuildConfig.KINESIS_DEV_API_KEY,
        "https://bigdata-api.service.example/staging/session",
        "nexus-android-staging",
        RazerIdEnv.STAGING,
    ),
}
