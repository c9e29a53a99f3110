/*
 * Binds the "more games" PC item, a ConstraintLayout with a blur background, a focus indicator, a
 * favorite icon, an included image error layout, a preview image and a title, to public final
 * fields. inflate loads the layout resource and hands the root to bind. bind resolves each child
 * in order, delegates the included layout to its own binding class, and builds the holder only
 * when every lookup succeeds. Otherwise it throws naming the first missing ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class ItemPcMoreGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClipRealtimeBlurView blurBgView;

  @NonNull
  public final ImageView focusIndicator;

  @NonNull
  public final AppCompatImageView ivFavorite;

  /**
   * A nested binding for the included error layout rather than a plain view; its inner views are
   * reached through this object's own fields.
   */
  @NonNull
  public final LayoutImageErrorTextBinding layoutImageError;

  @NonNull
  public final ImageView2 preview;

  /**
   * Holds the same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private ItemPcMoreGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClipRealtimeBlurView blurBgView, @NonNull ImageView focusIndicator,
      @NonNull AppCompatImageView ivFavorite,
      @NonNull LayoutImageErrorTextBinding layoutImageError, @NonNull ImageView2 preview,
      @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.blurBgView = blurBgView;
    this.focusIndicator = focusIndicator;
    this.ivFavorite = ivFavorite;
    this.layoutImageError = layoutImageError;
    this.preview = preview;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPcMoreGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPcMoreGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params; a true attachToParent needs a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_pc_more_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPcMoreGameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one that is missing.
    int id;
    missingId: {
      id = R.id.blur_bg_view;
      ClipRealtimeBlurView blurBgView = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurBgView == null) {
        break missingId;
      }

      id = R.id.focusIndicator;
      ImageView focusIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      AppCompatImageView ivFavorite = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.layout_image_error;
      // Found as a plain View with no cast, because only its presence is checked here; its type
      // and children are left to the nested binding.
      View layoutImageError = ViewBindings.findChildViewById(rootView, id);
      if (layoutImageError == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the found view; the
      // inner views are resolved by that class, not by the missingId path here.
      LayoutImageErrorTextBinding binding_layoutImageError = LayoutImageErrorTextBinding.bind(layoutImageError);

      id = R.id.preview;
      ImageView2 preview = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // No lookup is needed here: the root is rootView itself, and the child search would not
      // match it anyway.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView fills both the private rootView field and the public root field, so getRoot() and
      // root return the same object.
      return new ItemPcMoreGameBinding((ConstraintLayout) rootView, blurBgView, focusIndicator,
          ivFavorite, binding_layoutImageError, preview, root, title);
    }
    // Only a null lookup leads here; for example, if preview is missing, id is preview's ID, even
    // though the nested binding above has already been built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
