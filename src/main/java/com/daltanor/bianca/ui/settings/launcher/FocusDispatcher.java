/*
 * Routes a view's focus change to one of five static LauncherFragment handlers, picked by the
 * selector given at construction. This lets a single listener class serve several settings rows,
 * with the fragment passed along to each handler.
 */
package com.daltanor.bianca.ui.settings.launcher;

import android.view.View;

public final class FocusDispatcher implements View.OnFocusChangeListener {
  public final LauncherFragment fragment;

  public final int selector;

  public FocusDispatcher(LauncherFragment fragment, int selector) {
    this.selector = selector;
    this.fragment = fragment;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    switch(selector) {
      case 0:
      LauncherFragment.onControllerDetectionFocusChanged(fragment, view, hasFocus);
      return;
      case 1:
      LauncherFragment.onAutoplayTrailersFocusChanged(fragment, view, hasFocus);
      return;
      case 2:
      LauncherFragment.onXboxFocusChanged(fragment, view, hasFocus);
      return;
      case 3:
      LauncherFragment.onInterfaceHapticsFocusChanged(fragment, view, hasFocus);
      return;
      // Selectors 0 to 3 each have their own handler. The value 4, and every other value including
      // negatives, goes to the show-articles handler.
      default:
      LauncherFragment.onShowArticlesFocusChanged(fragment, view, hasFocus);
      return;
    }
  }
}
