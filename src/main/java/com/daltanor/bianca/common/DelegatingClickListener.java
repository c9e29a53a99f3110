/*
 * Click listener that hands the wrapped listener and the clicked view to one of three static
 * helpers, chosen by an int fixed at construction.
 */
package com.daltanor.bianca.common;

import android.view.View;

// Wraps another click listener; variant selects the row behaviour applied before delegating.
public final class DelegatingClickListener implements View.OnClickListener {
    public final int variant;
    public final View.OnClickListener listener;

    public DelegatingClickListener(View.OnClickListener listener, int variant) {
        this.variant = variant;
        this.listener = listener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        // 0 selects the end-icon row helper, 1 the button-row helper, and any other value the
        // plain button helper.
        if (i == 0) {
            M3ItemSettingsActionExtKt.onEndIconRowClicked(this.listener, view);
        } else if (i == 1) {
            M3ItemSettingsActionExtKt.onButtonRowClicked(this.listener, view);
        } else {
            M3ItemSettingsActionExtKt.onButtonClicked(this.listener, view);
        }
    }
}
