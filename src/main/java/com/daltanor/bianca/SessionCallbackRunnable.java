/*
 * Captures a helper and a session id so that one of two session dispatch calls can run later as a
 * Runnable.
 */
package com.daltanor.bianca;

// Forwards a session event to the install tracker helper; variant selects which one.
public final class SessionCallbackRunnable implements Runnable {
    public final int variant;
    public final AppInstallTrackerServiceHelper helper;
    public final int sessionId;

    public SessionCallbackRunnable(AppInstallTrackerServiceHelper helper, int sessionId, int variant) {
        this.variant = variant;
        this.helper = helper;
        this.sessionId = sessionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.variant;
        // Variant 0 dispatches the created event, and every other value, not just 1, dispatches
        // the badging change.
        if (i == 0) {
            AppInstallTrackerServiceHelper$sessionCallback$1.dispatchCreated(this.helper, this.sessionId);
        } else {
            AppInstallTrackerServiceHelper$sessionCallback$1.dispatchBadgingChanged(this.helper, this.sessionId);
        }
    }
}
