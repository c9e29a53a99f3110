/*
 * Binds a rumble test screen's layout: two labels, a run button, three text input layouts with
 * their edit fields, and an included toolbar, plus the root itself exposed again as main.
 * Construction goes through inflate, which always calls bind, or through bind on an existing tree.
 * bind checks the views one by one and throws at the first missing ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;


public final class ActivityRumbleCommandTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView api;

  @NonNull
  public final MaterialButton btnRun;

  @NonNull
  public final TextInputLayout duration;

  @NonNull
  public final TextInputEditText etDuration;

  @NonNull
  public final TextInputEditText etLeftAmp;

  @NonNull
  public final TextInputEditText etRightAmp;

  @NonNull
  public final MaterialTextView fwVer;

  @NonNull
  public final TextInputLayout leftIntensity;

  /**
   * main is the root view itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout rightIntensity;

  @NonNull
  public final LayoutSimpleToolbarBinding toolbar;

  private ActivityRumbleCommandTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView api, @NonNull MaterialButton btnRun,
      @NonNull TextInputLayout duration, @NonNull TextInputEditText etDuration,
      @NonNull TextInputEditText etLeftAmp, @NonNull TextInputEditText etRightAmp,
      @NonNull MaterialTextView fwVer, @NonNull TextInputLayout leftIntensity,
      @NonNull ConstraintLayout main, @NonNull TextInputLayout rightIntensity,
      @NonNull LayoutSimpleToolbarBinding toolbar) {
    this.rootView = rootView;
    this.api = api;
    this.btnRun = btnRun;
    this.duration = duration;
    this.etDuration = etDuration;
    this.etLeftAmp = etLeftAmp;
    this.etRightAmp = etRightAmp;
    this.fwVer = fwVer;
    this.leftIntensity = leftIntensity;
    this.main = main;
    this.rightIntensity = rightIntensity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRumbleCommandTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout attributes in the XML are not applied until
    // the view is added somewhere with explicit parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRumbleCommandTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then attaches by hand when requested. A true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.activity_rumble_command_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRumbleCommandTestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the first view that was not
    // found. The exception below then names that view.
    missingId: {
      id = R.id.api;
      MaterialTextView api = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (api == null) {
        break missingId;
      }

      id = R.id.btnRun;
      MaterialButton btnRun = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRun == null) {
        break missingId;
      }

      id = R.id.duration;
      TextInputLayout duration = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.etDuration;
      // The edit field and its surrounding input layout are bound separately. Each must exist
      // under its own ID, and one being present does not stand in for the other.
      TextInputEditText etDuration = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.etLeftAmp;
      TextInputEditText etLeftAmp = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLeftAmp == null) {
        break missingId;
      }

      id = R.id.etRightAmp;
      TextInputEditText etRightAmp = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etRightAmp == null) {
        break missingId;
      }

      id = R.id.fw_ver;
      MaterialTextView fwVer = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (fwVer == null) {
        break missingId;
      }

      id = R.id.leftIntensity;
      TextInputLayout leftIntensity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftIntensity == null) {
        break missingId;
      }

      // No lookup here: the root serves as main, because findChildViewById searches only the views
      // beneath the given one and would miss the root. id is not changed, which is harmless since
      // no break happens before the next assignment.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rightIntensity;
      TextInputLayout rightIntensity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightIntensity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar comes from an included layout, so it is found as a plain View and wrapped in
      // its own binding on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      // The cast to ConstraintLayout repeats the one made for main. A root of another type would
      // already have thrown ClassCastException there.
      return new ActivityRumbleCommandTestBinding((ConstraintLayout) rootView, api, btnRun,
          duration, etDuration, etLeftAmp, etRightAmp, fwVer, leftIntensity, main, rightIntensity,
          binding_toolbar);
    }
    // Example: a layout lacking etLeftAmp and fw_ver stops at etLeftAmp, because it is checked
    // first. The message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
