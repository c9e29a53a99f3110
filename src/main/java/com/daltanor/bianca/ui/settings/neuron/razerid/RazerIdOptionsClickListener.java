/*
 * Binds one options fragment and a selector into a click listener, so a single class can serve
 * three static click handlers.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

import android.view.View;

// Routes a click to the fragment handler picked by selector.
public final class RazerIdOptionsClickListener implements View.OnClickListener {
    public final int selector;
    public final M3RazerIdOptionsFragment fragment;

    public RazerIdOptionsClickListener(M3RazerIdOptionsFragment m3RazerIdOptionsFragment, int selector) {
        this.selector = selector;
        this.fragment = m3RazerIdOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 calls onLogoutClick and 1 calls onEditAccountClick; any other value, such as
        // 2 or -1, calls onSignInClick.
        switch (this.selector) {
            case 0:
                M3RazerIdOptionsFragment.onLogoutClick(this.fragment, view);
                return;
            case 1:
                M3RazerIdOptionsFragment.onEditAccountClick(this.fragment, view);
                return;
            default:
                M3RazerIdOptionsFragment.onSignInClick(this.fragment, view);
                return;
        }
    }
}
