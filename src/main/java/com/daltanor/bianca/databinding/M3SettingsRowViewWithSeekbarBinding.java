/*
 * Gives typed access to a settings row made of an icon inside a frame, a title, a seek bar and a
 * text view for a displayed value, all under a ConstraintLayout root. Callers get an instance
 * either from inflate, which builds the layout and passes it on, or from bind with a view that
 * already exists. bind resolves six children in a fixed order and builds the object only when
 * every one is found, so each public field is non-null once construction succeeds.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;


public final class M3SettingsRowViewWithSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * The frame and the image inside it are bound as separate fields, and each is looked up by its
   * own id.
   */
  @NonNull
  public final FrameLayout iconBox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final MaterialTextView tvDisplayValue;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Private, so the only way in is through bind, which supplies all seven views.
   */
  private M3SettingsRowViewWithSeekbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull FrameLayout iconBox,
      @NonNull ImageView ivIcon, @NonNull SeekBar seekbar, @NonNull MaterialTextView tvDisplayValue,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.iconBox = iconBox;
    this.ivIcon = ivIcon;
    this.seekbar = seekbar;
    this.tvDisplayValue = tvDisplayValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3SettingsRowViewWithSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3SettingsRowViewWithSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards keeps root pointing at the row in both cases.
    View root = inflater.inflate(R.layout.m3_settings_row_view_with_seekbar, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3SettingsRowViewWithSeekbarBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // The lookups run content_container, icon_box, iv_icon, seekbar, tv_display_value, tv_title.
    // The first null ends the chain, so if both seekbar and tv_title are missing, only seekbar is
    // reported.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.icon_box;
      FrameLayout iconBox = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconBox == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // A view with the seekbar id that is some other type throws ClassCastException here, before
      // the null check runs.
      SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_display_value;
      MaterialTextView tvDisplayValue = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views.
      return new M3SettingsRowViewWithSeekbarBinding((ConstraintLayout) rootView, contentContainer,
          iconBox, ivIcon, seekbar, tvDisplayValue, tvTitle);
    }
    // id still holds the id of the lookup that broke out, which gives a message such as one ending
    // in id/iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
