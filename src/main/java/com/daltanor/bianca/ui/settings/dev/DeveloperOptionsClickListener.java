/*
 * Serves many plain click targets with one listener class. The selector stored at construction is
 * matched against cases 0 to 13, and the chosen static DeveloperOptionsActivity handler receives
 * the activity and the clicked view. Unlike the button listener, no extra widget is carried along.
 */
package com.daltanor.bianca.ui.settings.dev;

import android.view.View;

// Routes a click to the activity handler picked by selector
public final class DeveloperOptionsClickListener implements View.OnClickListener {
    public final int selector;
    public final DeveloperOptionsActivity activity;

    /**
     * Both fields are final, so one instance is tied to one handler for its whole lifetime.
     */
    public DeveloperOptionsClickListener(final DeveloperOptionsActivity activity, final int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.selector) {
            // Every selector outside 0 to 13, for example 14 or a negative value, falls through to
            // onCloseClick, so a mistyped selector closes the screen instead of failing.
            default: {
                DeveloperOptionsActivity.onCloseClick(this.activity, view);
                return;
            }
            // Cases run 0 to 13 without gaps; a new handler needs its own case with 14 or higher,
            // or its clicks will reach onCloseClick.
            case 13: {
                DeveloperOptionsActivity.onClearCacheClick(this.activity, view);
                return;
            }
            case 12: {
                DeveloperOptionsActivity.onToolbarBackClick(this.activity, view);
                return;
            }
            case 11: {
                DeveloperOptionsActivity.onOverlayResetClick(this.activity, view);
                return;
            }
            case 10: {
                DeveloperOptionsActivity.onTestKinesisClick(this.activity, view);
                return;
            }
            case 9: {
                DeveloperOptionsActivity.onEstherTestClick(this.activity, view);
                return;
            }
            case 8: {
                DeveloperOptionsActivity.onResetTutorialClick(this.activity, view);
                return;
            }
            case 7: {
                DeveloperOptionsActivity.onRecyclerViewTestClick(this.activity, view);
                return;
            }
            case 6: {
                DeveloperOptionsActivity.onShowTransparentActivityClick(this.activity, view);
                return;
            }
            case 5: {
                DeveloperOptionsActivity.onMobileKitClick(this.activity, view);
                return;
            }
            case 4: {
                DeveloperOptionsActivity.onAllNeuronSettingsClick(this.activity, view);
                return;
            }
            case 3: {
                DeveloperOptionsActivity.onComputersListClick(this.activity, view);
                return;
            }
            case 2: {
                DeveloperOptionsActivity.onRequestPermissionsClick(this.activity, view);
                return;
            }
            case 1: {
                DeveloperOptionsActivity.onQueryGlobalSettingsClick(this.activity, view);
                return;
            }
            case 0: {
                DeveloperOptionsActivity.onForceConnectClick(this.activity, view);
                return;
            }
        }
    }
}
