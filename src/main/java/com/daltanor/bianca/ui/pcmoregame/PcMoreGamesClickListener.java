/*
 * Forwards a click to one of five static handlers on M3PcMoreGamesActivity. The handler is picked
 * by the action id fixed at construction, so one listener class can serve several views.
 */
package com.daltanor.bianca.ui.pcmoregame;

import android.view.View;

public final class PcMoreGamesClickListener implements View.OnClickListener {
    public final int actionId;
    public final M3PcMoreGamesActivity activity;

    /**
     * The activity comes first and the id second. The id is stored without any check, so it alone
     * decides which handler runs.
     */
    public PcMoreGamesClickListener(M3PcMoreGamesActivity m3PcMoreGamesActivity, int i) {
        this.actionId = i;
        this.activity = m3PcMoreGamesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                M3PcMoreGamesActivity.onNavigationClick$lambda$7(this.activity, view);
                return;
            case 1:
                M3PcMoreGamesActivity.onAButtonClick$lambda$8(this.activity, view);
                return;
            case 2:
                M3PcMoreGamesActivity.onXButtonClick$lambda$9(this.activity, view);
                return;
            case 3:
                M3PcMoreGamesActivity.onSortMenuClick$lambda$1(this.activity, view);
                return;
            // Every id other than 0 to 3, for example 4 or -1, reaches the filter-menu handler.
            default:
                M3PcMoreGamesActivity.onFilterMenuClick$lambda$0(this.activity, view);
                return;
        }
    }
}
