package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;
import com.daltanor.bianca.ui.detail.GameGalleryRecyclerView;


public final class ActivityGameDetailNewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LayoutDetailHintButtonBarBinding bottomBar;

  public final ImageView btnGooglePlay;

  public final ImageView2 imageGameCover;

  public final AppCompatImageView ivBack;

  public final LinearProgressIndicator progressBar;

  /**
   * Typed as a plain View and fetched without a cast, so the layout may use any widget class for
   * this ID.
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

  public final TextView tvProgressText;

  public final LinearLayout videoContainer;

  /**
   * Inflates with no parent, so the root receives no container layout params and is left
   * unattached.
   */
  public static ActivityGameDetailNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGameDetailNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root that bind expects.
    // Attaching is done by hand below when asked. If attachToParent is true and parent is null,
    // addView throws.
    View root = inflater.inflate(R.layout.activity_game_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityGameDetailNewBinding(ConstraintLayout rootView,
      LayoutDetailHintButtonBarBinding bottomBar, ImageView btnGooglePlay,
      ImageView2 imageGameCover, AppCompatImageView ivBack, LinearProgressIndicator progressBar,
      View progressBarBackground, GameGalleryRecyclerView rvGallery, NestedScrollView scrollView,
      NestedScrollView scrollViewGameDetailTitle, TextView textGameDescription,
      TextView textGameDeveloper, TextView textGameGenre, TextView textGameName,
      TextView textGamePrice, TextView tvProgressText, LinearLayout videoContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnGooglePlay = btnGooglePlay;
    this.imageGameCover = imageGameCover;
    this.ivBack = ivBack;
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
    this.tvProgressText = tvProgressText;
    this.videoContainer = videoContainer;
  }

  /**
   * id is overwritten just before each lookup, and a null result breaks out of the labelled block.
   * The throw below therefore reports exactly the first view that was not found. For example, if
   * rv_gallery is missing, scrollView and the later views are never searched and the message names
   * rv_gallery. Cast lookups fail with ClassCastException when a view exists under the ID but has
   * another class.
   */
  public static ActivityGameDetailNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the bottom bar is found, so it runs before any later view
      // is known to be present.
      LayoutDetailHintButtonBarBinding binding_bottomBar = LayoutDetailHintButtonBarBinding.bind(bottomBar);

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

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_background;
      // With no cast, this lookup can only fail by returning null.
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

      // The cast of rootView to ConstraintLayout is the last check. Any other root type throws
      // ClassCastException after all sixteen lookups have passed.
      return new ActivityGameDetailNewBinding((ConstraintLayout) rootView, binding_bottomBar,
          btnGooglePlay, imageGameCover, ivBack, progressBar, progressBarBackground, rvGallery,
          scrollView, scrollViewGameDetailTitle, textGameDescription, textGameDeveloper,
          textGameGenre, textGameName, textGamePrice, tvProgressText, videoContainer);
    }
    // The numeric ID is turned into its package:type/entry name, so the message names, for
    // instance, <package>:id/tv_progress_text rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
