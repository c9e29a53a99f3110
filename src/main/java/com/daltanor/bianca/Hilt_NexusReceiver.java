/*
 * Receiver base that injects its subclass on the first onReceive; a subclass that overrides
 * onReceive must call super before using injected fields.
 */
package com.daltanor.bianca;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class Hilt_NexusReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }

  public void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((NexusReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectNexusReceiver((NexusReceiver) this);
          // The flag is set only after injection succeeds, so a throw leaves it false and the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
