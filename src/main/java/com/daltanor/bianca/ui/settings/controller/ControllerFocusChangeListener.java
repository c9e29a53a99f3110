/*
 * Forwards focus changes to one of two static handlers on ControllerOptionsFragment. The target is
 * untyped, so what it must be depends on the id: a fragment for id 0 and a TextView for any other
 * id.
 */
package com.daltanor.bianca.ui.settings.controller;

import android.view.View;
import android.widget.TextView;

public final class ControllerFocusChangeListener implements View.OnFocusChangeListener {
    // Selects which handler this listener forwards to and how the target is cast.
    public final int actionId;
    public final Object target;

    public ControllerFocusChangeListener(int i, Object obj) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.actionId) {
            case 0:
                ControllerOptionsFragment.onControllerApiFocusChanged((ControllerOptionsFragment) this.target, view, hasFocus);
                return;
            default:
                // A listener built with a non-zero id and a target that is not a TextView throws
                // ClassCastException on its first focus change.
                ControllerOptionsFragment.onTextColorFocusChanged((TextView) this.target, view, hasFocus);
                return;
        }
    }
}
