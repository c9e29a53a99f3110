/*
 * Binds a button, a summary and a title that a layout adds straight into a caller-supplied parent.
 * inflate fills the parent and then binds against it, so getRoot returns the parent. bind can also
 * be called on any view that already holds the three children, and it checks them in a fixed
 * order.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;


public final class M3PreferenceButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton mbButton;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private M3PreferenceButtonBinding(@NonNull View rootView, @NonNull MaterialButton mbButton,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.mbButton = mbButton;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3PreferenceButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first: if mb_button and title are both missing, the exception names mb_button,
      // since the block breaks at the first failed lookup.
      id = R.id.mb_button;
      MaterialButton mbButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.mb_button);
      if (mbButton == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, R.id.summary);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The plain View cast accepts any root, so only a missing child or a child of the wrong type
      // can make bind fail.
      return new M3PreferenceButtonBinding((View) rootView, mbButton, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3PreferenceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here because the views must be attached to it and then found
    // beneath it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the layout's views to parent, and bind searches them there.
    inflater.inflate(R.layout.m3_preference_button, parent);
    return bind(parent);
  }
}
