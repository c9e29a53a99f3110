package com.daltanor.bianca.neuron

import android.content.Context
import com.daltanor.bianca.common.extension.checkSelfSinglePermission
import com.daltanor.bianca.shared.SharedContentException
import java.security.cert.CertificateException

/**
 * Interface for the content sources used by [NeuronContentProvider].
 */
interface NeuronContentSource {
    val path: String

    /**
     * Should sync with the data layer. A failure makes the whole sync fail.
     */
    @Suppress("UNUSED_PARAMETER")
    @Throws(SharedContentException::class, CertificateException::class)
    suspend fun sync(context: Context) {}

    @Throws(SharedContentException::class)
    suspend fun <K> checkOrThrowPermission(context: Context, task: suspend () -> K): K {
        // task runs only when the permission is granted. Otherwise SharedContentException is
        // thrown and task never starts.
        if (!context.checkSelfSinglePermission("com.daltanor.neuron.provider.NeuronContentProvider.DATA_ACCESS_PERMISSION"))
            throw SharedContentException("Data access permission required")
        return task()
    }
}
