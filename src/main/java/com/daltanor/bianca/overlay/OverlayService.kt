package com.daltanor.bianca.overlay

import android.content.Context
import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Keeps the touch-mapping overlay ([IOverlayHud]) alive over a game while touch mapping runs. */
@AndroidEntryPoint
class OverlayService : Hilt_OverlayService() {
    @Inject
    lateinit var overlayHud: IOverlayHud

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val packageName = intent?.getStringExtra(OverlayHud.EXTRA_PACKAGE_NAME)
        if (intent?.action == OverlayHud.ACTION_START && packageName != null) {
            OverlayHud.activeHud = overlayHud
            overlayHud.start(packageName)
        } else {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        overlayHud.stop()
        if (OverlayHud.activeHud === overlayHud) OverlayHud.activeHud = null
        super.onDestroy()
    }

    companion object {
        /** Starts the service; it keeps running only once a game's touch mapping starts it with [OverlayHud.ACTION_START]. */
        fun start(context: Context) {
            context.startService(Intent(context, OverlayService::class.java))
        }
    }
}
