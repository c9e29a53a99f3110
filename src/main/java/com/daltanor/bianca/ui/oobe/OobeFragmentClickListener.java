/*
 * Sends a click on OobeFragment to its back, privacy-policy or terms-of-service handler. The
 * handler is chosen by the integer passed to the constructor, and it receives both the fragment
 * and the clicked view.
 */
package com.daltanor.bianca.ui.oobe;

public final class OobeFragmentClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final com.daltanor.bianca.ui.oobe.OobeFragment fragment;

    public OobeFragmentClickListener(com.daltanor.bianca.ui.oobe.OobeFragment oobeFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = oobeFragment;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.actionId) {
            case 0:
                this.fragment.onBackClick(this.fragment, view);
                return;
            case 1:
                this.fragment.onPrivacyPolicyClick(this.fragment, view);
                return;
            // Every id other than 0 and 1 ends up here.
            default:
                this.fragment.onTermsOfServiceClick(this.fragment, view);
                return;
        }
    }
}
