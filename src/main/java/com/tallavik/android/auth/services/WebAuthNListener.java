/*
 * Receives the completion and failure callbacks of a Play services FIDO task. It forwards each
 * one, together with the WebAuthNImpl it was built with, to the Kotlin functions
 * handleFidoComplete and handleFidoFailure.
 */
package com.tallavik.android.auth.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class WebAuthNListener implements OnCompleteListener, OnFailureListener {
    public final WebAuthNImpl impl;

    public WebAuthNListener(WebAuthNImpl webAuthNImpl) {
        impl = webAuthNImpl;
    }

    @Override
    public final void onComplete(Task task) {
        HandleFidoCompleteKt.handleFidoComplete(impl, task);
    }

    @Override
    public final void onFailure(Exception exception) {
        HandleFidoFailureKt.handleFidoFailure(impl, exception);
    }
}
