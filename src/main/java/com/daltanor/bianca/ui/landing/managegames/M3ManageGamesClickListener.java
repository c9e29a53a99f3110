/*
 * Routes a view click to one of several static handlers, picked by an integer code fixed at
 * construction, so a single listener class can serve many views. Codes 0 to 5 treat the target as
 * an M3ManageGamesActivity, and any other code treats it as a RazerButtonWithSwitch.
 */
package com.daltanor.bianca.ui.landing.managegames;

public final class M3ManageGamesClickListener implements android.view.View.OnClickListener {
    public final int clickAction;
    /**
     * Typed as KeyEvent.Callback because it must hold either an activity or a button view, and
     * both implement that interface. If the stored object does not match what clickAction expects,
     * the cast throws ClassCastException on click.
     */
    public final android.view.KeyEvent.Callback target;

    public M3ManageGamesClickListener(android.view.KeyEvent.Callback target, int clickAction) {
        this.clickAction = clickAction;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        switch (this.clickAction) {
            case 0:
                M3ManageGamesActivity$bind$6$3.onActivityClick((M3ManageGamesActivity) this.target, v);
                break;
            case 1:
                M3ManageGamesActivity.onBottomBarXClick((M3ManageGamesActivity) this.target, v);
                break;
            case 2:
                M3ManageGamesActivity.onBottomBarAClick((M3ManageGamesActivity) this.target, v);
                break;
            case 3:
                M3ManageGamesActivity.onFilterMenuClick((M3ManageGamesActivity) this.target, v);
                break;
            case 4:
                M3ManageGamesActivity.onSortMenuClick((M3ManageGamesActivity) this.target, v);
                break;
            case 5:
                M3ManageGamesActivity.onToolbarNavigationClick((M3ManageGamesActivity) this.target, v);
                break;
            default:
                ManageGamesActivity$bind$6$3.onSwitchButtonClick((com.daltanor.bianca.ui.custom.RazerButtonWithSwitch) this.target, v);
                break;
        }
    }
}
