package com.daltanor.bianca.start

import android.os.Bundle
import android.util.Base64
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Host side: the phone's Play-services token service (not on this host) behind Firebase Messaging's token request, as
 * a Robolectric shadow named in src/test/resources/robolectric.properties. Firebase Messaging sends the request through
 * `Rpc.send`; the stand-in answers with a registration id for the app instance the request names (`appid`, its
 * Firebase installation id), its sender and scope: a new one the first time, the same one after that. Each test's
 * phone starts with none.
 */
@Implements(Rpc::class)
class ShadowStandInCloudMessaging {
    @Implementation
    fun send(request: Bundle): Task<Bundle> {
        val instance = request.getString("appid")
        val key = listOf(instance, request.getString("sender"), request.getString("scope")).joinToString("/")
        val id = registrations.getOrPut(key) {
            val bytes = ByteArray(96).also { SecureRandom().nextBytes(it) }
            "$instance:" + Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }
        return Tasks.forResult(Bundle().apply { putString("registration_id", id) })
    }

    companion object {
        /** The registration ids issued, by app instance, sender and scope. */
        private val registrations = ConcurrentHashMap<String, String>()

        @Resetter
        @JvmStatic
        fun reset() = registrations.clear()
    }
}
