package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.daltanor.bianca.R;


public final class ActivityGameScreenshotsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout backButton;

  public final ConstraintLayout leftButton;

  public final ConstraintLayout rightButton;

  public final ViewPager2 screenshots;

  public final ConstraintLayout screenshotsContent;

  public final ConstraintLayout toolbarBackground;

  public static ActivityGameScreenshotsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGameScreenshotsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout root. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_game_screenshots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityGameScreenshotsBinding(ConstraintLayout rootView, ConstraintLayout backButton,
      ConstraintLayout leftButton, ConstraintLayout rightButton, ViewPager2 screenshots,
      ConstraintLayout screenshotsContent, ConstraintLayout toolbarBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.screenshots = screenshots;
    this.screenshotsContent = screenshotsContent;
    this.toolbarBackground = toolbarBackground;
  }

  /**
   * id is set before every lookup, so the throw names the first absent view. For example, if
   * leftButton is missing, rightButton and the later views are never searched and the message
   * names leftButton's resource.
   */
  public static ActivityGameScreenshotsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ConstraintLayout backButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ConstraintLayout leftButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ConstraintLayout rightButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.screenshots;
      ViewPager2 screenshots = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (screenshots == null) {
        break missingId;
      }

      // The root view itself is the screenshots content layout
      ConstraintLayout screenshotsContent = (ConstraintLayout) rootView;

      // If the root is not a ConstraintLayout, the screenshotsContent cast above throws
      // ClassCastException before this lookup runs.
      id = R.id.toolbar_background;
      ConstraintLayout toolbarBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      return new ActivityGameScreenshotsBinding((ConstraintLayout) rootView, backButton,
          leftButton, rightButton, screenshots, screenshotsContent, toolbarBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
