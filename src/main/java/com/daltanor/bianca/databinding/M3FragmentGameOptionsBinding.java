/*
 * Wraps the inflated game-options screen, whose root is a ConstraintLayout, and exposes typed
 * references to its image containers, its background and launcher-game images, the dim overlay,
 * the guideline, the option list and the scroll view. It also holds nested bindings for three
 * setting-action rows and the toolbar. The inflate overloads and direct callers all reach bind.
 * bind resolves every child in a fixed order, stops at the first one that is absent and reports
 * that ID by name. An instance is built only after each lookup has returned a non-null view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Binding class for Game Options Fragment.
 *
 * <p>Provides direct access to UI elements without requiring findViewById().
 */
public final class M3FragmentGameOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGameImageContainer;

  @NonNull
  public final View dimOverlay;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLandingPageLauncherGame;

  @NonNull
  public final ImageView ivManageGamesLauncherGame;

  @NonNull
  public final FrameLayout landingPageLauncherGameIconContainer;

  @NonNull
  public final ConstraintLayout layoutLeftGameOptions;

  @NonNull
  public final LinearLayout llGameOptions;

  @NonNull
  public final FrameLayout manageGameTileContainer;

  /**
   * The three row fields share the item-settings-action binding type; each wraps a separate
   * included view found under its own ID.
   */
  @NonNull
  public final M3ItemSettingsActionBinding row0ItemSettingAction;

  @NonNull
  public final M3ItemSettingsActionBinding row1ItemSettingAction;

  @NonNull
  public final M3ItemSettingsActionBinding row2ItemSettingAction;

  /**
   * Found as a child by ID, so it is a different view from the ConstraintLayout root.
   */
  @NonNull
  public final ScrollView scrollViewGameOptions;

  @NonNull
  public final M3MaterialToolbarBinding toolbar;

  /**
   * Private: the only caller is bind, after every lookup has succeeded.
   */
  private M3FragmentGameOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGameImageContainer, @NonNull View dimOverlay,
      @NonNull Guideline guideline, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLandingPageLauncherGame, @NonNull ImageView ivManageGamesLauncherGame,
      @NonNull FrameLayout landingPageLauncherGameIconContainer,
      @NonNull ConstraintLayout layoutLeftGameOptions, @NonNull LinearLayout llGameOptions,
      @NonNull FrameLayout manageGameTileContainer,
      @NonNull M3ItemSettingsActionBinding row0ItemSettingAction,
      @NonNull M3ItemSettingsActionBinding row1ItemSettingAction,
      @NonNull M3ItemSettingsActionBinding row2ItemSettingAction,
      @NonNull ScrollView scrollViewGameOptions, @NonNull M3MaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.clGameImageContainer = clGameImageContainer;
    this.dimOverlay = dimOverlay;
    this.guideline = guideline;
    this.ivBackground = ivBackground;
    this.ivLandingPageLauncherGame = ivLandingPageLauncherGame;
    this.ivManageGamesLauncherGame = ivManageGamesLauncherGame;
    this.landingPageLauncherGameIconContainer = landingPageLauncherGameIconContainer;
    this.layoutLeftGameOptions = layoutLeftGameOptions;
    this.llGameOptions = llGameOptions;
    this.manageGameTileContainer = manageGameTileContainer;
    this.row0ItemSettingAction = row0ItemSettingAction;
    this.row1ItemSettingAction = row1ItemSettingAction;
    this.row2ItemSettingAction = row2ItemSettingAction;
    this.scrollViewGameOptions = scrollViewGameOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentGameOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view gets no parent layout parameters and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentGameOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is given to the inflater only so it can produce matching layout
    // parameters; attachToRoot stays false and the addView below does the attaching, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_game_options, parent, false);
    if (attachToParent) {
      // Attached only after inflation, so when attachToParent is true the returned binding's root
      // already sits in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentGameOptionsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; each step below sets it first, so a break leaves the
    // failing ID behind for the message after the labelled block.
    int id;
    missingId: {
      id = R.id.cl_game_image_container;
      // Each cast assumes the layout declares that widget type for the ID; a different type would
      // surface as a ClassCastException, not as a missing-ID error.
      ConstraintLayout clGameImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGameImageContainer == null) {
        break missingId;
      }

      id = R.id.dim_overlay;
      // dim_overlay is kept as a plain View, so any view type with this ID is accepted.
      View dimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dimOverlay == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_landing_page_launcher_game;
      ImageView ivLandingPageLauncherGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLandingPageLauncherGame == null) {
        break missingId;
      }

      id = R.id.iv_manage_games_launcher_game;
      ImageView ivManageGamesLauncherGame = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivManageGamesLauncherGame == null) {
        break missingId;
      }

      id = R.id.landing_page_launcher_game_icon_container;
      FrameLayout landingPageLauncherGameIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (landingPageLauncherGameIconContainer == null) {
        break missingId;
      }

      id = R.id.layout_left_game_options;
      ConstraintLayout layoutLeftGameOptions = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLeftGameOptions == null) {
        break missingId;
      }

      id = R.id.ll_game_options;
      LinearLayout llGameOptions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGameOptions == null) {
        break missingId;
      }

      id = R.id.manage_game_tile_container;
      FrameLayout manageGameTileContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (manageGameTileContainer == null) {
        break missingId;
      }

      id = R.id.row_0_item_setting_action;
      View row0ItemSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (row0ItemSettingAction == null) {
        break missingId;
      }
      // Row 0 is an included layout: once found, its root is handed to the item binding, and the
      // same pattern repeats for rows 1 and 2.
      M3ItemSettingsActionBinding binding_row0ItemSettingAction = M3ItemSettingsActionBinding.bind(row0ItemSettingAction);

      id = R.id.row_1_item_setting_action;
      View row1ItemSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (row1ItemSettingAction == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_row1ItemSettingAction = M3ItemSettingsActionBinding.bind(row1ItemSettingAction);

      id = R.id.row_2_item_setting_action;
      View row2ItemSettingAction = ViewBindings.findChildViewById(rootView, id);
      if (row2ItemSettingAction == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_row2ItemSettingAction = M3ItemSettingsActionBinding.bind(row2ItemSettingAction);

      id = R.id.scroll_view_game_options;
      ScrollView scrollViewGameOptions = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewGameOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is also an included layout and is bound through its own binding class rather
      // than stored as a View.
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout only here, after all fifteen child lookups; a root of
      // another type fails with a ClassCastException.
      return new M3FragmentGameOptionsBinding((ConstraintLayout) rootView, clGameImageContainer,
          dimOverlay, guideline, ivBackground, ivLandingPageLauncherGame,
          ivManageGamesLauncherGame, landingPageLauncherGameIconContainer, layoutLeftGameOptions,
          llGameOptions, manageGameTileContainer, binding_row0ItemSettingAction,
          binding_row1ItemSettingAction, binding_row2ItemSettingAction, scrollViewGameOptions,
          binding_toolbar);
    }
    // Only reachable through a break. The order of the checks decides which ID is reported: if
    // both iv_background and toolbar were missing, iv_background is checked first and is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
