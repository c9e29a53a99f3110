// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served): the
// members this app calls. Offline, no campaign ever arrives; only the suppression flag is kept.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    @Volatile
    private var messagesSuppressed = false

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    fun areMessagesSuppressed(): Boolean = messagesSuppressed

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
