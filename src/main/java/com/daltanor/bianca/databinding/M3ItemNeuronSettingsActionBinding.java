/*
 * Binds the m3_item_neuron_settings_action layout: a ConstraintLayout root holding a title and
 * subtitle, a content container, an action image and a MaterialSwitch with a FrameLayout. Callers
 * either inflate a new hierarchy, optionally attached to a parent, or bind a view they already
 * have. Both paths end in bind, which resolves all six children by ID in a fixed order and stops
 * at the first missing one. The fields are final, so a binding keeps pointing at the views it was
 * created from.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.daltanor.bianca.R;


public final class M3ItemNeuronSettingsActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAction;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialSwitch switchAction;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private M3ItemNeuronSettingsActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnAction, @NonNull LinearLayout contentContainer,
      @NonNull MaterialSwitch switchAction, @NonNull FrameLayout switchLayout,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.contentContainer = contentContainer;
    this.switchAction = switchAction;
    this.switchLayout = switchLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemNeuronSettingsActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated unattached, and its own layout_ attributes get no parent
    // LayoutParams until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemNeuronSettingsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_item_neuron_settings_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ItemNeuronSettingsActionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that failed; if
    // content_container is absent, the message ends in id/content_container and the later lookups
    // never run.
    missingId: {
      id = R.id.btn_action;
      ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.switch_action;
      MaterialSwitch switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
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

      // rootView is taken to be the layout's ConstraintLayout root; any other type makes this cast
      // throw ClassCastException.
      return new M3ItemNeuronSettingsActionBinding((ConstraintLayout) rootView, btnAction,
          contentContainer, switchAction, switchLayout, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
