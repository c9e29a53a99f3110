/*
 * Routes a click to one of six handlers on M3HelpSupportFragment, chosen by the caseId fixed at
 * construction, so one listener class serves several views.
 */
package com.daltanor.bianca.m3.settings.help_support;

import android.view.View;

public final class HelpSupportClickListener implements View.OnClickListener {
    public final int caseId;
    public final M3HelpSupportFragment fragment;

    public HelpSupportClickListener(M3HelpSupportFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        // Ids 0 to 4 map to tutorial, customer support, feedback, FAQ and about. Any other id,
        // negatives included, goes to developer options, which unlike the rest gets no view.
        switch (this.caseId) {
            case 0:
                this.fragment.onTutorialClicked(v);
                break;
            case 1:
                this.fragment.onCustomerSupportClicked(v);
                break;
            case 2:
                this.fragment.onFeedbackClicked(v);
                break;
            case 3:
                this.fragment.onFaqClicked(v);
                break;
            case 4:
                this.fragment.onAboutClicked(v);
                break;
            default:
                this.fragment.onDeveloperOptionsClicked();
                break;
        }
    }
}
