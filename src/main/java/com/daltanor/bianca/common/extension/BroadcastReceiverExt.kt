/*
 * Registers a broadcast receiver, passing an exported or not-exported flag on Android 13
 * (Tiramisu) and later.
 */
package com.daltanor.bianca.common.extension

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.daltanor.bianca.common.isAboveOrEqual

@SuppressLint("UnspecifiedRegisterReceiverFlag") // NOTE: suppress for wrapper function
fun Context.registerBroadcastReceiver(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, exported: Boolean) {
  // Older releases have no flag parameter, so the exported argument has no effect there.
  if (isAboveOrEqual(Build.VERSION_CODES.TIRAMISU)) {
    registerReceiver(broadcastReceiver, intentFilter, if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)
  } else {
    registerReceiver(broadcastReceiver, intentFilter)
  }
}
