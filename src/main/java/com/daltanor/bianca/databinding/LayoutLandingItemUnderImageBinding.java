/*
 * Binds the single blur view of this layout, using the given parent itself as the root because the
 * layout's views are inflated directly into it. inflate needs a parent, and bind fails with the
 * missing id's resource name when the blur view is absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;


public final class LayoutLandingItemUnderImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ClipRealtimeBlurView blurBgView;

  private LayoutLandingItemUnderImageBinding(@NonNull View rootView,
      @NonNull ClipRealtimeBlurView blurBgView) {
    this.rootView = rootView;
    this.blurBgView = blurBgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandingItemUnderImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked explicitly because the inflate call below attaches into it and bind
    // then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the views and returns the parent, so its result is
    // not kept and bind(parent) is used instead.
    inflater.inflate(R.layout.layout_landing_item_under_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLandingItemUnderImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blur_bg_view;
      ClipRealtimeBlurView blurBgView = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurBgView == null) {
        break missingId;
      }

      return new LayoutLandingItemUnderImageBinding(rootView, blurBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
