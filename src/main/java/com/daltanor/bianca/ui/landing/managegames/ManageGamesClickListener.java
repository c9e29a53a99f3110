/*
 * Dispatches clicks on the manage-games screen to static handlers on one ManageGamesActivity. The
 * handler is chosen by an integer code set when the listener is created.
 */
package com.daltanor.bianca.ui.landing.managegames;

public final class ManageGamesClickListener implements android.view.View.OnClickListener {
    public final int clickAction;
    public final com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity target;

    public ManageGamesClickListener(com.daltanor.bianca.ui.landing.managegames.ManageGamesActivity manageGamesActivity, int clickAction) {
        this.clickAction = clickAction;
        this.target = manageGamesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        // Codes 0 to 4 each select one handler. Any other value, such as 5 or -1, falls through to
        // onAButtonClick, so an out-of-range code is not rejected but runs the A-button handler.
        switch (this.clickAction) {
            case 0:
                ManageGamesActivity$bind$6$3.onActivityClick(this.target, v);
                break;
            case 1:
                ManageGamesActivity.onToolbarBackClick(this.target, v);
                break;
            case 2:
                ManageGamesActivity.onFilterMenuClick(this.target, v);
                break;
            case 3:
                ManageGamesActivity.onSortMenuClick(this.target, v);
                break;
            case 4:
                ManageGamesActivity.onXButtonClick(this.target, v);
                break;
            default:
                ManageGamesActivity.onAButtonClick(this.target, v);
                break;
        }
    }
}
