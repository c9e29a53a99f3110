/*
 * Routes a click on a PC game entry to the static onItemClick of one of three LandingItemAdapter
 * view holders, using the adapter and MyPcGame bound at construction.
 */
package com.daltanor.bianca.ui.landing.adapter;

import android.view.View;

import com.daltanor.bianca.ui.landing.model.LandingItem;

public final class PcGameClickListener implements View.OnClickListener {
    public final int action;
    public final LandingItemAdapter adapter;
    public final LandingItem.MyPcGame game;

    public PcGameClickListener(LandingItemAdapter landingItemAdapter, LandingItem.MyPcGame myPcGame, int i) {
        this.action = i;
        this.adapter = landingItemAdapter;
        this.game = myPcGame;
    }

    @Override
    public final void onClick(View view) {
        // 0 picks the 16x9 holder and 1 the 188x105 holder; every other value, such as 2 or -1,
        // lands in PcDesktopViewHolder.
        switch (this.action) {
            case 0:
                LandingItemAdapter.PcApp16x9ViewHolder.onItemClick(this.adapter, this.game, view);
                break;
            case 1:
                LandingItemAdapter.PcApp188x105ViewHolder.onItemClick(this.adapter, this.game, view);
                break;
            default:
                LandingItemAdapter.PcDesktopViewHolder.onItemClick(this.adapter, this.game, view);
                break;
        }
    }
}
