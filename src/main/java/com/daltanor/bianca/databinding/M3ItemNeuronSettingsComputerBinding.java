/*
 * Binds the m3_item_neuron_settings_computer layout, exposing its title and subtitle text,
 * computer icon, action-menu ImageButton and content container under a ConstraintLayout root. The
 * three-argument inflate creates the hierarchy and optionally adds it to a parent, and the
 * one-argument form delegates with no parent. Both return through bind, which resolves the five
 * children by ID and builds the binding only when every one is present; otherwise it throws.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ItemNeuronSettingsComputerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageButton ivActionMenu;

  @NonNull
  public final ImageView ivComputerIcon;

  @NonNull
  public final TextView tvComputerSubtitle;

  @NonNull
  public final TextView tvComputerTitle;

  private M3ItemNeuronSettingsComputerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull ImageButton ivActionMenu,
      @NonNull ImageView ivComputerIcon, @NonNull TextView tvComputerSubtitle,
      @NonNull TextView tvComputerTitle) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivActionMenu = ivActionMenu;
    this.ivComputerIcon = ivComputerIcon;
    this.tvComputerSubtitle = tvComputerSubtitle;
    this.tvComputerTitle = tvComputerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemNeuronSettingsComputerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemNeuronSettingsComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_item_neuron_settings_computer, parent, false);
    if (attachToParent) {
      // The root is added here rather than by the inflater, so it joins parent only when
      // attachToParent is true; a true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ItemNeuronSettingsComputerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_action_menu;
      ImageButton ivActionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMenu == null) {
        break missingId;
      }

      id = R.id.iv_computer_icon;
      ImageView ivComputerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivComputerIcon == null) {
        break missingId;
      }

      id = R.id.tv_computer_subtitle;
      TextView tvComputerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComputerSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_computer_title;
      TextView tvComputerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvComputerTitle == null) {
        break missingId;
      }

      return new M3ItemNeuronSettingsComputerBinding((ConstraintLayout) rootView, contentContainer,
          ivActionMenu, ivComputerIcon, tvComputerSubtitle, tvComputerTitle);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
