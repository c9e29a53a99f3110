/*
 * Maps a numeric action to one of GameScreenshotActivity's static click handlers, passing the
 * stored activity and the clicked view.
 */
package com.daltanor.bianca.ui.screenshot;

import android.view.View;

/**
 * Forwards a click to the screenshot screen's handler selected by {@code action}.
 */
public final class ScreenshotClickListener implements View.OnClickListener {
    public final int action;
    public final GameScreenshotActivity activity;

    public ScreenshotClickListener(GameScreenshotActivity gameScreenshotActivity, int action) {
        this.action = action;
        this.activity = gameScreenshotActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 goes to back, 1 goes to left, and any other value goes to right, so an action of 2 or
        // of -1 reaches onRightButtonClick.
        switch (this.action) {
            case 0:
                GameScreenshotActivity.onBackButtonClick(this.activity, view);
                return;
            case 1:
                GameScreenshotActivity.onLeftButtonClick(this.activity, view);
                return;
            default:
                GameScreenshotActivity.onRightButtonClick(this.activity, view);
                return;
        }
    }
}
