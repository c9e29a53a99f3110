/*
 * Routes a click on a landing list item to the static onItemClick of one of LandingItemAdapter's
 * view holders, passing the adapter, the item bound when the listener was made, and the clicked
 * view.
 */
package com.daltanor.bianca.ui.landing.adapter;

import android.view.View;

import com.daltanor.bianca.ui.landing.model.LandingItem;

public final class LandingItemClickListener implements View.OnClickListener {
    public final int action;
    public final LandingItemAdapter adapter;
    public final LandingItem item;

    public LandingItemClickListener(LandingItemAdapter landingItemAdapter, LandingItem landingItem, int i) {
        this.action = i;
        this.adapter = landingItemAdapter;
        this.item = landingItem;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        LandingItem landingItem = this.item;
        LandingItemAdapter landingItemAdapter = this.adapter;
        // Only 0 selects ArticleViewHolder; any other code, such as 1 or -1, goes to
        // RemoteGameRectViewHolder, so a new code without its own case is handled as the remote
        // game case.
        switch (i) {
            case 0:
                LandingItemAdapter.ArticleViewHolder.onItemClick(landingItemAdapter, landingItem, view);
                break;
            default:
                LandingItemAdapter.RemoteGameRectViewHolder.onItemClick(landingItemAdapter, landingItem, view);
                break;
        }
    }
}
