/*
 * One click listener shared by several adapters and menus. It holds three untyped references from
 * construction, casts them according to kind to the types a static click handler expects, and
 * passes them on with the clicked view. The argument order differs between kinds, so each creator
 * must supply first, second and third in exactly the order its handler uses.
 */
package com.daltanor.bianca.common.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.daltanor.bianca.model.GameData;
import com.daltanor.bianca.ui.captures.adapter.CapturesAdapter;
import com.daltanor.bianca.ui.captures.model.CaptureItem;
import com.daltanor.bianca.ui.custom.BottomBarMenu;
import com.daltanor.bianca.ui.custom.BottomBarMenuItem;
import com.daltanor.bianca.ui.landing.managegames.ManageGamesAdapter;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ViewHolderClickListener(Object first, Object second, Object third, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        // Kind 0 takes the navigation view, menu item and holder. Kinds 1 and 2 take the capture
        // item, the image or video holder, and the adapter. Kind 3 takes the switch, bottom bar
        // and item, and any other value takes the adapter, holder and game. A wrong order fails
        // only on click.
        switch (kind) {
            case 0:
                M3NavigationView3.Nv3ItemAdapter.MenuItemViewHolder.onMenuItemClicked((M3NavigationView3) first, (BaseNv3View.Nv3MenuItem) second, (M3NavigationView3.Nv3ItemAdapter.MenuItemViewHolder) third, view);
                return;
            case 1:
                CapturesAdapter.ImageViewHolder.onClicked((CaptureItem) first, (CapturesAdapter.ImageViewHolder) second, (CapturesAdapter) third, view);
                return;
            case 2:
                CapturesAdapter.VideoViewHolder.onClicked((CaptureItem) first, (CapturesAdapter.VideoViewHolder) second, (CapturesAdapter) third, view);
                return;
            case 3:
                BottomBarMenu.onItemRowClicked((SwitchCompat) first, (BottomBarMenu) second, (BottomBarMenuItem) third, view);
                return;
            default:
                // In this case the adapter comes first and the game data third, even though the
                // called handler belongs to the view holder.
                ManageGamesAdapter.ViewHolder holder = (ManageGamesAdapter.ViewHolder) second;
                GameData game = (GameData) third;
                ManageGamesAdapter.ViewHolder.onIndicatorClick((ManageGamesAdapter) first, holder, game, view);
                return;
        }
    }
}
