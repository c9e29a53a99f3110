/*
 * Sends clicks from ActionHolderView's buttons to one of its static handlers. The integer id fixed
 * at construction picks the handler, so one listener class serves several buttons that differ only
 * by id.
 */
package com.daltanor.bianca.overlay.views;

import android.view.View;

public final class ActionHolderClickListener implements View.OnClickListener {
    public final int listenerId;
    public final ActionHolderView actionHolderView;

    public ActionHolderClickListener(ActionHolderView view, int listenerId) {
        this.listenerId = listenerId;
        this.actionHolderView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 calls onShowPaletteClick and 1 calls onShowSettingsClick. Any other value,
        // including negatives, falls to onHideClick rather than failing.
        switch (this.listenerId) {
            case 0:
                ActionHolderView.onShowPaletteClick(this.actionHolderView, view);
                return;
            case 1:
                ActionHolderView.onShowSettingsClick(this.actionHolderView, view);
                return;
            default:
                ActionHolderView.onHideClick(this.actionHolderView, view);
                return;
        }
    }
}
