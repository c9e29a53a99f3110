/*
 * Binds a ConstraintLayout root with a nested row_1 ConstraintLayout and a description text view
 * from the m3_settings_row_view_info layout. inflate creates its own root, attaches it to a parent
 * only on request, and then binds it. bind resolves row_1, then tv_description, and names the
 * first one not found.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3SettingsRowViewInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout row1;

  public final TextView tvDescription;

  private M3SettingsRowViewInfoBinding(ConstraintLayout rootView,
      ConstraintLayout row1, TextView tvDescription) {
    this.rootView = rootView;
    this.row1 = row1;
    this.tvDescription = tvDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is inflated standalone and not added anywhere.
   */
  public static M3SettingsRowViewInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3SettingsRowViewInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent, which may be null, only informs layout params here. attachToParent decides whether
    // addView runs, and it throws when parent is null.
    View root = inflater.inflate(R.layout.m3_settings_row_view_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3SettingsRowViewInfoBinding bind(View rootView) {
    int id;
    // Each null lookup sets id and breaks out of the labelled block. If row_1 exists but
    // tv_description does not, the message names R.id.tv_description.
    missingId: {
      ConstraintLayout row1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.row_1);
      if (row1==null) {
        id = R.id.row_1;
        break missingId;
      }
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_description);
      if (tvDescription==null) {
        id = R.id.tv_description;
        break missingId;
      }
      // rootView is cast to ConstraintLayout, so binding a view whose root is another type fails
      // with ClassCastException.
      return new M3SettingsRowViewInfoBinding((ConstraintLayout) rootView, row1, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
