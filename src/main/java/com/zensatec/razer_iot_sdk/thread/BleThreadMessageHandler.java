/*
 * Handler.Callback whose behaviour is fixed at construction by a selector and a target object.
 * Selectors 0 to 5 pass the message to one of six static BleThread handlers and return their
 * result. Any other selector treats the target as a w and walks its holder set. The target's real
 * type must match the selector, or the cast throws ClassCastException.
 */
package com.zensatec.razer_iot_sdk.thread;

import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.q0;
import androidx.compose.runtime.snapshots.w;

import com.google.android.exoplayer2.util.f;
import com.google.android.exoplayer2.util.j;
import com.google.android.exoplayer2.util.k;
import com.google.android.exoplayer2.util.x;

import java.util.concurrent.CopyOnWriteArraySet;

public final class BleThreadMessageHandler implements Handler.Callback{

    public final int what;

    public final Object target;

    public BleThreadMessageHandler(
            final int taskId,
            final Object targetObj
    ) {
        this.what = taskId;
        this.target = targetObj;
    }


    @Override
    public final boolean handleMessage(
            final Message message
    ) {
        switch(this.what) {

            case 0:
                return BleThread.handleBleMessage(
                        (BleThread) this.target, message);

            case 1:
                return BleThread.handleRunCmdMessage(
                        (BleThread) this.target, message);

            case 2:
                return BleThread.handleVirtualMessage(
                        (BleThread) this.target, message);

            case 3:
                return BleThread.handleStopMessage(
                        (BleThread) this.target, message);

            case 4:
                return BleThread.handleWriteMessage(
                        (BleThread) this.target, message);

            case 5:
                return BleThread.handleNotifyMessage(
                        (BleThread) this.target, message);

            default:
                w owner;

                owner = (w) this.target;

                for (k holder :
                        (CopyOnWriteArraySet<k>) owner.f) {

                    // Acts only on holders with c true and d false. It calls h() on b, replaces b
                    // with new q0(5), resets c, and passes a together with the h() result to e's a
                    // method.
                    if (!holder.d && holder.c) {
                        f build = holder.b.h();
                        holder.b = new q0(5);
                        holder.c = false;
                        ((j) owner.e).a(holder.a, build);
                    }

                    // Checked after every holder, whether or not that holder was acted on. Once it
                    // is true the walk stops early, and true is returned either way.
                    if (((x) owner.d).a
                            .hasMessages(0)) {
                        return true;
                    }

                }

                return true;

        }

    }

}
