/*
 * Dispatches clicks by kind to static helpers in M3GameDetailActivityKt, each given the
 * M3GameDetailActivity and the clicked view: 0 toolbar navigation, 1 bottom Y, 2 bottom A, and
 * anything else the Y button.
 */
package com.daltanor.bianca.ui.detail;

import android.view.View;

public final class M3GameDetailActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final M3GameDetailActivity target;

    public M3GameDetailActivityClickListener(M3GameDetailActivity m3GameDetailActivity, int kind) {
        this.kind = kind;
        this.target = m3GameDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any value above 2, or any negative value, reaches the Y button handler.
        switch (this.kind) {
            case 0:
                M3GameDetailActivityKt.onToolbarNavigationClick(this.target, view);
                return;
            case 1:
                M3GameDetailActivityKt.onBottomYClick(this.target, view);
                return;
            case 2:
                M3GameDetailActivityKt.onBottomAClick(this.target, view);
                return;
            default:
                M3GameDetailActivityKt.onYButtonClick(this.target, view);
                return;
        }
    }
}
