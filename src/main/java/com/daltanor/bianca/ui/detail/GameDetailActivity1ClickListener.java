/*
 * Dispatches clicks on GameDetailActivity1 controls to static handlers on that activity, chosen by
 * kind: 0 toolbar back, 1 gallery, 2 bottom Y, and any other value bottom A.
 */
package com.daltanor.bianca.ui.detail;

import android.view.View;

public final class GameDetailActivity1ClickListener implements View.OnClickListener {
    public final int kind;
    public final GameDetailActivity1 target;

    public GameDetailActivity1ClickListener(GameDetailActivity1 gameDetailActivity1, int i) {
        this.kind = i;
        this.target = gameDetailActivity1;
    }

    @Override
    public final void onClick(View view) {
        // Kind 3 has no case of its own and lands in default, as does any unexpected value.
        switch (this.kind) {
            case 0:
                GameDetailActivity1.onToolbarBackClick$lambda$8(this.target, view);
                return;
            case 1:
                GameDetailActivity1.onGalleryClick$lambda$13(this.target, view);
                return;
            case 2:
                GameDetailActivity1.onBottomYClick$lambda$12(this.target, view);
                return;
            default:
                GameDetailActivity1.onBottomAClick$lambda$11(this.target, view);
                return;
        }
    }
}
