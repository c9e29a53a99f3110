/*
 * Routes clicks to instance methods of GameDetailActivity by kind: 0 toolbar back, 1 bottom Y, 2
 * bottom A, and any other value the Y input handler.
 */
package com.daltanor.bianca.ui.detail;

import android.view.View;

public final class GameDetailActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final GameDetailActivity target;

    public GameDetailActivityClickListener(GameDetailActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the GameDetailActivity1 listener, these branches call the target's own instance
        // methods rather than static helpers.
        switch (this.kind) {
            case 0:
                this.target.onToolbarBackClick(view);
                return;
            case 1:
                this.target.onBottomYClick(view);
                return;
            case 2:
                this.target.onBottomAClick(view);
                return;
            default:
                this.target.onYInputClick(view);
                return;
        }
    }
}
