/*
 * Binds the firmware update screen's view tree to typed fields. inflate builds
 * R.layout.activity_firmware_update and passes its root to bind. bind looks up a frame container
 * and a toolbar, wraps the toolbar in its own nested binding, and stores both with the root in
 * final fields. If either view is missing, bind stops with a NullPointerException that names the
 * missing view's resource.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityFirmwareUpdateBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout flFwContainer;

  public final LayoutSimpleToolbarBinding toolbar;

  public static ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFirmwareUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it, and the view is attached below only when asked. If attachToParent is true and
    // parent is null, the call fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityFirmwareUpdateBinding(ConstraintLayout rootView, FrameLayout flFwContainer,
      LayoutSimpleToolbarBinding toolbar) {
    this.rootView = rootView;
    this.flFwContainer = flFwContainer;
    this.toolbar = toolbar;
  }

  public static ActivityFirmwareUpdateBinding bind(View rootView) {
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
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      return new ActivityFirmwareUpdateBinding((ConstraintLayout) rootView, flFwContainer,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
