/*
 * Binds a layout whose root view is itself a RangeSlider, so there are no child lookups. inflate
 * creates the slider and bind casts it, and getRoot returns the slider directly for dialog code to
 * read or configure.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.RangeSlider;
import com.daltanor.bianca.R;

public final class M3LayoutDialogRangeSliderBinding implements ViewBinding {
  @NonNull
  private final RangeSlider rootView;

  private M3LayoutDialogRangeSliderBinding(@NonNull RangeSlider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RangeSlider getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutDialogRangeSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutDialogRangeSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the slider is added to it below only when asked,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_layout_dialog_range_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutDialogRangeSliderBinding bind(@NonNull View rootView) {
    // A null root fails with the message "rootView" instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-RangeSlider root throws ClassCastException here.
    return new M3LayoutDialogRangeSliderBinding((RangeSlider) rootView);
  }
}
