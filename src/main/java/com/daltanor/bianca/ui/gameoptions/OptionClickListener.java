/*
 * Sends a view click to one of two static handlers on M3GameOptionsFragment, chosen by the action
 * id.
 */
package com.daltanor.bianca.ui.gameoptions;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
  /**
   * Fixed at construction, so a given listener always takes the same branch.
   */
  public final int actionId;

  public final M3GameOptionsFragment fragment;

  public OptionClickListener(M3GameOptionsFragment fragment, int actionId) {
    this.actionId = actionId;
    this.fragment = fragment;
  }

  // actionId 0 handles the toolbar navigation, any other value the left panel
  public final void onClick(View view) {
    switch (this.actionId) {
      default:
        M3GameOptionsFragment.onLeftPanelClick(this.fragment, view);
        return;
      case 0:
        break;
    } 
    M3GameOptionsFragment.onToolbarNavigationClick(this.fragment, view);
  }
}
