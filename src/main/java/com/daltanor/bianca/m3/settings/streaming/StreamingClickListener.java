/*
 * One listener class serves two rows of M3StreamingFragment and chooses the handler by the action
 * code passed at construction.
 */
package com.daltanor.bianca.m3.settings.streaming;

import android.view.View;

public final class StreamingClickListener implements View.OnClickListener {
    public final int action;
    public final M3StreamingFragment fragment;

    public StreamingClickListener(M3StreamingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to the YouTube row handler; any other value, not only 1, goes to the
        // Facebook row handler.
        switch (this.action) {
            case 0:
                M3StreamingFragment.onYoutubeRowClick(this.fragment, view);
                return;
            default:
                M3StreamingFragment.onFacebookRowClick(this.fragment, view);
                return;
        }
    }
}
