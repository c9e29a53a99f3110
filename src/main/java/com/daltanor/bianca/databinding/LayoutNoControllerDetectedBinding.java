/*
 * Holds the ConstraintLayout root and the text view beneath it, found by id. The no-argument
 * inflate delegates with no parent and no attachment. The three-argument form inflates unattached
 * and optionally adds the result to the parent. Both end in bind, which throws with the resource
 * name when the text view is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutNoControllerDetectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvStopStreaming;

  private LayoutNoControllerDetectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvStopStreaming) {
    this.rootView = rootView;
    this.tvStopStreaming = tvStopStreaming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is left detached for
   * the caller to add.
   */
  @NonNull
  public static LayoutNoControllerDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoControllerDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_controller_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoControllerDetectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvStopStreaming;
      // findChildViewById looks beneath rootView and not at rootView itself, so the root's own id
      // never matches.
      AppCompatTextView tvStopStreaming = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStopStreaming == null) {
        break missingId;
      }

      return new LayoutNoControllerDetectedBinding((ConstraintLayout) rootView, tvStopStreaming);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
