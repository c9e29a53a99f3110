/*
 * Forwards a click to one of three static handlers on LandingMainFragment, picked by the action
 * code fixed at construction, so one listener class can serve several buttons of the same
 * fragment.
 */
package com.daltanor.bianca.ui.landing;

import android.view.View;

public final class LandingMainFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final LandingMainFragment fragment;

    public LandingMainFragmentClickListener(LandingMainFragment landingMainFragment, int i) {
        this.action = i;
        this.fragment = landingMainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own cases; any other code, such as 2 or -1, falls to
        // onYButtonClick.
        switch (this.action) {
            case 0:
                LandingMainFragment.onAButtonClick(this.fragment, view);
                break;
            case 1:
                LandingMainFragment.onXButtonClick(this.fragment, view);
                break;
            default:
                LandingMainFragment.onYButtonClick(this.fragment, view);
                break;
        }
    }
}
