/*
 * Binds the slider row layout: a Slider with value, title and subtitle text, a pill-shaped
 * container and an end icon inside a frame. inflate creates the view tree, optionally attaches it
 * to a parent, then calls bind. bind resolves the seven children by id and throws on the first
 * that is missing. After construction, the binding only holds these references, and getRoot
 * returns the ConstraintLayout that contains them.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.daltanor.bianca.R;

public final class M3ItemSettingsSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Frame around ivActionEndIcon; both are bound separately, so the frame and the image can be
   * changed on their own.
   */
  @NonNull
  public final FrameLayout flActionEndIcon;

  @NonNull
  public final ImageView ivActionEndIcon;

  @NonNull
  public final ConstraintLayout pillBackground;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvSliderValue;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private M3ItemSettingsSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flActionEndIcon, @NonNull ImageView ivActionEndIcon,
      @NonNull ConstraintLayout pillBackground, @NonNull Slider slider,
      @NonNull TextView tvSliderValue, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flActionEndIcon = flActionEndIcon;
    this.ivActionEndIcon = ivActionEndIcon;
    this.pillBackground = pillBackground;
    this.slider = slider;
    this.tvSliderValue = tvSliderValue;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemSettingsSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemSettingsSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.m3_item_settings_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks fl_action_end_icon first and tv_title last; the exception names the first id in that
   * order that has no view.
   */
  @NonNull
  public static M3ItemSettingsSliderBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_action_end_icon;
      FrameLayout flActionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (flActionEndIcon == null) {
        break missingId;
      }

      id = R.id.iv_action_end_icon;
      ImageView ivActionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionEndIcon == null) {
        break missingId;
      }

      id = R.id.pill_background;
      ConstraintLayout pillBackground = ViewBindings.findChildViewById(rootView, id);
      if (pillBackground == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_slider_value;
      TextView tvSliderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSliderValue == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven children are found, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view error.
      return new M3ItemSettingsSliderBinding((ConstraintLayout) rootView, flActionEndIcon,
          ivActionEndIcon, pillBackground, slider, tvSliderValue, tvSubtitle, tvTitle);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
