/*
 * Gives typed access to the views of layout m3_activity_game_detail. inflate builds the tree and
 * calls bind, which looks up seventeen required IDs in a fixed order. bind wraps the bottomBar and
 * toolbar views in their own nested bindings and passes the rest, cast to their concrete classes,
 * to the private constructor. The result holds the ConstraintLayout root plus one public final
 * field per view. A missing ID stops bind with a NullPointerException naming the first absent
 * resource.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;
import com.daltanor.bianca.ui.detail.GameGalleryRecyclerView;


public final class M3ActivityGameDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a view: bind wraps the bottomBar view with
   * M3LayoutLandingButtonBarBinding.bind before storing it.
   */
  public final M3LayoutLandingButtonBarBinding bottomBar;

  public final ImageView btnGooglePlay;

  public final ImageView2 imageGameCover;

  public final LinearProgressIndicator progressBar;

  /**
   * Kept as a plain View because bind applies no cast to it, so any view class under
   * progress_bar_background is accepted.
   */
  public final View progressBarBackground;

  public final GameGalleryRecyclerView rvGallery;

  public final NestedScrollView scrollView;

  public final NestedScrollView scrollViewGameDetailTitle;

  public final TextView textGameDescription;

  public final TextView textGameDeveloper;

  public final TextView textGameGenre;

  public final TextView textGameName;

  public final TextView textGamePrice;

  public final M3MaterialToolbarBinding toolbar;

  public final FrameLayout toolbarContainer;

  public final TextView tvProgressText;

  public final LinearLayout videoContainer;

  public static M3ActivityGameDetailBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without parent-derived layout
    // parameters, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  public static M3ActivityGameDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from that parent without adding the root to it. The addView below does the attaching, and it
    // throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.m3_activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, so callers attach or show the whole tree
    // through this one reference.
    return rootView;
  }

  /**
   * Private, so instances come only from bind after every required view has been found; no
   * argument is null at this point.
   */
  private M3ActivityGameDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3LayoutLandingButtonBarBinding bottomBar, @NonNull ImageView btnGooglePlay,
      @NonNull ImageView2 imageGameCover, @NonNull LinearProgressIndicator progressBar,
      @NonNull View progressBarBackground, @NonNull GameGalleryRecyclerView rvGallery,
      @NonNull NestedScrollView scrollView, @NonNull NestedScrollView scrollViewGameDetailTitle,
      @NonNull TextView textGameDescription, @NonNull TextView textGameDeveloper,
      @NonNull TextView textGameGenre, @NonNull TextView textGameName,
      @NonNull TextView textGamePrice, @NonNull M3MaterialToolbarBinding toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull TextView tvProgressText,
      @NonNull LinearLayout videoContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnGooglePlay = btnGooglePlay;
    this.imageGameCover = imageGameCover;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
    this.rvGallery = rvGallery;
    this.scrollView = scrollView;
    this.scrollViewGameDetailTitle = scrollViewGameDetailTitle;
    this.textGameDescription = textGameDescription;
    this.textGameDeveloper = textGameDeveloper;
    this.textGameGenre = textGameGenre;
    this.textGameName = textGameName;
    this.textGamePrice = textGamePrice;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.tvProgressText = tvProgressText;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static M3ActivityGameDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block and its ID is reported.
    int id;
    // id is declared outside the labelled block so that, after a break, the value of the failed
    // lookup is still there for the error message.
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as bottomBar is found, before the later IDs are checked. An
      // exception thrown inside it therefore appears ahead of any missing-ID report for those
      // later views.
      M3LayoutLandingButtonBarBinding binding_bottomBar = M3LayoutLandingButtonBarBinding.bind(bottomBar);

      id = R.id.btn_google_play;
      ImageView btnGooglePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePlay == null) {
        break missingId;
      }

      id = R.id.image_game_cover;
      ImageView2 imageGameCover = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (imageGameCover == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // A cast like this one throws ClassCastException, not the missing-ID NullPointerException,
      // when the ID exists but belongs to a view of another class.
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_background;
      View progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      GameGalleryRecyclerView rvGallery = (GameGalleryRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollView_game_detail_title;
      NestedScrollView scrollViewGameDetailTitle = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewGameDetailTitle == null) {
        break missingId;
      }

      id = R.id.text_game_description;
      TextView textGameDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameDescription == null) {
        break missingId;
      }

      id = R.id.text_game_developer;
      TextView textGameDeveloper = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameDeveloper == null) {
        break missingId;
      }

      id = R.id.text_game_genre;
      TextView textGameGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameGenre == null) {
        break missingId;
      }

      id = R.id.text_game_name;
      TextView textGameName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGameName == null) {
        break missingId;
      }

      id = R.id.text_game_price;
      TextView textGamePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textGamePrice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress_text;
      TextView tvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      LinearLayout videoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView itself is cast here, so a root that is not a ConstraintLayout fails only now,
      // after every lookup has succeeded.
      return new M3ActivityGameDetailBinding((ConstraintLayout) rootView, binding_bottomBar,
          btnGooglePlay, imageGameCover, progressBar, progressBarBackground, rvGallery, scrollView,
          scrollViewGameDetailTitle, textGameDescription, textGameDeveloper, textGameGenre,
          textGameName, textGamePrice, binding_toolbar, toolbarContainer, tvProgressText, videoContainer);
    }
    // Only the first missing ID in lookup order is named. If both text_game_price and
    // videoContainer are absent, the message ends in :id/text_game_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
