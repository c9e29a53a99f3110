/*
 * Forwards a click to one of three bottom-bar handlers on the M3LandingMainFragment instance,
 * chosen by the action code given at construction.
 */
package com.daltanor.bianca.ui.landing;

import android.view.View;

public final class M3LandingMainFragmentClickListener implements View.OnClickListener {
    public final int action;
    public final M3LandingMainFragment fragment;

    public M3LandingMainFragmentClickListener(M3LandingMainFragment m3LandingMainFragment, int action) {
        this.action = action;
        this.fragment = m3LandingMainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 and 1 pick the A and X handlers; every other value, including 2 or -1, ends in
        // onBottomBarYClicked.
        switch (this.action) {
            case 0:
                this.fragment.onBottomBarAClicked(view);
                break;
            case 1:
                this.fragment.onBottomBarXClicked(view);
                break;
            default:
                this.fragment.onBottomBarYClicked(view);
                break;
        }
    }
}
