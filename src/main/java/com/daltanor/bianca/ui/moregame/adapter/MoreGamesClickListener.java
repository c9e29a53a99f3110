/*
 * One click listener class that stores an adapter, a row position and that row's GameItem. Each
 * click is dispatched by mode: mode 0 calls onFavoriteClick, and any other mode calls
 * ViewHolder.onItemClick, with all three captured values plus the clicked view.
 */
package com.daltanor.bianca.ui.moregame.adapter;

import android.view.View;

import com.daltanor.bianca.ui.moregame.model.GameItem;

public final class MoreGamesClickListener implements View.OnClickListener {
    public final int mode;
    public final MoreGamesAdapter adapter; // host instance
    public final int position;            // captured arg
    public final GameItem item;           // captured arg

    public MoreGamesClickListener(MoreGamesAdapter adapter, int position, GameItem item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MoreGamesAdapter$ViewHolder$bind$2.onFavoriteClick(
                        adapter, position, item, view);
                break;

            // Every mode other than 0, including negative values, falls through to onItemClick.
            default:
                MoreGamesAdapter.ViewHolder.onItemClick(
                        adapter, position, item, view);
                break;
        }
    }
}
