/*
 * Gives typed access to the views of layout m3_activity_manual_pairing. inflate builds the tree
 * and calls bind, which checks nine IDs in a fixed order. They are a button, two text-input edit
 * fields with their TextInputLayout wrappers, a guideline, a loading container, a plain View and
 * the toolbar, the only one that gets a nested binding. The private constructor stores them in
 * final fields; a missing ID makes bind throw a NullPointerException instead.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class M3ActivityManualPairingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnAdd;

  /**
   * The edit fields and their TextInputLayout wrappers are found by separate IDs, so both the
   * input view and its wrapper are available as distinct fields.
   */
  public final TextInputEditText etIpAddress;

  public final TextInputEditText etPort;

  public final Guideline guidelineMid;

  public final ConstraintLayout loadingLayoutContainer;

  /**
   * Declared as a plain View because bind does not cast it, so any view class with this ID is
   * accepted.
   */
  public final View startMargin;

  public final TextInputLayout tilIpAddress;

  public final TextInputLayout tilPort;

  public final M3MaterialToolbarBinding toolbar;

  public static M3ActivityManualPairingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3ActivityManualPairingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout parameters; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.m3_activity_manual_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private M3ActivityManualPairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull TextInputEditText etIpAddress,
      @NonNull TextInputEditText etPort, @NonNull Guideline guidelineMid,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull View startMargin,
      @NonNull TextInputLayout tilIpAddress, @NonNull TextInputLayout tilPort,
      @NonNull M3MaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etIpAddress = etIpAddress;
    this.etPort = etPort;
    this.guidelineMid = guidelineMid;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.startMargin = startMargin;
    this.tilIpAddress = tilIpAddress;
    this.tilPort = tilPort;
    this.toolbar = toolbar;
  }

  @NonNull
  public static M3ActivityManualPairingBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.btn_add;
      MaterialButton btnAdd = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_ip_address;
      TextInputEditText etIpAddress = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etIpAddress == null) {
        break missingId;
      }

      id = R.id.et_port;
      TextInputEditText etPort = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      // The guideline has a required ID like any other view here, so removing it from the layout
      // makes bind fail.
      Guideline guidelineMid = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      id = R.id.start_margin;
      View startMargin = ViewBindings.findChildViewById(rootView, id);
      if (startMargin == null) {
        break missingId;
      }

      id = R.id.til_ip_address;
      TextInputLayout tilIpAddress = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilIpAddress == null) {
        break missingId;
      }

      id = R.id.til_port;
      TextInputLayout tilPort = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPort == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so its nested bind runs only after every other ID was
      // found.
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      return new M3ActivityManualPairingBinding((ConstraintLayout) rootView, btnAdd, etIpAddress,
          etPort, guidelineMid, loadingLayoutContainer, startMargin, tilIpAddress, tilPort, binding_toolbar);
    }
    // If et_port is the first absent ID, the message ends with :id/et_port, and later absent IDs
    // such as til_port are not mentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
