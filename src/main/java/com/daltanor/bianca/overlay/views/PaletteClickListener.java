/*
 * Dispatches clicks in a PaletteView to its static handlers by an integer id set at construction.
 * Each palette button shares this one class and differs only by the id it was given.
 */
package com.daltanor.bianca.overlay.views;

import android.view.View;

public final class PaletteClickListener implements View.OnClickListener {
    public final int listenerId;
    public final PaletteView paletteView;

    public PaletteClickListener(PaletteView view, int listenerId) {
        this.listenerId = listenerId;
        this.paletteView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 4 map, in order, to onAddDpadClicked, onAddKeyClicked, onLeftJoystickClicked,
        // onRightJoystickClicked and onSmartCastClicked. Id 5, or any other value including
        // out-of-range ones, runs onCloseClicked.
        switch (this.listenerId) {
            case 0:
                PaletteView.onAddDpadClicked(this.paletteView, view);
                return;
            case 1:
                PaletteView.onAddKeyClicked(this.paletteView, view);
                return;
            case 2:
                PaletteView.onLeftJoystickClicked(this.paletteView, view);
                return;
            case 3:
                PaletteView.onRightJoystickClicked(this.paletteView, view);
                return;
            case 4:
                PaletteView.onSmartCastClicked(this.paletteView, view);
                return;
            default:
                PaletteView.onCloseClicked(this.paletteView, view);
                return;
        }
    }
}
