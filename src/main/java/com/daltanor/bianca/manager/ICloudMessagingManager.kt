package com.daltanor.bianca.manager

import kotlinx.coroutines.flow.Flow

/**
 * By default getInAppMessagingId returns the installation id, unless an implementation overrides
 * it.
 */
interface ICloudMessagingManager {
    val fcmTokenFlow: Flow<String?>
    suspend fun getFcmToken(): String?

    suspend fun getInstallationId(): String

    // For In-App Messaging only; uses the installation id.
    suspend fun getInAppMessagingId(): String {
        return getInstallationId()
    }
}
