/*
 * Receiver base whose onReceive only injects the subclass, once; the subclass's own onReceive
 * override must call super to get its fields filled.
 */
package com.daltanor.bianca;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_PhoneStateReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // The flag is marked done only after the component call, so a failed injection is retried
        // on the next broadcast.
        if (!injected) {
          ((PhoneStateReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectPhoneStateReceiver((PhoneStateReceiver) this);
          injected = true;
        }
      }
    }
  }
}
