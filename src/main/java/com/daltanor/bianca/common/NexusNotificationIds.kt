/*
 * Fixed notification ids used by services and by one-off and campaign notifications.
 */
package com.daltanor.bianca.common

object NexusNotificationIds {
    const val DEFAULT_FOREGROUND_SERVICE_NOTIFICATION_ID = 1337

    const val SCREEN_RECORD_NOTIFICATION_ID = 1339

    /**
     * Same value, 1337, as DEFAULT_FOREGROUND_SERVICE_NOTIFICATION_ID, so both names refer to one
     * id.
     */
    const val CONTROLLER_FOREGROUND_SERVICE_NOTIFICATION_ID = 1337

    const val APP_INSTALL_TRACKER_FOREGROUND_SERVICE_NOTIFICATION_ID = 1338

    const val ESTHER_CONNECTION_SERVICE_NOTIFICATION_ID = 1340

    const val MEDIA_PROJECTION_FOREGROUND_SERVICE_NOTIFICATION_ID = 1341

    const val TEMP_NOTIFICATION_ID = 8000
    const val PAIRING_STARTED_NOTIFICATION_ID = 8001
    const val PAIRING_COMPLETED_NOTIFICATION_ID = 8002

    /**
     * Inclusive range: 1001 ids, from 9000 to 10000.
     */
    val CAMPAIGN_NOTIFICATION_ID_RANGE = 9000..10000
}
