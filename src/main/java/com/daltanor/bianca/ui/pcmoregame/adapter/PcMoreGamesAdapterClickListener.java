/*
 * Forwards a click on a PC games list item to one of four static handlers on PcMoreGamesAdapter.
 * It passes along the adapter, the item's position and the item captured when the listener was
 * made.
 */
package com.daltanor.bianca.ui.pcmoregame.adapter;

import android.view.View;

import com.daltanor.bianca.ui.pcmoregame.model.PcGameItem;

public final class PcMoreGamesAdapterClickListener implements View.OnClickListener {
    public final int actionId;
    public final PcMoreGamesAdapter adapter;
    public final int position;
    public final PcGameItem item;

    /**
     * The two ints sit apart: the second argument is the position and the fourth is the action id.
     * Swapping them still compiles but sends the click to a different handler.
     */
    public PcMoreGamesAdapterClickListener(PcMoreGamesAdapter pcMoreGamesAdapter, int i, PcGameItem pcGameItem, int i2) {
        this.actionId = i2;
        this.adapter = pcMoreGamesAdapter;
        this.position = i;
        this.item = pcGameItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PcMoreGamesAdapter$DesktopViewHolder$bind$2.handleClick(this.adapter, this.position, this.item, view);
                return;
            case 1:
                PcMoreGamesAdapter$PcGameViewHolder$bind$2.handleClick(this.adapter, this.position, this.item, view);
                return;
            case 2:
                PcMoreGamesAdapter.DesktopViewHolder.handleItemClick$lambda$3(this.adapter, this.position, this.item, view);
                return;
            // Ids 0 to 2 go to the desktop or PC game bind and item handlers. Any other id, such
            // as 3 or -1, reaches the PC game item-click handler.
            default:
                PcMoreGamesAdapter.PcGameViewHolder.handleItemClick$lambda$3(this.adapter, this.position, this.item, view);
                return;
        }
    }
}
