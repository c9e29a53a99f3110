/*
 * Wraps the inflated firmware screen, whose root is a ScrollView, and keeps typed references to
 * its release-notes button, firmware container, update row and version preference. Both inflate
 * overloads end in bind. bind looks up each required child by ID and wraps the included update row
 * in its own binding. It throws with the resource name of the first ID it cannot find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3SimplePreference;


/**
 * Binding class for Firmware Fragment.
 *
 * <p>Provides direct access to UI elements without requiring findViewById().
 */
public final class M3FragmentFirmwareBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonReleaseNotes;

  @NonNull
  public final ConstraintLayout firmwareViews;

  @NonNull
  public final M3ItemSettingsActionBinding rowFirmwareUpdate;

  @NonNull
  public final M3SimplePreference rowFirmwareVersion;

  private M3FragmentFirmwareBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton buttonReleaseNotes, @NonNull ConstraintLayout firmwareViews,
      @NonNull M3ItemSettingsActionBinding rowFirmwareUpdate,
      @NonNull M3SimplePreference rowFirmwareVersion) {
    this.rootView = rootView;
    this.buttonReleaseNotes = buttonReleaseNotes;
    this.firmwareViews = firmwareViews;
    this.rowFirmwareUpdate = rowFirmwareUpdate;
    this.rowFirmwareVersion = rowFirmwareVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static M3FragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3FragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it can supply layout parameters while
    // attaching is left to the addView below; a true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.m3_fragment_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3FragmentFirmwareBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it still names the missing view; if
    // button_release_notes is absent, the first check breaks and the message names that ID.
    int id;
    missingId: {
      id = R.id.button_release_notes;
      MaterialButton buttonReleaseNotes = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonReleaseNotes == null) {
        break missingId;
      }

      id = R.id.firmware_views;
      ConstraintLayout firmwareViews = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareViews == null) {
        break missingId;
      }

      id = R.id.row_firmware_update;
      View rowFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rowFirmwareUpdate == null) {
        break missingId;
      }
      // The update row is an included layout, so its root view is wrapped in the item binding
      // rather than kept as a plain View.
      M3ItemSettingsActionBinding binding_rowFirmwareUpdate = M3ItemSettingsActionBinding.bind(rowFirmwareUpdate);

      id = R.id.row_firmware_version;
      M3SimplePreference rowFirmwareVersion = (M3SimplePreference) ViewBindings.findChildViewById(rootView, id);
      if (rowFirmwareVersion == null) {
        break missingId;
      }

      return new M3FragmentFirmwareBinding((ScrollView) rootView, buttonReleaseNotes,
          firmwareViews, binding_rowFirmwareUpdate, rowFirmwareVersion);
    }
    // Reached only by a break; getResourceName turns the numeric id into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
