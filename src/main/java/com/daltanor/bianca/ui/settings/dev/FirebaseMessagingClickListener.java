/*
 * Hands a messaging token to one of two onCopyClick handlers on click, each receiving the
 * activity, the token captured at construction and the clicked view.
 */
package com.daltanor.bianca.ui.settings.dev;

import android.view.View;

// Routes a click on a messaging token view to the handler picked by selector
public final class FirebaseMessagingClickListener implements View.OnClickListener {
    public final int selector;
    public final DeveloperOptionsActivity activity;
    /**
     * Captured once at construction; a token that changes later is not seen by this listener.
     */
    public final String token;

    public FirebaseMessagingClickListener(final DeveloperOptionsActivity activity, final String token, final int selector) {
        this.selector = selector;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.selector) {
            // Any selector other than 0, such as 1 or -1, uses the $2 handler.
            default: {
                DeveloperOptionsActivity$initFirebaseMessaging$2.onCopyClick(this.activity, this.token, view);
                return;
            }
            case 0: {
                DeveloperOptionsActivity$initFirebaseMessaging$1.onCopyClick(this.activity, this.token, view);
                return;
            }
        }
    }
}
