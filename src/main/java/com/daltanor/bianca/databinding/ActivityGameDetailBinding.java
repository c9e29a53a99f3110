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

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;
import com.daltanor.bianca.ui.detail.ui.gallery.GameGallery;
import com.daltanor.bianca.ui.detail.ui.indicator.NumberIndicator;


public final class ActivityGameDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as a nested binding rather than a raw view, so callers reach the bar through the binding
   * type created for it in bind.
   */
  public final LayoutDetailHintButtonBarBinding bottomBar;

  public final ImageView btnGooglePlay;

  public final GameGallery gallery;

  public final ImageView2 imageGameCover;

  public final NumberIndicator indicator;

  public final AppCompatImageView ivBack;

  public final NestedScrollView scrollView;

  public final NestedScrollView scrollViewGameDetailTitle;

  public final TextView textGameDescription;

  public final TextView textGameDeveloper;

  public final TextView textGameGenre;

  public final TextView textGameName;

  public final TextView textGamePrice;

  public final LinearLayout videoContainer;

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  public static ActivityGameDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGameDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent,
    // and bind is always given that root. Attaching is done separately below. If attachToParent is
    // true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityGameDetailBinding(ConstraintLayout rootView,
      LayoutDetailHintButtonBarBinding bottomBar, ImageView btnGooglePlay, GameGallery gallery,
      ImageView2 imageGameCover, NumberIndicator indicator, AppCompatImageView ivBack,
      NestedScrollView scrollView, NestedScrollView scrollViewGameDetailTitle,
      TextView textGameDescription, TextView textGameDeveloper, TextView textGameGenre,
      TextView textGameName, TextView textGamePrice, LinearLayout videoContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnGooglePlay = btnGooglePlay;
    this.gallery = gallery;
    this.imageGameCover = imageGameCover;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.scrollView = scrollView;
    this.scrollViewGameDetailTitle = scrollViewGameDetailTitle;
    this.textGameDescription = textGameDescription;
    this.textGameDeveloper = textGameDeveloper;
    this.textGameGenre = textGameGenre;
    this.textGameName = textGameName;
    this.textGamePrice = textGamePrice;
    this.videoContainer = videoContainer;
  }

  /**
   * Each step stores the ID in id before the lookup and breaks out of the labelled block on null,
   * so when control reaches the throw, id holds the first missing view. For example, if gallery is
   * absent, the lookups stop there and the message names R.id.gallery. A view that exists but has
   * the wrong class fails instead with a ClassCastException from the cast.
   */
  public static ActivityGameDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // The bottom bar is wrapped as soon as it is found, before the later lookups, so its nested
      // bind runs even if a later view turns out to be missing.
      LayoutDetailHintButtonBarBinding binding_bottomBar = LayoutDetailHintButtonBarBinding.bind(bottomBar);

      id = R.id.btn_google_play;
      ImageView btnGooglePlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnGooglePlay == null) {
        break missingId;
      }

      id = R.id.gallery;
      GameGallery gallery = (GameGallery) ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.image_game_cover;
      ImageView2 imageGameCover = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (imageGameCover == null) {
        break missingId;
      }

      id = R.id.indicator;
      NumberIndicator indicator = (NumberIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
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

      id = R.id.videoContainer;
      LinearLayout videoContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A layout whose root is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityGameDetailBinding((ConstraintLayout) rootView, binding_bottomBar,
          btnGooglePlay, gallery, imageGameCover, indicator, ivBack, scrollView,
          scrollViewGameDetailTitle, textGameDescription, textGameDeveloper, textGameGenre,
          textGameName, textGamePrice, videoContainer);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, so the message reads
    // like "Missing required view with ID: <package>:id/gallery".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
