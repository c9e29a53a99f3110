/*
 * Binds one popup menu row rooted in a ConstraintLayout and exposes a leading icon, a title and a
 * trailing icon. The inflate overloads create the row and pass it to bind. bind checks the three
 * children in that order and stops at the first one missing. A binding is returned only when all
 * three are present, so none of its fields is null.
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


public final class M3PopupWindowMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemLeadingIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final ImageView itemTrailingIcon;

  private M3PopupWindowMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemLeadingIcon, @NonNull TextView itemTitle,
      @NonNull ImageView itemTrailingIcon) {
    this.rootView = rootView;
    this.itemLeadingIcon = itemLeadingIcon;
    this.itemTitle = itemTitle;
    this.itemTrailingIcon = itemTrailingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3PopupWindowMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3PopupWindowMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added with addView after
    // detached inflation.
    View root = inflater.inflate(R.layout.m3_popup_window_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3PopupWindowMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: if both the leading and the trailing icon are missing, id
      // still holds itemLeadingIcon when the block breaks, so that is the id named.
      id = R.id.itemLeadingIcon;
      ImageView itemLeadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.itemLeadingIcon);
      if (itemLeadingIcon == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      // The TextView cast throws ClassCastException if itemTitle exists but is not a TextView or a
      // subclass of it.
      TextView itemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.itemTitle);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemTrailingIcon;
      ImageView itemTrailingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.itemTrailingIcon);
      if (itemTrailingIcon == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a wrong root type surfaces
      // only once every child has been found.
      return new M3PopupWindowMenuItemBinding((ConstraintLayout) rootView, itemLeadingIcon,
          itemTitle, itemTrailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
