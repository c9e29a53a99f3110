/*
 * Binds a menu item layout rooted in a CheckableConstraintLayout and exposes five required
 * children: two icons, a start layout and two text views. The inflate overloads build the tree and
 * hand it to bind. bind looks each child up in a fixed order and stops at the first one missing.
 * Only when all five are found does it build the binding, so every public field of a returned
 * binding is non-null.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.CheckableConstraintLayout;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class M3NavigationView3MenuItemBinding implements ViewBinding {
  @NonNull
  private final CheckableConstraintLayout rootView;

  @NonNull
  public final ImageView2 ivMenuItemIconLargeNoTint;

  @NonNull
  public final ImageView2 ivMenuItemIconSmallTint;

  @NonNull
  public final ConstraintLayout menuItemStartLayout;

  @NonNull
  public final TextView tvMenuItemSubtitle;

  @NonNull
  public final TextView tvMenuItemTitle;

  private M3NavigationView3MenuItemBinding(@NonNull CheckableConstraintLayout rootView,
      @NonNull ImageView2 ivMenuItemIconLargeNoTint,
      @NonNull ImageView2 ivMenuItemIconSmallTint,
      @NonNull ConstraintLayout menuItemStartLayout, @NonNull TextView tvMenuItemSubtitle,
      @NonNull TextView tvMenuItemTitle) {
    this.rootView = rootView;
    this.ivMenuItemIconLargeNoTint = ivMenuItemIconLargeNoTint;
    this.ivMenuItemIconSmallTint = ivMenuItemIconSmallTint;
    this.menuItemStartLayout = menuItemStartLayout;
    this.tvMenuItemSubtitle = tvMenuItemSubtitle;
    this.tvMenuItemTitle = tvMenuItemTitle;
  }

  @Override
  @NonNull
  public CheckableConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3NavigationView3MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3NavigationView3MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only provides layout parameters; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.m3_navigation_view3_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3NavigationView3MenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order large icon, small icon, start layout, subtitle, title. If, for
    // example, both subtitle and title are missing, id still holds the subtitle's id when the
    // block breaks, so the exception names tv_menu_item_subtitle.
    missingId: {
      id = R.id.iv_menu_item_icon_large_no_tint;
      // The ImageView2 cast throws ClassCastException if a view with this id exists but is of
      // another type.
      ImageView2 ivMenuItemIconLargeNoTint = (ImageView2) ViewBindings.findChildViewById(rootView, R.id.iv_menu_item_icon_large_no_tint);
      if (ivMenuItemIconLargeNoTint == null) {
        break missingId;
      }

      id = R.id.iv_menu_item_icon_small_tint;
      ImageView2 ivMenuItemIconSmallTint = (ImageView2) ViewBindings.findChildViewById(rootView, R.id.iv_menu_item_icon_small_tint);
      if (ivMenuItemIconSmallTint == null) {
        break missingId;
      }

      id = R.id.menu_item_start_layout;
      ConstraintLayout menuItemStartLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.menu_item_start_layout);
      if (menuItemStartLayout == null) {
        break missingId;
      }

      id = R.id.tv_menu_item_subtitle;
      TextView tvMenuItemSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_menu_item_subtitle);
      if (tvMenuItemSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_item_title;
      TextView tvMenuItemTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_menu_item_title);
      if (tvMenuItemTitle == null) {
        break missingId;
      }

      // The root is cast to CheckableConstraintLayout only after all five children are found, so a
      // wrong root type shows up as a ClassCastException even when every id is present.
      return new M3NavigationView3MenuItemBinding((CheckableConstraintLayout) rootView, ivMenuItemIconLargeNoTint,
          ivMenuItemIconSmallTint, menuItemStartLayout, tvMenuItemSubtitle,
          tvMenuItemTitle);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
