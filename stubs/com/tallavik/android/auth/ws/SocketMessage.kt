// Stand-in for the account SDK's profile-update socket messages (the SDK's own classes are not in
// the tree): what ServicePubSubSocket sends, as JSON text in the form its replies take
// ({"event": ..., "data": ...}).
package com.tallavik.android.auth.ws

import org.json.JSONObject

interface SocketMessage {
    val socketPayload: String
}

/** Subscribes the socket to the updates of one user. */
class SubscribeMessage(private val razerId: String?, private val apiKey: String?) : SocketMessage {
    override val socketPayload: String
        get() = JSONObject()
            .put("event", "subscribe")
            .put("data", JSONObject().put("topic", razerId).put("apikey", apiKey))
            .toString()
}
