/*
 * Binds the m3_item_neuron_settings_loading layout, which pairs a CircularProgressIndicator and
 * loading text with a warning ImageView and a constraint Barrier under a ConstraintLayout root.
 * Both inflate overloads create the hierarchy and hand its root to bind. bind looks up the four
 * children by ID and, instead of returning a partial binding, throws with the resource name of the
 * first missing ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.daltanor.bianca.R;


public final class M3ItemNeuronSettingsLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWarning;

  /**
   * A Barrier is a ConstraintLayout helper with its own ID, so it is found and exposed like any
   * other child view even though it draws nothing.
   */
  @NonNull
  public final Barrier leftBarrier;

  @NonNull
  public final CircularProgressIndicator progressbarLoading;

  @NonNull
  public final TextView tvLoading;

  private M3ItemNeuronSettingsLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWarning, @NonNull Barrier leftBarrier,
      @NonNull CircularProgressIndicator progressbarLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivWarning = ivWarning;
    this.leftBarrier = leftBarrier;
    this.progressbarLoading = progressbarLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemNeuronSettingsLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemNeuronSettingsLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_item_neuron_settings_loading, parent, false);
    // Reached only when the caller asks to attach; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ItemNeuronSettingsLoadingBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks to the throw with id holding that view's ID; for
    // instance, a missing left_barrier produces a message ending in id/left_barrier.
    missingId: {
      id = R.id.iv_warning;
      ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      CircularProgressIndicator progressbarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new M3ItemNeuronSettingsLoadingBinding((ConstraintLayout) rootView, ivWarning,
          leftBarrier, progressbarLoading, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
