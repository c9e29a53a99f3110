/*
 * Gives typed access to the views of the m3_fragment_no_controller layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind fetches each child by id and builds
 * the object only when all are present; otherwise it throws, naming the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;

@SuppressWarnings("unused") public final class M3FragmentNoControllerBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * A custom view looked up directly, not a nested binding.
   */
  public final @NonNull M3ButtonHintsBar bottomBar;

  public final @NonNull ImageView controllerFrame;

  public final @NonNull Guideline guidelineEnd;

  public final @NonNull Guideline guidelineStart;

  public final @NonNull TextView message;

  private M3FragmentNoControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ButtonHintsBar bottomBar, @NonNull ImageView controllerFrame,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.controllerFrame = controllerFrame;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.message = message;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull M3FragmentNoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull M3FragmentNoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets the parent's layout params and
    // inflate returns the root itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.m3_fragment_no_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so breaking out on a null leaves id on the missing child. Example:
   * if only message is absent, four lookups succeed and the exception names message.
   */
  public static @NonNull M3FragmentNoControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomBar;
      // The generic return of findChildViewById makes this assignment cast, so a different view
      // class under bottomBar throws ClassCastException.
      M3ButtonHintsBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.controller_frame;
      ImageView controllerFrame = ViewBindings.findChildViewById(rootView, id);
      if (controllerFrame == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Casts the root, so the root must itself be a ConstraintLayout.
      return new M3FragmentNoControllerBinding((ConstraintLayout) rootView, bottomBar,
          controllerFrame, guidelineEnd, guidelineStart, message);
    }
    // Converts the int id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
