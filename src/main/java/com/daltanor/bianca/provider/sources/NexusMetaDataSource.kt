/*
 * Serves a read-only, single-row cursor of runtime metadata to content-provider clients. The
 * caller chooses the columns through the projection. Each known column name is resolved from the
 * build config, the running-service check, the attached controller or the AIDL manager. Controller
 * capability checks block the query thread and report false on any exception. insert, delete and
 * update all throw, so this source can only be queried.
 */
package com.daltanor.bianca.provider.sources

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.daltanor.bianca.BuildConfig
import com.daltanor.bianca.ControllerForegroundService
import com.daltanor.bianca.common.extension.isServiceRunning
import com.daltanor.bianca.manager.AIDLManager
import com.daltanor.bianca.model.IControllerManager
import com.daltanor.bianca.model.device.interfaces.InterhapticsSupported
import com.daltanor.bianca.provider.NexusContentSource

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class NexusMetaDataSource(
    val controllerManager: IControllerManager,
    private val aidlManager: AIDLManager,
) : NexusContentSource {

    override fun getPath(): String = "MetaData"

    override fun query(
        context: Context,
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        // A null projection gives a cursor with no columns, which still receives one empty row.
        val columns = projection ?: arrayOf()
        return MatrixCursor(columns).apply {
            // Values follow projection order, and a repeated name repeats its value; for example,
            // ["aidl_version", "foo"] yields [aidlManager.version, null].
            addRow(columns.map { key ->
                when (key) {
                    "version_code" -> {
                        // This build's version code.
                        BuildConfig.VERSION_CODE
                    }
                    "is_controller_foreground_service_running" -> {
                        context.isServiceRunning(ControllerForegroundService::class.java)
                    }
                    "is_controller_sensa_supported" -> {
                        // runBlocking holds the query thread until the check completes, and
                        // runCatching turns any thrown exception into false.
                        runBlocking {
                            runCatching {
                                val sensaSupported =
                                    (controllerManager.attachedController as? InterhapticsSupported)
                                        ?.isSensaEndpointSupported
                                Timber.v("isSensaEndpointSupported: $sensaSupported")
                                // A missing controller, or one that is not InterhapticsSupported,
                                // yields null, and null == true is false.
                                sensaSupported == true
                            }.getOrDefault(false)
                        }
                    }
                    "is_controller_manual_xinput_vibration_supported" -> {
                        runBlocking {
                            runCatching {
                                val isManualXInputVibrationSupported =
                                    (controllerManager.attachedController as? InterhapticsSupported)
                                        ?.isManualXInputVibrationSupported()
                                Timber.v("isManualXInputVibrationSupported: $isManualXInputVibrationSupported")
                                // As above, a null result from the safe call is reported as false.
                                isManualXInputVibrationSupported == true
                            }.getOrDefault(false)
                        }
                    }
                    "aidl_version" -> {
                        aidlManager.version
                    }
                    else -> {
                        // Unrecognised column names get a null cell instead of an error.
                        null
                    }
                }
            })
        }
    }

    /**
     * Writes are rejected with IllegalStateException instead of being ignored.
     */
    override fun insert(
        context: Context,
        uri: Uri,
        values: ContentValues?,
    ): Uri? = throw IllegalStateException("Cannot write into NexusMetaDataSource")

    override fun delete(
        context: Context,
        uri: Uri,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Int = throw IllegalStateException("Cannot write into NexusMetaDataSource")

    override fun update(
        context: Context,
        uri: Uri,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<out String>?,
    ): Int = throw IllegalStateException("Cannot write into NexusMetaDataSource")
}
