package com.daltanor.bianca.neuron.sources

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.net.Uri
import com.daltanor.bianca.model.database.dao.ComputerDetailsDao
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.NeuronContentSource
import com.daltanor.bianca.shared.SharedConstants
import timber.log.Timber

/**
 * Reads the computers known to Neuron from its content provider and keeps the local table in step.
 */
class NeuronComputerDetailsSource(private val dao: ComputerDetailsDao) : NeuronContentSource {
    override val path: String get() = "ComputerDetails"

    private val uriPath: Uri get() = SharedConstants.baseNeuronUri.buildUpon().appendPath(path).build()

    /**
     * A computer unknown here is added; a computer Neuron has paired replaces the local row. A
     * computer only paired here keeps its local certificate.
     */
    override suspend fun sync(context: Context) {
        val computers = checkOrThrowPermission(context) { getAll(context) }
        Timber.v("NeuronComputerDetailsSource.sync: ${computers.size} computers")
        computers.forEach { computer ->
            val local = dao.getByUuid(computer.uuid)
            when {
                local == null -> dao.insertAll(computer)
                computer.isPaired -> dao.update(computer)
            }
        }
    }

    private fun getAll(context: Context): List<ComputerDetails> =
        context.contentResolver.query(uriPath, null, null, null, null)?.use { cursor ->
            val computers = mutableListOf<ComputerDetails>()
            while (cursor.moveToNext()) {
                val values = ContentValues()
                DatabaseUtils.cursorRowToContentValues(cursor, values)
                // A row missing a required column is skipped rather than failing the whole sync.
                runCatching { ComputerDetails.create(values) }
                    .onSuccess { computers += it }
                    .onFailure { Timber.w(it) }
            }
            computers
        }.orEmpty()
}
