/*
 * Routes a click to one of three static handlers on M3OobeFragment, passing the fragment and the
 * clicked view. The integer given at construction picks the handler, so one listener class can
 * serve several views of the same fragment.
 */
package com.daltanor.bianca.ui.oobe;

public final class M3OobeFragmentClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final com.daltanor.bianca.ui.oobe.M3OobeFragment fragment;

    public M3OobeFragmentClickListener(com.daltanor.bianca.ui.oobe.M3OobeFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.actionId) {
            case 0:
                com.daltanor.bianca.ui.oobe.M3OobeFragment.onNavigationClick(this.fragment, view);
                return;
            case 1:
                com.daltanor.bianca.ui.oobe.M3OobeFragment.openPrivacyPolicy(this.fragment, view);
                return;
            // Any id other than 0 or 1, including negative values, falls through to the
            // terms-of-service handler.
            default:
                com.daltanor.bianca.ui.oobe.M3OobeFragment.openTermsOfService(this.fragment, view);
                return;
        }
    }
}
