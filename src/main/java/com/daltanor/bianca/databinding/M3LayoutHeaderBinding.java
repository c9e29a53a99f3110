/*
 * Binds the header layout: buttons for settings, streaming, the no-controller state and an audio
 * haptics toggle, with their icons, a switch, an alert image and a label. inflate builds the tree,
 * optionally attaches it, and calls bind. bind resolves the ten children by id in declaration
 * order and throws naming the first id with no view, so a returned binding always has every field
 * set. Later code reads and changes the views through these fields, and getRoot gives the header's
 * ConstraintLayout for placement.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.daltanor.bianca.R;

public final class M3LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a ConstraintLayout, so the view with this id in the layout must be one, or a
   * subclass, for the generic lookup's assignment to succeed.
   */
  @NonNull
  public final ConstraintLayout btnAudioHapticsToggle;

  @NonNull
  public final FrameLayout btnNoController;

  @NonNull
  public final ConstraintLayout btnSettings;

  @NonNull
  public final FrameLayout btnStreaming;

  @NonNull
  public final ImageView icAudioHaptics;

  /**
   * Typed as AppCompatImageView rather than ImageView, so callers get that class's API without
   * casting.
   */
  @NonNull
  public final AppCompatImageView ivAlert;

  @NonNull
  public final ImageView noControllerIcon;

  @NonNull
  public final ImageView streamingIcon;

  @NonNull
  public final MaterialSwitch switchAudioHaptics;

  @NonNull
  public final TextView tvSensaLabel;

  private M3LayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnAudioHapticsToggle, @NonNull FrameLayout btnNoController,
      @NonNull ConstraintLayout btnSettings, @NonNull FrameLayout btnStreaming,
      @NonNull ImageView icAudioHaptics, @NonNull AppCompatImageView ivAlert,
      @NonNull ImageView noControllerIcon, @NonNull ImageView streamingIcon,
      @NonNull MaterialSwitch switchAudioHaptics, @NonNull TextView tvSensaLabel) {
    this.rootView = rootView;
    this.btnAudioHapticsToggle = btnAudioHapticsToggle;
    this.btnNoController = btnNoController;
    this.btnSettings = btnSettings;
    this.btnStreaming = btnStreaming;
    this.icAudioHaptics = icAudioHaptics;
    this.ivAlert = ivAlert;
    this.noControllerIcon = noControllerIcon;
    this.streamingIcon = streamingIcon;
    this.switchAudioHaptics = switchAudioHaptics;
    this.tvSensaLabel = tvSensaLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even for attaching callers; the explicit addView below does the
    // attaching and needs parent non-null.
    View root = inflater.inflate(R.layout.m3_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each R.id constant below is named after the id written in the layout, which mixes camelCase
   * and snake_case; renaming an id in the layout renames the constant used here.
   */
  @NonNull
  public static M3LayoutHeaderBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First lookup; if this view is absent the error names btnAudioHapticsToggle and no later id
      // is checked.
      id = R.id.btnAudioHapticsToggle;
      ConstraintLayout btnAudioHapticsToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioHapticsToggle == null) {
        break missingId;
      }

      id = R.id.btnNoController;
      FrameLayout btnNoController = ViewBindings.findChildViewById(rootView, id);
      if (btnNoController == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ConstraintLayout btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnStreaming;
      FrameLayout btnStreaming = ViewBindings.findChildViewById(rootView, id);
      if (btnStreaming == null) {
        break missingId;
      }

      id = R.id.ic_audio_haptics;
      ImageView icAudioHaptics = ViewBindings.findChildViewById(rootView, id);
      if (icAudioHaptics == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      AppCompatImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.no_controller_icon;
      ImageView noControllerIcon = ViewBindings.findChildViewById(rootView, id);
      if (noControllerIcon == null) {
        break missingId;
      }

      id = R.id.streamingIcon;
      ImageView streamingIcon = ViewBindings.findChildViewById(rootView, id);
      if (streamingIcon == null) {
        break missingId;
      }

      id = R.id.switch_audio_haptics;
      MaterialSwitch switchAudioHaptics = ViewBindings.findChildViewById(rootView, id);
      if (switchAudioHaptics == null) {
        break missingId;
      }

      id = R.id.tv_sensa_label;
      TextView tvSensaLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSensaLabel == null) {
        break missingId;
      }

      // Reached only when all ten children exist; the root must be a ConstraintLayout for this
      // cast to succeed.
      return new M3LayoutHeaderBinding((ConstraintLayout) rootView, btnAudioHapticsToggle,
          btnNoController, btnSettings, btnStreaming, icAudioHaptics, ivAlert, noControllerIcon,
          streamingIcon, switchAudioHaptics, tvSensaLabel);
    }
    // Resolves the failing id to its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
