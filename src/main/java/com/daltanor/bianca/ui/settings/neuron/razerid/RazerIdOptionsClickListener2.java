/*
 * Routes a click to one of three static handlers on the fragment. The handler is picked by an
 * integer code that is fixed at construction, so one listener class can serve several buttons.
 */
package com.daltanor.bianca.ui.settings.neuron.razerid;

import android.view.View;

public final class RazerIdOptionsClickListener2 implements View.OnClickListener {

    /**
     * Selects the handler: 0 logs out and 1 opens account detail. Any other value, not only 2,
     * goes to sign-in.
     */
    public final int action;

    public final RazerIdOptionsFragment fragment;

    public RazerIdOptionsClickListener2(RazerIdOptionsFragment razerIdOptionsFragment, int action) {
        this.action = action;
        this.fragment = razerIdOptionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns at once, so exactly one handler runs per click.
        switch (this.action) {
            case 0:
                RazerIdOptionsFragment.onLogoutClick(this.fragment, view);
                return;
            case 1:
                RazerIdOptionsFragment.openAccountDetailClick(this.fragment, view);
                return;
            default:
                RazerIdOptionsFragment.onSignInClick(this.fragment, view);
                return;
        }
    }
}
