/*
 * Forwards analytics events that the neuron content provider has stored, then empties its table.
 * sync reads every row through getAll, which uses the companion's createList. It keeps at most 100
 * of the newest events, wraps each one as a CustomJsonEvent for analyticsManager, and finally
 * calls deleteAll. Both provider calls run inside checkOrThrowPermission. The companion only maps
 * rows to events, because contentValuesOf throws.
 */
package com.daltanor.bianca.neuron.sources

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.daltanor.bianca.bigdata.model.Category
import com.daltanor.bianca.common.extension.doOnError
import com.daltanor.bianca.common.extension.getLongByColumnName
import com.daltanor.bianca.common.extension.getStringByColumnName
import com.daltanor.bianca.common.extension.toList
import com.daltanor.bianca.manager.IAnalyticsManager
import com.daltanor.bianca.model.analytics.AnalyticsEvent
import com.daltanor.bianca.model.pref.RemotePlaySettingsPref
import com.daltanor.bianca.neuron.NeuronContentSource
import com.daltanor.bianca.neuron.NeuronProviderModelHelper
import com.daltanor.bianca.shared.SharedConstants
import com.daltanor.bianca.util.now
import org.json.JSONObject
import timber.log.Timber

class NeuronEventsSource(val analyticsManager: IAnalyticsManager) : NeuronContentSource {
    override val path: String get() = "neuron_events"

    /**
     * Removes every row, so that events already forwarded are not read again on the next sync.
     */
    private suspend fun deleteAll(context: Context) = checkOrThrowPermission(context) {
        context.contentResolver.delete(uriPath, null, null)
    }

    private val uriPath: Uri get() = SharedConstants.baseNeuronUri.buildUpon().appendPath(path).build()

    /**
     * A null cursor gives an empty list. An exception from createList is not caught in sync, so
     * deleteAll is then skipped and the rows stay in the table.
     */
    private suspend fun getAll(context: Context): List<NeuronEvent> = checkOrThrowPermission(context) {
        context.contentResolver.query(uriPath, null, null, null, null)?.use { cursor ->
            createList(cursor)
        }.orEmpty()
    }

    override suspend fun sync(context: Context) {
        Timber.v("NeuronEventsSource.sync: getAll")
        val name = "NeuronEventsSource.sync"
        // Upper bound on the number of events forwarded in one sync.
        val maxEvents = 100
        getAll(context).let { synchronizedList ->
            Timber.v("$name: ${synchronizedList.size} events")
            // Only the newest events are sent when there are more than the limit
            if (synchronizedList.size > maxEvents) {
                // For example, with 150 rows they are sorted newest first and the first 100 are
                // kept. The other 50 are still removed by deleteAll.
                synchronizedList.sortedByDescending { event ->
                    event.timestamp
                }.let { sorted ->
                    sorted.subList(0, minOf(sorted.size, maxEvents))
                }
            } else {
                synchronizedList
            }.forEach { event ->
                runCatching {
                    // Malformed JSON throws here. runCatching logs the error and moves on to the
                    // next event.
                    JSONObject(event.json).let { json ->
                        if (event.name == "neuron_installed") {
                            // The neuron_installed event is forwarded at most once across all
                            // syncs, and later copies are skipped.
                            val isSent = RemotePlaySettingsPref.isNeuronInstalledEventSent
                            if (isSent) return@forEach
                            // Records the current time when this sync handles the event, not the
                            // event's own timestamp.
                            RemotePlaySettingsPref.neuronInstalledTimestamp = now()
                            RemotePlaySettingsPref.isNeuronInstalledEventSent = true
                        }
                        // optString does not throw when pc_app_name is missing from the payload.
                        AnalyticsEvent.CustomJsonEvent(
                            Category.Neuron,
                            event.name,
                            event.timestamp,
                            event.uuid,
                            json.optString("pc_app_name"),
                            null,
                            json
                        ).let { customJsonEvent ->
                            analyticsManager.send(customJsonEvent)
                            Timber.v("$name: queued event $json")
                        }
                    }
                }.doOnError { throwable ->
                    Timber.w("$name: $throwable")
                }
            }
        }
        // Runs after the loop whatever happened to individual events, so rows beyond the cap and
        // rows that failed to parse are removed too.
        deleteAll(context)
    }

    /**
     * Provider model helper for [NeuronEvent].
     */
    companion object : NeuronProviderModelHelper<NeuronEvent> {
        private const val COL_EVENT_DATA_JSON = "event_data_json"
        private const val COL_EVENT_NAME = "event_name"
        private const val COL_EVENT_TIMESTAMP = "event_timestamp"
        private const val COL_EVENT_UUID = "event_uuid"

        /**
         * linkedMapOf keeps the columns in the order they are declared.
         */
        override val allFields: Map<String, Class<out Any>> = linkedMapOf(COL_EVENT_UUID to String::class.java,
            COL_EVENT_TIMESTAMP to Long::class.java,
            COL_EVENT_NAME to String::class.java,
            COL_EVENT_DATA_JSON to String::class.java)

        /**
         * Every row must have all four columns set. Any null column raises
         * IllegalArgumentException for the whole list.
         */
        override fun createList(cursor: Cursor): List<NeuronEvent> {
            return cursor.toList { c ->
                NeuronEvent(
                    c.getStringByColumnName(COL_EVENT_UUID) ?: throw IllegalArgumentException("event_uuid is null"),
                    c.getLongByColumnName(COL_EVENT_TIMESTAMP) ?: throw IllegalArgumentException("event_timestamp is null"),
                    c.getStringByColumnName(COL_EVENT_NAME) ?: throw IllegalArgumentException("event_name is null"),
                    c.getStringByColumnName(COL_EVENT_DATA_JSON) ?: throw IllegalArgumentException("event_data_json is null")
                )
            }
        }

        /**
         * This source only reads events from the provider and never writes them back.
         */
        override fun contentValuesOf(obj: NeuronEvent): ContentValues {
            throw IllegalStateException("Not supported")
        }
    }
}
