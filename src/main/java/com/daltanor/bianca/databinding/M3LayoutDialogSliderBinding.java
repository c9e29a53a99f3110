/*
 * Binds a layout whose root is a single Slider, with no child views to find. bind checks for null
 * and casts, and getRoot hands the slider back to whoever hosts it in a dialog.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.daltanor.bianca.R;

public final class M3LayoutDialogSliderBinding implements ViewBinding {
  @NonNull
  private final Slider rootView;

  private M3LayoutDialogSliderBinding(@NonNull Slider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Slider getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutDialogSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutDialogSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching with a null parent
    // would throw at addView.
    View root = inflater.inflate(R.layout.m3_layout_dialog_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutDialogSliderBinding bind(@NonNull View rootView) {
    // Gives a null root a named failure instead of letting the cast pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException.
    return new M3LayoutDialogSliderBinding((Slider) rootView);
  }
}
