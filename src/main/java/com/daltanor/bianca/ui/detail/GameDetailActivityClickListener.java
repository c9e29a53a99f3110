package com.daltanor.bianca.ui.detail;

import android.view.View;

/**
 * Kinds 0 to 2 map to toolbar back, bottom Y and bottom A. Any other value, including negatives,
 * runs the Y input handler.
 */
public final class GameDetailActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final GameDetailActivity target;

    public GameDetailActivityClickListener(GameDetailActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameDetailActivity.onToolbarBackClick$lambda$7(this.target, view);
                return;
            case 1:
                GameDetailActivity.onBottomYClick$lambda$11(this.target, view);
                return;
            case 2:
                GameDetailActivity.onBottomAClick$lambda$10(this.target, view);
                return;
            default:
                GameDetailActivity.onYInputClick$lambda$9(this.target, view);
                return;
        }
    }
}
