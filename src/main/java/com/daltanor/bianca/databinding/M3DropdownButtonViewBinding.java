/*
 * Wraps the dropdown button layout by looking up its card, icon and title views once, so callers
 * get typed fields instead of repeated ID lookups. `inflate` adds the layout's views into a
 * required parent and then binds against that parent. `bind` works on any view that already holds
 * them.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class M3DropdownButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView ddbvClickableLayout;

  @NonNull
  public final ImageView ddbvIvIcon;

  @NonNull
  public final TextView ddbvTvTitle;

  private M3DropdownButtonViewBinding(@NonNull View rootView,
      @NonNull MaterialCardView ddbvClickableLayout, @NonNull ImageView ddbvIvIcon,
      @NonNull TextView ddbvTvTitle) {
    this.rootView = rootView;
    this.ddbvClickableLayout = ddbvClickableLayout;
    this.ddbvIvIcon = ddbvIvIcon;
    this.ddbvTvTitle = ddbvTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3DropdownButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached straight into parent, and bind then searches parent, so getRoot
    // returns the caller's parent rather than a new view.
    inflater.inflate(R.layout.m3_dropdown_button_view, parent);
    return bind(parent);
  }

  @NonNull
  public static M3DropdownButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and the block is left at the first null. At that point
    // id still names the missing view for the error message.
    missingId: {
      id = R.id.ddbv_clickable_layout;
      MaterialCardView ddbvClickableLayout = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (ddbvClickableLayout == null) {
        break missingId;
      }

      id = R.id.ddbv_iv_icon;
      ImageView ddbvIvIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ddbvIvIcon == null) {
        break missingId;
      }

      id = R.id.ddbv_tv_title;
      TextView ddbvTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ddbvTvTitle == null) {
        break missingId;
      }

      return new M3DropdownButtonViewBinding(rootView, ddbvClickableLayout, ddbvIvIcon, ddbvTvTitle);
    }
    // This is reached only through a break. The resource name turns the numeric id into readable
    // text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
