/*
 * Exposes the Firebase messaging singleton, fetched under a lock on FirebaseMessaging's class.
 */
package com.daltanor.bianca.manager

import com.google.firebase.messaging.FirebaseMessaging

internal val firebaseMessaging: FirebaseMessaging
    get() = synchronized(FirebaseMessaging::class.java) {
        FirebaseMessaging.getInstance()
    }
