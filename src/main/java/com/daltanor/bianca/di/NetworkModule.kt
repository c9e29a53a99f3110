/*
 * Provides singleton Retrofit clients, their API interfaces and the cloud messaging manager for
 * Hilt's application-wide component. Each Retrofit gets its own OkHttpClient from
 * createApiOkHttpClient, which adds the default interceptors and then applies only the timeouts it
 * is given. Qualifier annotations tie each Retrofit to the API provider that uses it, so a
 * Retrofit and its API parameter must carry the same qualifier. Base URLs read from
 * ILocalConfigManager are read once, when each singleton is first created.
 */
package com.daltanor.bianca.di

import android.content.Context
import com.daltanor.bianca.api.address.FastApi
import com.daltanor.bianca.api.address.GenericApi
import com.daltanor.bianca.api.address.NexusApi
import com.daltanor.bianca.api.address.S3Api
import com.daltanor.bianca.api.client.NetworkConnectionInterceptor
import com.daltanor.bianca.common.extension.addDefaultInterceptors
import com.daltanor.bianca.manager.FirebaseMessagingManagerImpl
import com.daltanor.bianca.manager.ICloudMessagingManager
import com.daltanor.bianca.manager.inter.ILocalConfigManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.time.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Creates an OkHttpClient.Builder with the default interceptors.
     */
    private fun createApiOkHttpClient(
        callTimeout: Duration? = null,
        readTimeout: Duration? = null,
        writeTimeout: Duration? = null,
        connectTimeout: Duration? = null
    ): OkHttpClient.Builder {
        // A null timeout leaves OkHttp's own default for that phase in place. Durations are passed
        // in whole milliseconds, so any sub-millisecond part is dropped.
        val builder = OkHttpClient.Builder().addDefaultInterceptors()

        // The call timeout limits the whole call, including connecting, writing, reading and
        // redirects. The other three each limit a single phase.
        callTimeout?.let { builder.callTimeout(it.toMillis(), TimeUnit.MILLISECONDS) }
        readTimeout?.let { builder.readTimeout(it.toMillis(), TimeUnit.MILLISECONDS) }
        writeTimeout?.let { builder.writeTimeout(it.toMillis(), TimeUnit.MILLISECONDS) }
        connectTimeout?.let { builder.connectTimeout(it.toMillis(), TimeUnit.MILLISECONDS) }

        return builder
    }

    @Provides
    @Singleton
    @NonNexusRetrofit
    fun providesGenericApiRetrofit(): Retrofit {
        // Retrofit needs a base URL. With this fixed localhost value, requests leave the device
        // only when the API methods supply absolute URLs.
        return Retrofit.Builder()
            .baseUrl("http://localhost")
            .addConverterFactory(GsonConverterFactory.create())
            .client(createApiOkHttpClient().build())
            .build()
    }

    @Provides
    @Singleton
    fun providesGenericApi(@NonNexusRetrofit retrofit: Retrofit): GenericApi =
        retrofit.create(GenericApi::class.java)

    //////////////////////////
    // NexusApi
    //////////////////////////

    @Provides
    @Singleton
    @NexusRetrofit
    fun providesNexusApiRetrofit(localConfig: ILocalConfigManager): Retrofit {
        // If the configured base URL is malformed, Retrofit.Builder.baseUrl throws here, at
        // injection time. It also throws if the URL has a path that does not end in "/".
        return Retrofit.Builder()
            .baseUrl(localConfig.nexusApiEnv.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(createApiOkHttpClient().build())
            .build()
    }

    @Provides
    @Singleton
    fun providesNexusApi(@NexusRetrofit retrofit: Retrofit): NexusApi = retrofit.create(
        NexusApi::class.java
    )

    //////////////////////////
    // S3 API
    //////////////////////////
    @Provides
    @Singleton
    @S3Retrofit
    fun providesS3ApiRetrofit(localConfig: ILocalConfigManager): Retrofit {
        // Reads and writes time out after 20 s and connecting after 10 s. No call timeout is set,
        // so a long upload is limited only per phase.
        val client = createApiOkHttpClient(
            readTimeout = 20.toDuration(DurationUnit.SECONDS).toJavaDuration(),
            writeTimeout = 20.toDuration(DurationUnit.SECONDS).toJavaDuration(),
            connectTimeout = 10.toDuration(DurationUnit.SECONDS).toJavaDuration()
        ).apply {
            // The interceptor is appended after the default ones, so it sees each outgoing request
            // after they have run.
            interceptors().add(NetworkConnectionInterceptor())
        }.build()

        return Retrofit.Builder()
            .baseUrl(localConfig.s3Env.endPoint)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    @Provides
    @Singleton
    fun providesS3Api(@S3Retrofit retrofit: Retrofit): S3Api =
        retrofit.create(S3Api::class.java)

    //////////////////////////
    // ICloudMessagingManager
    //////////////////////////
    @Provides
    @Singleton
    fun providesFirebaseMessagingManager(
        @ApplicationContext appContext: Context,
        @GlobalCoroutineScope globalScope: CoroutineScope
    ): ICloudMessagingManager {
        // The implementation receives the application context and the shared global scope.
        return FirebaseMessagingManagerImpl(appContext, globalScope)
    }

    //////////////////////////
    // FastApi
    //////////////////////////

    @Provides
    @Singleton
    @FastRetrofit
    fun providesFastApiRetrofit(): Retrofit {
        // A 6 s call timeout caps the total even when each phase stays under 4 s. For example, a 3
        // s connect followed by a 3.5 s read comes to 6.5 s, so the call fails.
        val client = createApiOkHttpClient(
            readTimeout = 4.toDuration(DurationUnit.SECONDS).toJavaDuration(),
            writeTimeout = 4.toDuration(DurationUnit.SECONDS).toJavaDuration(),
            connectTimeout = 4.toDuration(DurationUnit.SECONDS).toJavaDuration(),
            callTimeout = 6.toDuration(DurationUnit.SECONDS).toJavaDuration()
        ).build()

        // This uses the same placeholder base URL as the generic client, so FastApi methods need
        // absolute URLs to reach a real host.
        return Retrofit.Builder()
            .baseUrl("http://localhost")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    @Provides
    @Singleton
    fun providesFastApi(@FastRetrofit retrofit: Retrofit): FastApi =
        retrofit.create(FastApi::class.java)

}
