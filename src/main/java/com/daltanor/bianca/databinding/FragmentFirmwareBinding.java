/*
 * Binds the firmware screen layout to typed fields: an update button, two guidelines, and five
 * text views for update status, version label and value, and release notes. The inflate overloads
 * produce the view tree and forward its root to bind, or bind runs on an existing root. bind
 * requires all eight children and throws, naming the first one it cannot find. If all eight are
 * found, it passes them with the root to the private constructor. The instance only exposes these
 * references and returns the root through getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class FragmentFirmwareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnUpdate;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView tvFwUpdateAvailable;

  @NonNull
  public final AppCompatTextView tvFwUpdateAvailableDesc;

  @NonNull
  public final AppCompatTextView tvFwVersionLabel;

  @NonNull
  public final AppCompatTextView tvFwVersionValue;

  @NonNull
  public final AppCompatTextView tvReleaseNotes;

  /**
   * Takes the root plus eight views that bind has already resolved; the argument order must match
   * the call in bind.
   */
  private FragmentFirmwareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnUpdate, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView tvFwUpdateAvailable,
      @NonNull AppCompatTextView tvFwUpdateAvailableDesc,
      @NonNull AppCompatTextView tvFwVersionLabel, @NonNull AppCompatTextView tvFwVersionValue,
      @NonNull AppCompatTextView tvReleaseNotes) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.tvFwUpdateAvailable = tvFwUpdateAvailable;
    this.tvFwUpdateAvailableDesc = tvFwUpdateAvailableDesc;
    this.tvFwVersionLabel = tvFwVersionLabel;
    this.tvFwVersionValue = tvFwVersionValue;
    this.tvReleaseNotes = tvReleaseNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attaching switched off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then attaches manually if requested. In that
    // case parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // Children are searched in a fixed sequence of eight lookups, and the first absent one ends
    // the block.
    missingId: {
      id = R.id.btn_update;
      RazerButton btnUpdate = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // Each text view is cast to AppCompatTextView. A view of another class under this id throws
      // ClassCastException rather than reporting a missing view.
      id = R.id.tv_fw_update_available;
      AppCompatTextView tvFwUpdateAvailable = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwUpdateAvailable == null) {
        break missingId;
      }

      id = R.id.tv_fw_update_available_desc;
      AppCompatTextView tvFwUpdateAvailableDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwUpdateAvailableDesc == null) {
        break missingId;
      }

      id = R.id.tv_fw_version_label;
      AppCompatTextView tvFwVersionLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwVersionLabel == null) {
        break missingId;
      }

      // The version label and version value are separate required views, so a layout holding only
      // one of them fails here or at the label lookup above.
      id = R.id.tv_fw_version_value;
      AppCompatTextView tvFwVersionValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwVersionValue == null) {
        break missingId;
      }

      id = R.id.tv_release_notes;
      AppCompatTextView tvReleaseNotes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseNotes == null) {
        break missingId;
      }

      // Every local is non-null by this point. The root is cast unchecked, so a root of another
      // type throws ClassCastException only after all eight lookups pass.
      return new FragmentFirmwareBinding((ConstraintLayout) rootView, btnUpdate, guidelineBegin,
          guidelineEnd, tvFwUpdateAvailable, tvFwUpdateAvailableDesc, tvFwVersionLabel,
          tvFwVersionValue, tvReleaseNotes);
    }
    // For example, if the first five views exist but tv_fw_version_label does not, id still holds
    // that id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
