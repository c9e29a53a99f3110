/*
 * Binds the PC app list item, a ConstraintLayout holding a focus indicator, an inner layout, box
 * art, a mask and a title, to typed fields. Either inflate overload loads the layout resource and
 * finishes through bind, which can also take a view that is already inflated. bind resolves all
 * five children in a fixed order and constructs the holder only if each is found. Otherwise it
 * throws naming the first absent ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemPcAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView focusIndicator;

  /**
   * A second ConstraintLayout, separate from rootView; bind only searches descendants of the root,
   * so this view must sit below it for the lookup to succeed.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView ivBoxArt;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView tvBoxTitle;

  private ItemPcAppBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView focusIndicator,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView ivBoxArt, @NonNull ImageView mask,
      @NonNull TextView tvBoxTitle) {
    this.rootView = rootView;
    this.focusIndicator = focusIndicator;
    this.itemLayout = itemLayout;
    this.ivBoxArt = ivBoxArt;
    this.mask = mask;
    this.tvBoxTitle = tvBoxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPcAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPcAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here; the parent, when present, only provides layout params,
    // and attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_pc_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPcAppBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one that is missing.
    int id;
    missingId: {
      id = R.id.focusIndicator;
      ImageView focusIndicator = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (focusIndicator == null) {
        break missingId;
      }

      id = R.id.item_layout;
      // Finding a view with this ID that is not a ConstraintLayout makes the cast throw
      // ClassCastException, not the missing-view error.
      ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.iv_box_art;
      ImageView ivBoxArt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBoxArt == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tv_box_title;
      TextView tvBoxTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBoxTitle == null) {
        break missingId;
      }

      // rootView is cast again here, so the layout root must itself be a ConstraintLayout.
      return new ItemPcAppBinding((ConstraintLayout) rootView, focusIndicator, itemLayout, ivBoxArt,
          mask, tvBoxTitle);
    }
    // For example, with focusIndicator and item_layout found but iv_box_art missing, id is still
    // iv_box_art's ID and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
