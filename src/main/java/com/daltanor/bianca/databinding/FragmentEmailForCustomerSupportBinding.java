/*
 * Holds typed references to the views of the customer-support email layout, so callers can reach
 * each widget without looking it up again. Callers get an instance from an inflate overload, which
 * builds the layout and passes its root to bind, or call bind on a root they already have. bind
 * finds each required child by id and stops at the first one that is absent. If every child is
 * found, it hands the views to the private constructor. The resulting object exposes final
 * references plus the root through getRoot.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;


public final class FragmentEmailForCustomerSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxSharelogs;

  @NonNull
  public final ConstraintLayout clRenameDialog;

  @NonNull
  public final TextInputEditText etEmailForCustomerSupport;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final AppCompatTextView tvDesc2;

  @NonNull
  public final AppCompatTextView tvDesc3;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private FragmentEmailForCustomerSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkboxSharelogs, @NonNull ConstraintLayout clRenameDialog,
      @NonNull TextInputEditText etEmailForCustomerSupport,
      @NonNull TextInputLayout textInputLayout, @NonNull AppCompatTextView tvDesc2,
      @NonNull AppCompatTextView tvDesc3) {
    this.rootView = rootView;
    this.checkboxSharelogs = checkboxSharelogs;
    this.clRenameDialog = clRenameDialog;
    this.etEmailForCustomerSupport = etEmailForCustomerSupport;
    this.textInputLayout = textInputLayout;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailForCustomerSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailForCustomerSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false stops the inflater from attaching the root, which is done by hand below instead. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_email_for_customer_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailForCustomerSupportBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.checkbox_sharelogs;
      // Each lookup casts the found view to its field type. A view of another class under this id
      // throws ClassCastException rather than taking the missing-view path.
      MaterialCheckBox checkboxSharelogs = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSharelogs == null) {
        break missingId;
      }

      // The root itself becomes clRenameDialog, so that field and getRoot return the same object.
      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // checkbox lookup has passed.
      ConstraintLayout clRenameDialog = (ConstraintLayout) rootView;

      id = R.id.et_email_for_customer_support;
      TextInputEditText etEmailForCustomerSupport = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmailForCustomerSupport == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      AppCompatTextView tvDesc2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc3;
      AppCompatTextView tvDesc3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      return new FragmentEmailForCustomerSupportBinding((ConstraintLayout) rootView,
          checkboxSharelogs, clRenameDialog, etEmailForCustomerSupport, textInputLayout, tvDesc2,
          tvDesc3);
    }
    // Reached only through a break. For example, if the checkbox is found but
    // et_email_for_customer_support is not, id still holds that second id, and the message ends
    // with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
