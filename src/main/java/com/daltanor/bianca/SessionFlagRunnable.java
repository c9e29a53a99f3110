/*
 * Captures a helper, a session id and a boolean so that one of two flag-carrying session dispatch
 * calls can run later as a Runnable.
 */
package com.daltanor.bianca;

// Forwards a session event carrying a flag to the install tracker helper; variant selects which one.
public final class SessionFlagRunnable implements Runnable {
    public final int variant;
    public final AppInstallTrackerServiceHelper helper;
    public final int sessionId;
    public final boolean flag;

    public SessionFlagRunnable(AppInstallTrackerServiceHelper helper, int sessionId, boolean flag, int variant) {
        this.variant = variant;
        this.helper = helper;
        this.sessionId = sessionId;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        // Variant 0 sends the flag as an active change, and every other value sends it as a
        // finished event, so an unexpected variant is treated as finished.
        if (i == 0) {
            AppInstallTrackerServiceHelper$sessionCallback$1.dispatchActiveChanged(this.helper, this.sessionId, this.flag);
        } else {
            AppInstallTrackerServiceHelper$sessionCallback$1.dispatchFinished(this.helper, this.sessionId, this.flag);
        }
    }
}
