/*
 * Supplies box art for apps and offers download outcomes as a flow, alongside a hook for newly
 * fetched app lists. The throwing box-art fetch is wrapped so that users of the provider interface
 * get a success or error value.
 */
package com.daltanor.bianca.neuron.api

import android.graphics.Bitmap
import android.util.Size
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.PcApp
import com.daltanor.bianca.neuron.api.interfaces.INeuronApi
import com.daltanor.bianca.neuron.api.model.App
import com.daltanor.bianca.ui.custom.BoxArtImageProvider
import kotlinx.coroutines.flow.Flow

interface INeuronMediaManager : BoxArtImageProvider {
    val downloadFlow: Flow<DownloadResult>

    fun onNewAppFetched(api: INeuronApi, apps: List<App>)

    @Throws(Exception::class)
    suspend fun getBoxArtOrThrow(desiredSize: Size, pcApp: PcApp): Bitmap

    override suspend fun getBoxArt(desiredSize: Size, pcApp: PcApp): Result<Bitmap> {
        return try {
            Result.Success(getBoxArtOrThrow(desiredSize, pcApp))
        } catch (e: Exception) {
            // Any exception from the fetch becomes an Error result instead of propagating to the
            // caller.
            Result.Error(e)
        }
    }

    companion object {
        const val PREFETCH_LIMIT = 0
    }
}
