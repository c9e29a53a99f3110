/*
 * Handles clicks needing no activity instance: selector 0 calls
 * DeveloperOptionsActivity.onSimulateErrorClick, every other value calls
 * WebLogin.onDeleteBiometricsClick, each given only the view.
 */
package com.daltanor.bianca.ui.settings.dev;

import android.view.View;

import com.tallavik.android.ui.activity.WebLogin;

// Routes a click to a static handler picked by selector
public final class DeveloperOptionsStaticClickListener implements View.OnClickListener {
    public final int selector;

    public DeveloperOptionsStaticClickListener(final int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.selector) {
            // Reached by any selector except 0, for example 1.
            default: {
                WebLogin.onDeleteBiometricsClick(view);
                return;
            }
            case 0: {
                DeveloperOptionsActivity.onSimulateErrorClick(view);
                return;
            }
        }
    }
}
