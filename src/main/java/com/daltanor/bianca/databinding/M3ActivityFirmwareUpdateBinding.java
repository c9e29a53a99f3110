/*
 * Gives typed access to the views of layout m3_activity_firmware_update. Either inflate method
 * builds the view tree and hands its root to bind. bind finds the FrameLayout fl_fw_container and
 * the toolbar, wraps the toolbar view in an M3MaterialToolbarBinding and stores everything in
 * final fields through the private constructor. If either ID is absent, bind throws a
 * NullPointerException naming that resource instead of returning.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ActivityFirmwareUpdateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flFwContainer;

  public final M3MaterialToolbarBinding toolbar;

  public static M3ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters for the root, because attachToRoot is false.
    // Attaching is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.m3_activity_firmware_update, parent, false);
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

  private M3ActivityFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFwContainer, @NonNull M3MaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flFwContainer = flFwContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static M3ActivityFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one leaves the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.fl_fw_container;
      FrameLayout flFwContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flFwContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      return new M3ActivityFirmwareUpdateBinding((ConstraintLayout) rootView, flFwContainer,
          binding_toolbar);
    }
    // getResourceName turns the int back into a package:id/entry name, so a missing toolbar is
    // reported as ...:id/toolbar rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
