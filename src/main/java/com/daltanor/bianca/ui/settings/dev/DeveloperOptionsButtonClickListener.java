/*
 * Lets one listener class serve several buttons. The selector given at construction picks which
 * static DeveloperOptionsActivity handler gets the activity, the stored button and the clicked
 * view.
 */
package com.daltanor.bianca.ui.settings.dev;

import android.view.View;
import android.widget.Button;

// Routes a button click to the activity handler picked by selector
public final class DeveloperOptionsButtonClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Passed to the handler alongside the clicked view; they differ if this listener is attached
     * to a view other than this button.
     */
    public final Button button;
    public final DeveloperOptionsActivity activity;

    public DeveloperOptionsButtonClickListener(final DeveloperOptionsActivity activity, final Button button, final int selector) {
        this.selector = selector;
        this.activity = activity;
        this.button = button;
    }

    /**
     * Two-argument form fixes selector at 0, so its clicks always reach onViewAsArticleClick.
     */
    public DeveloperOptionsButtonClickListener(final Button button, final DeveloperOptionsActivity activity) {
        this.selector = 0;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.selector) {
            // Any selector outside 0 to 3, such as 4 or -1, lands here and triggers the
            // picture-in-picture handler.
            default: {
                DeveloperOptionsActivity.onTestPictureInPictureClick(this.activity, this.button, view);
                return;
            }
            case 3: {
                DeveloperOptionsActivity.onTestRecordingClick(this.activity, this.button, view);
                return;
            }
            case 2: {
                DeveloperOptionsActivity.onRumbleTestClick(this.activity, this.button, view);
                return;
            }
            case 1: {
                DeveloperOptionsActivity.onChangeCountryClick(this.activity, this.button, view);
                return;
            }
            case 0: {
                DeveloperOptionsActivity.onViewAsArticleClick(this.activity, this.button, view);
                return;
            }
        }
    }
}
