/*
 * Wraps a toast request in a Runnable so it can be run later. All four values are fixed at
 * construction, and run picks which ToastUtils method shows the message.
 */
package com.daltanor.bianca.util;

import android.content.Context;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration, int mode) {
        this.mode = mode;
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run() {
        // Only mode 0 goes to showDefaultToast; any other value, for example 1 or -1, falls to
        // showToastImmediately.
        switch (mode) {
            case 0:
                ToastUtils.showDefaultToast(context, duration, message);
                break;
            default:
                ToastUtils.showToastImmediately(context, duration, message);
                break;
        }
    }
}
