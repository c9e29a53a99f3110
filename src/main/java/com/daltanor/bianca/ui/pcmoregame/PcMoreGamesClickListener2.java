/*
 * Forwards a click to one of five static handlers on PcMoreGamesActivity, picked by the action id
 * fixed at construction. Ids 0 to 2 reach handlers defined in its view-model observation code,
 * while 3 and any other id reach handlers defined in onCreate.
 */
package com.daltanor.bianca.ui.pcmoregame;

import android.view.View;

public final class PcMoreGamesClickListener2 implements View.OnClickListener {
    public final int actionId;
    public final PcMoreGamesActivity activity;

    public PcMoreGamesClickListener2(PcMoreGamesActivity pcMoreGamesActivity, int i) {
        this.actionId = i;
        this.activity = pcMoreGamesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                PcMoreGamesActivity.observeViewModel$lambda$26$lambda$20$lambda$16(this.activity, view);
                return;
            case 1:
                PcMoreGamesActivity.observeViewModel$lambda$26$lambda$20$lambda$17(this.activity, view);
                return;
            case 2:
                PcMoreGamesActivity.observeViewModel$lambda$26$lambda$20$lambda$18(this.activity, view);
                return;
            case 3:
                PcMoreGamesActivity.onCreate$lambda$6(this.activity, view);
                return;
            // Any id other than 0 to 3, such as 4 or -1, ends up here.
            default:
                PcMoreGamesActivity.onCreate$lambda$8(this.activity, view);
                return;
        }
    }
}
