package com.daltanor.bianca.common

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.daltanor.bianca.common.extension.areNotificationsEnabled
import com.daltanor.bianca.common.extension.isNotificationPermissionRequiredForForegroundService
import com.daltanor.bianca.error.PermissionException
import com.daltanor.bianca.error.asException
import com.daltanor.bianca.util.putAny
import timber.log.Timber

/**
 * A Base for Foreground Service Companion.
 * Apply this companion as a service companion to keep the purpose of a service clearer
 * to the caller.
 */
interface BaseForegroundServiceCompanion {

    /**
     * No component or package is set, so the broadcast reaches whichever receivers match the
     * action.
     */
    fun sendBroadcast(context: Context, action: String, bundle: Bundle) {
        with(Intent(action)) {
            putExtras(bundle)
            context.sendBroadcast(this)
        }
    }

    fun sendBroadcast(context: Context, action: String, vararg extras: Pair<String, Any?>) =
        this.sendBroadcast(context, action, bundleOf(*extras))

    /**
     * The service to start, with [action] as determined by BIANCA.
     * If there is a need to extend to send parameters to its [BaseForegroundService.onStartCommand],
     * pass in the parameter in [extras].
     *
     * @param context calling [Context]
     * @param serviceClazz class that identify the service
     * @param action the action pass into the command, can be used by the service to differentiate its tasks
     * @param extras additional params pass in as [Intent]
     *
     * @return [Result] result
     */
    fun <S: Service> startCommand(
        context: Context,
        serviceClazz: Class<S>,
        action: String,
        vararg extras: Pair<String, Any?>
    ): Result<Boolean> = runCatching {
        // If notification is not enabled, stop here
        if (!context.areNotificationsEnabled() && isNotificationPermissionRequiredForForegroundService()) {
            // This is thrown inside runCatching, so the caller gets Result.Error and not an
            // exception.
            throw PermissionException("Notification is not enabled")
        }

        // Foreground service startup block
        val intent = Intent(context, serviceClazz)
        // Each extra goes through putAny. The action is set after the extras.
        extras.forEach { intent.putAny(it.first, it.second) }
        intent.action = action
        // The started service must call startForeground soon after it starts.
        // BaseForegroundService does this in onCreate.
        context.startForegroundService(intent)
        Result.Success(true)
    }.getOrElse { e ->
        Timber.e(e.toString())
        // Any failure, including one from startForegroundService, is logged and returned as
        // Result.Error. This method never throws.
        logAndRecordException(e)
        Result.Error(e.asException())
    }
}
