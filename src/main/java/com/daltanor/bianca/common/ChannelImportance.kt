/*
 * Source-only lint annotation that limits an Int to the six NotificationManager importance levels,
 * for notification channel importance arguments.
 */
package com.daltanor.bianca.common

import android.app.NotificationManager
import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    NotificationManager.IMPORTANCE_NONE,
    NotificationManager.IMPORTANCE_MIN,
    NotificationManager.IMPORTANCE_LOW,
    NotificationManager.IMPORTANCE_DEFAULT,
    NotificationManager.IMPORTANCE_HIGH,
    NotificationManager.IMPORTANCE_MAX
)
annotation class ChannelImportance
