/*
 * Routes clicks from two views in StreamFragment to its static handlers, chosen by the index fixed
 * when the listener is built.
 */
package com.daltanor.bianca.ui.settings.streaming;

import android.view.View;

public final class StreamFragmentClickListener implements View.OnClickListener {
    public final int handlerIndex;
    public final StreamFragment fragment;

    public StreamFragmentClickListener(StreamFragment fragment, int handlerIndex) {
        this.handlerIndex = handlerIndex;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.handlerIndex) {
            case 0:
                StreamFragment.onYoutubeClick(this.fragment, view);
                return;
            // Every index other than 0 reaches onFacebookClick, not only 1.
            default:
                StreamFragment.onFacebookClick(this.fragment, view);
                return;
        }
    }
}
