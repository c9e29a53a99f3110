/*
 * Routes a CompoundButton's checked change to one of two static LauncherFragment handlers, chosen
 * by the selector fixed at construction, so one listener class serves both switches.
 */
package com.daltanor.bianca.ui.settings.launcher;

import android.widget.CompoundButton;

public final class CheckedDispatcher implements CompoundButton.OnCheckedChangeListener {
  public final LauncherFragment fragment;

  public final int selector;

  public CheckedDispatcher(LauncherFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton button, boolean checked) {
    switch(selector) {
      case 0:
      LauncherFragment.onInterfaceHapticsChecked(fragment, button, checked);
      return;
      // Any selector other than 0 goes to the background option handler, so 1 and 7 behave the
      // same.
      default:
      LauncherFragment.onBackgroundOptionChecked(fragment, button, checked);
      return;
    }
  }
}
