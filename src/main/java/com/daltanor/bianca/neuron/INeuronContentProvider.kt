/*
 * Contract for reading Neuron's shared video-format metadata, which may throw
 * SharedContentException, and for syncing shared content, which reports failure through a Result.
 */
package com.daltanor.bianca.neuron

import android.content.Context
import com.daltanor.bianca.model.VideoFormatMetaData
import com.daltanor.bianca.shared.SharedContentException

interface INeuronContentProvider {
    val isSyncInProgress: Boolean
    @Throws(SharedContentException::class)
    suspend fun getVideoFormatMetaData(context: Context): VideoFormatMetaData
    suspend fun sync(context: Context): Result<Unit>
}
