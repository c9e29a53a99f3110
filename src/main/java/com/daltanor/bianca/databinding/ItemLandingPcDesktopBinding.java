/*
 * Binds the item_landing_pc_desktop layout: a FrameLayout root holding two image views, one for a
 * solid color and one for a wallpaper, plus a mask. bind resolves the solid-color image, then the
 * wallpaper, then the mask, and throws naming the first that is absent. The cast root fills both
 * the private rootView behind getRoot and the public root field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class ItemLandingPcDesktopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView2 ivDesktopSolidColor;

  @NonNull
  public final ImageView2 ivDesktopWallpaper;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  private ItemLandingPcDesktopBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView2 ivDesktopSolidColor, @NonNull ImageView2 ivDesktopWallpaper,
      @NonNull View mask, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.ivDesktopSolidColor = ivDesktopSolidColor;
    this.ivDesktopWallpaper = ivDesktopWallpaper;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingPcDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingPcDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_pc_desktop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingPcDesktopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource ID.
    int id;
    // With three lookups, the failure reported follows this order. A layout with only the mask
    // present reports iv_desktop_solid_color, and the wallpaper is never searched.
    missingId: {
      id = R.id.iv_desktop_solid_color;
      ImageView2 ivDesktopSolidColor = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (ivDesktopSolidColor == null) {
        break missingId;
      }

      id = R.id.iv_desktop_wallpaper;
      ImageView2 ivDesktopWallpaper = (ImageView2) ViewBindings.findChildViewById(rootView, id);
      if (ivDesktopWallpaper == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The root is the cast argument, not a found child, so it is not part of the missing-ID
      // chain; a non-FrameLayout root throws ClassCastException.
      FrameLayout root = (FrameLayout) rootView;

      return new ItemLandingPcDesktopBinding((FrameLayout) rootView, ivDesktopSolidColor,
          ivDesktopWallpaper, mask, root);
    }
    // Every path out of the block is a return or a break, so id here is always the last ID
    // assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
