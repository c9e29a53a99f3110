package com.daltanor.bianca.m3.settings.help_support;

import android.view.View;

/**
 * One listener class serves several views; caseId picks which static fragment handler runs.
 */
public final class HelpSupportClickListener implements View.OnClickListener {
    public final int caseId;
    public final M3HelpSupportFragment fragment;

    public HelpSupportClickListener(M3HelpSupportFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch (this.caseId) {
            case 0:
                M3HelpSupportFragment.onTutorialClicked(this.fragment, v);
                break;
            case 1:
                M3HelpSupportFragment.onCustomerSupportClicked(this.fragment, v);
                break;
            case 2:
                M3HelpSupportFragment.onFeedbackClicked(this.fragment, v);
                break;
            case 3:
                M3HelpSupportFragment.onFaqClicked(this.fragment, v);
                break;
            case 4:
                M3HelpSupportFragment.onAboutClicked(this.fragment, v);
                break;
            default:
                // Any caseId other than 0 to 4, including negatives, ends up at the developer
                // options handler.
                M3HelpSupportFragment.onDeveloperOptionsClicked2(this.fragment, v);
                break;
        }
    }
}
