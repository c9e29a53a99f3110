/*
 * Binds the m3_item_neuron_settings_group_header layout: a subtitle TextView and a
 * CircularProgressIndicator with a FrameLayout container, all under a ConstraintLayout root.
 * inflate builds the hierarchy, optionally attaches it to a parent, and passes the new root to
 * bind. bind fetches the three children by ID and fails fast with the resource name of the first
 * one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.daltanor.bianca.R;


public final class M3ItemNeuronSettingsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutHeaderLoadingContainer;

  @NonNull
  public final CircularProgressIndicator pbHeaderLoading;

  @NonNull
  public final TextView tvHeaderSubtitle;

  private M3ItemNeuronSettingsGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutHeaderLoadingContainer,
      @NonNull CircularProgressIndicator pbHeaderLoading, @NonNull TextView tvHeaderSubtitle) {
    this.rootView = rootView;
    this.layoutHeaderLoadingContainer = layoutHeaderLoadingContainer;
    this.pbHeaderLoading = pbHeaderLoading;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemNeuronSettingsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemNeuronSettingsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for its LayoutParams here; attachToRoot is false, so the inflater never
    // adds the root itself.
    View root = inflater.inflate(R.layout.m3_item_neuron_settings_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ItemNeuronSettingsGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: container, indicator, subtitle. A break from any of them
    // skips the constructor, so a partly resolved binding is never returned.
    missingId: {
      id = R.id.layout_header_loading_container;
      FrameLayout layoutHeaderLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderLoadingContainer == null) {
        break missingId;
      }

      id = R.id.pb_header_loading;
      CircularProgressIndicator pbHeaderLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbHeaderLoading == null) {
        break missingId;
      }

      id = R.id.tv_header_subtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, matching the type getRoot
      // declares.
      return new M3ItemNeuronSettingsGroupHeaderBinding((ConstraintLayout) rootView,
          layoutHeaderLoadingContainer, pbHeaderLoading, tvHeaderSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
