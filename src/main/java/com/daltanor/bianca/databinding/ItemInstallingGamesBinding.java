/*
 * Holds typed references to the views of the item_installing_games layout: a game image, a mask, a
 * linear progress bar with its background view, and a progress text. Both inflate methods end in
 * bind, which looks up each child by ID in a fixed order and builds the holder only when every one
 * is found. The top FrameLayout is kept twice, as the private rootView returned by getRoot and as
 * the public root field, and both refer to the same object. Callers use the public fields directly
 * after construction; none of them change afterwards.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class ItemInstallingGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView2 ivGameImage;

  @NonNull
  public final View mask;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final View progressBarBackground;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView tvProgressText;

  private ItemInstallingGamesBinding(@NonNull FrameLayout rootView, @NonNull ImageView2 ivGameImage,
      @NonNull View mask, @NonNull LinearProgressIndicator progressBar,
      @NonNull View progressBarBackground, @NonNull FrameLayout root,
      @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.ivGameImage = ivGameImage;
    this.mask = mask;
    this.progressBar = progressBar;
    this.progressBarBackground = progressBarBackground;
    this.root = root;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallingGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params have nothing to be resolved against, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallingGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is fixed at false, so parent only supplies layout params;
    // attaching happens below instead. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_installing_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallingGamesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // Lookups run image, mask, progress bar, background, then text. If both mask and text were
    // absent, only mask would be reported, because its break comes first.
    missingId: {
      id = R.id.iv_game_image;
      ImageView2 ivGameImage = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (ivGameImage == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_background;
      View progressBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBackground == null) {
        break missingId;
      }

      // The root field is rootView cast, not a looked-up child, so it needs no null check. A top
      // view that is not a FrameLayout makes this cast throw ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tv_progress_text;
      TextView tvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      return new ItemInstallingGamesBinding((FrameLayout) rootView, ivGameImage, mask,
          progressBar, progressBarBackground, root, tvProgressText);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
