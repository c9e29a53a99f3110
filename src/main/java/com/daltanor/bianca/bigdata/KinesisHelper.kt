/*
 * Sends events to an Amazon Kinesis stream with the temporary session credentials. Each event is
 * serialised to JSON and added to one PutRecords batch, and each call builds a new client.
 */
package com.daltanor.bianca.bigdata

import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.services.kinesis.AmazonKinesisClient
import com.amazonaws.services.kinesis.model.PutRecordsRequest
import com.amazonaws.services.kinesis.model.PutRecordsRequestEntry
import com.daltanor.bianca.bigdata.model.KinesisEvent
import com.daltanor.bianca.util.toJsonString
import java.nio.ByteBuffer

object KinesisHelper {
    /**
     * Turns the session into AWS session credentials and throws IllegalArgumentException naming
     * the first missing field.
     */
    private fun BigDataSession.toSessionCredentials(): AWSSessionCredentials {
        val accessId = accessKeyId
            ?: throw IllegalArgumentException("accessKeyId missing from session response")
        val secret = secretAccessKey
            ?: throw IllegalArgumentException("secretAccessKey missing from session response")
        val token = sessionToken
            ?: throw IllegalArgumentException("sessionToken missing from session response")
        return BasicSessionCredentials(accessId, secret, token)
    }

    /**
     * Everything, including credential and network errors, is caught by runCatching and returned
     * as a Result, so nothing is thrown to the caller. Events whose JSON is null are left out of
     * the batch.
     */
    fun sendEvents(streamName: String, session: BigDataSession, vararg events: KinesisEvent) = runCatching {
        val entries = events.mapNotNull { event ->
            event.toJsonString()
                ?.let { json ->
                    PutRecordsRequestEntry().apply {
                        data = ByteBuffer.wrap(json.toByteArray())
                        // Records with the same partition key go to the same shard, so each user's
                        // events stay together, and all NO_USER events share one key.
                        partitionKey = event.razerUuid
                    }
                }
        }
        AmazonKinesisClient(session.toSessionCredentials())
            .putRecords(
                PutRecordsRequest().apply {
                    setStreamName(streamName)
                    setRecords(entries)
                },
            )
    }
}
