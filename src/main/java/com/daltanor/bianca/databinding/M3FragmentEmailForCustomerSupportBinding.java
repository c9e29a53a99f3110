/*
 * Binds the customer support email layout, R.layout.m3_fragment_email_for_customer_support, to a
 * share-logs checkbox, an email input field with its TextInputLayout, a note view and a
 * description text. inflate builds the tree, and bind looks up those five children in order. bind
 * throws a NullPointerException with the resource name of the first one not found. clRenameDialog
 * is the root ConstraintLayout itself, not a child.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;


public final class M3FragmentEmailForCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxSharelogs;

  /**
   * Same object as rootView; bind assigns it from the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRenameDialog;

  @NonNull
  public final TextInputEditText etEmailForCustomerSupport;

  @NonNull
  public final M3NotePreference npDesc3;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView tvDesc2;

  private M3FragmentEmailForCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkboxSharelogs, @NonNull ConstraintLayout clRenameDialog,
      @NonNull TextInputEditText etEmailForCustomerSupport, @NonNull M3NotePreference npDesc3,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView tvDesc2) {
    this.rootView = rootView;
    this.checkboxSharelogs = checkboxSharelogs;
    this.clRenameDialog = clRenameDialog;
    this.etEmailForCustomerSupport = etEmailForCustomerSupport;
    this.npDesc3 = npDesc3;
    this.textInputLayout = textInputLayout;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static M3FragmentEmailForCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater give the root fitting layout parameters; attachToParent
   * true requires parent to be non-null.
   */
  @NonNull
  public static M3FragmentEmailForCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_fragment_email_for_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides which id is reported, and a view of the wrong type under a known id
   * throws ClassCastException.
   */
  @NonNull
  public static M3FragmentEmailForCustomerSupportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing
    int id;
    missingId: {
      id = R.id.checkbox_sharelogs;
      MaterialCheckBox checkboxSharelogs = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharelogs == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no change to id, so it can never reach the
      // missing-view path. A root that is not a ConstraintLayout fails this cast just after the
      // checkbox is found.
      ConstraintLayout clRenameDialog = (ConstraintLayout) rootView;

      id = R.id.et_email_for_customer_support;
      TextInputEditText etEmailForCustomerSupport = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmailForCustomerSupport == null) {
        break missingId;
      }

      id = R.id.np_desc3;
      M3NotePreference npDesc3 = (M3NotePreference) ViewBindings.findChildViewById(rootView, id);
      if (npDesc3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView tvDesc2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      // rootView and clRenameDialog receive the same object.
      return new M3FragmentEmailForCustomerSupportBinding((ConstraintLayout) rootView,
          checkboxSharelogs, clRenameDialog, etEmailForCustomerSupport, npDesc3, textInputLayout,
          tvDesc2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the checkbox is found but et_email_for_customer_support is not, id holds
    // R.id.et_email_for_customer_support, and the message ends in
    // id/et_email_for_customer_support.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
