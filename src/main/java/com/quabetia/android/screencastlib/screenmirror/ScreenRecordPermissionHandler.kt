/*
 * Starts a helper activity that asks either for screen capture or for one of several runtime
 * permissions, and hands each result to the bound ScreenCastServer (and, for screen capture, to
 * the ScreenProjector singleton) before finishing. requestPermission picks the activity's branch
 * through the request-code extra. sendScreenRecordNotification stores a decline callback in the
 * companion object, and ActionReceiver runs that callback once. removeNotifications broadcasts
 * hidePopupBroadcast, which closes the activity while it waits on the capture dialog. The
 * companion fields are shared process-wide, so only one decline callback can be pending at a time.
 */
package com.quabetia.android.screencastlib.screenmirror

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.quabetia.android.screencastlib.ScreenCastServer

class ScreenRecordPermissionHandler {

    /**
     * Cancels every notification of this app, not only the capture one, then sends
     * hidePopupBroadcast; only an activity that took the screen-capture branch has a receiver for
     * it.
     */
    fun removeNotifications(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        context.sendBroadcast(Intent(hidePopupBroadcast))
    }

    /**
     * requestCode selects the branch in ScreenRecordPermissionActivity.onCreate; a value matching
     * none of the listed ScreenProjector codes goes to the screen-capture branch. NEW_TASK lets a
     * non-activity context start the activity.
     */
    fun requestPermission(context: Context, requestCode: Int) {

        val permissionIntent =
            Intent(context, ScreenRecordPermissionActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEY_REQUEST_CODE, requestCode)
            }
        context.startActivity(permissionIntent)
    }

    /**
     * Replaces any callback still pending, then opens the activity with no request-code extra, so
     * onCreate uses REQUEST_MEDIA_PROJECTION; the callback only runs when ActionReceiver gets a
     * broadcast.
     */
    fun sendScreenRecordNotification(context: Context, declineAction: () -> Unit) {
        ScreenRecordPermissionHandler.declineAction = declineAction

        val permissionIntent =
            Intent(context, ScreenRecordPermissionActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        context.startActivity(permissionIntent)
    }

    /**
     * Cancels the notification given by the request code extra and runs the pending decline action
     */
    class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The default of -1, and also 0, skip the cancel step; the decline action still runs
            // in that case.
            val notificationRequestCode = intent.getIntExtra(KEY_REQUEST_CODE, -1)
            if (notificationRequestCode > 0) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(notificationRequestCode)
            }
            declineAction?.invoke()
            // Clearing the slot makes the action run at most once: a second broadcast finds null
            // and does nothing.
            declineAction = null
        }
    }

    /**
     * Activity that asks for screen capture or runtime permissions and forwards the results
     */
    class ScreenRecordPermissionActivity : AppCompatActivity() {

        /**
         * Set and cleared by rtspServiceConnection; while it is null every result below is dropped
         * by the safe calls.
         */
        private var screenCastServer: ScreenCastServer? = null

        /**
         * Non-null only in the screen-capture branch, which is why onDestroy checks it before
         * unregistering.
         */
        private var hidePopupReceiver: BroadcastReceiver? = null

        /**
         * Launchers are created as field initializers so they are registered before the activity
         * starts, as the Activity Result API requires.
         */
        private val requestStoragePermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                screenCastServer?.onStoragePermissionRequestResult(granted)
                finish()
            }
        private val requestRecordPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // Reduces the grant map to one flag: storage granted and audio denied gives false;
                // an empty map leaves it true.
                var granted = true
                for (permission in it.entries) {
                    if (!permission.value) { //if one of the permissions is not granted
                        granted = permission.value //then set granted to false
                    }
                }
                screenCastServer?.onRecordPermissionRequestResult(granted)
                finish()
            }
        private val requestStreamingPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                screenCastServer?.onStreamingPermissionRequestResult(granted)
                finish()
            }
        private val requestHapticPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                // Sends the start broadcast whatever the user answered; the grant flag is not
                // read.
                sendBroadcast(Intent("action.haptic.start"))
                finish()
            }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            when (intent.getIntExtra(KEY_REQUEST_CODE, ScreenProjector.REQUEST_MEDIA_PROJECTION)) {
                ScreenProjector.REQUEST_STORAGE_PERMISSION -> {
                    requestStoragePermissionsLauncher.launch(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                ScreenProjector.REQUEST_RECORD_PERMISSION -> {
                    requestRecordPermissionLauncher.launch(
                        arrayOf(
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.RECORD_AUDIO
                        )
                    )
                }
                ScreenProjector.REQUEST_STREAMING_PERMISSION -> {
                    requestStreamingPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                }

                ScreenProjector.REQUEST_HAPTIC_PERMISSION -> {
                    requestHapticPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO)
                }
                else -> {
                    // Lets removeNotifications close this activity while the system capture dialog
                    // is still open.
                    hidePopupReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            finish()
                        }
                    }
                    registerReceiver(hidePopupReceiver, IntentFilter(hidePopupBroadcast))

                    val mediaProjectionManager =
                        getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
                    // This result comes back through onActivityResult below, not through a
                    // launcher.
                    startActivityForResult(
                        mediaProjectionManager.createScreenCaptureIntent(),
                        ScreenProjector.REQUEST_MEDIA_PROJECTION
                    )
                }
            }

            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        override fun onDestroy() {
            super.onDestroy()
            // Unregistering a receiver that was never registered throws, so this runs only after
            // the capture branch registered one.
            hidePopupReceiver?.let { unregisterReceiver(hidePopupReceiver) }
            // The connection may already be unbound by onActivityResult.
            try {
                unbindService(rtspServiceConnection)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        override fun onResume() {
            super.onResume()
            // Flags of 0 omit BIND_AUTO_CREATE, so this connects only to a ScreenCastServer that
            // is already running and never starts it.
            bindService(
                Intent(
                    applicationContext,
                    Class.forName("com.quabetia.android.screencastlib.ScreenCastServer")
                ),
                rtspServiceConnection,
                0
            )
        }

        private val rtspServiceConnection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The cast throws unless the binder is a ScreenCastServer.LocalBinder.
                screenCastServer = (service as ScreenCastServer.LocalBinder).service as ScreenCastServer
            }

            override fun onServiceDisconnected(name: ComponentName) {
                screenCastServer = null
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)

            // The ScreenProjector gets the result whether or not the service is bound; failures
            // reach the lambda and are only logged.
            ScreenProjector.getInstance().onMediaProjectionResult(
                applicationContext,
                MediaProjectionResult(resultCode, data)
            ) {
                Log.e(TAG, "onActivityResult: ${it.message}", it)
            }

            screenCastServer?.onActivityResult(requestCode, resultCode, data)

            // unbindService throws IllegalArgumentException when the connection is not registered;
            // catching it keeps finish() reachable.
            try {
                unbindService(rtspServiceConnection)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            finish()
        }

    }

    companion object {
        internal const val TAG = "ScreenRecordPermissionHandler"
        /**
         * removeNotifications and the receiver registered in onCreate must use this same action
         * string.
         */
        val hidePopupBroadcast = "hidePopupBroadcast"

        val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
        /**
         * Single process-wide slot written by sendScreenRecordNotification and consumed by
         * ActionReceiver.
         */
        var declineAction: (() -> Unit)? = null
    }
}
