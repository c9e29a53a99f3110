/*
 * Binds a ConstraintLayout root holding a MaterialRadioButton and a title text view from the
 * m3_settings_radio_button layout. inflate builds its own root, optionally attaches it to a
 * parent, and then binds it. bind finds the radio button first, then the title, and names the
 * first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.daltanor.bianca.R;


public final class M3SettingsRadioButtonBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialRadioButton radioBtn;

  public final TextView tvTitle;

  private M3SettingsRadioButtonBinding(ConstraintLayout rootView,
      MaterialRadioButton radioBtn, TextView tvTitle) {
    this.rootView = rootView;
    this.radioBtn = radioBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This produces a detached root with no parent layout params, which the caller must add to a
   * container itself.
   */
  public static M3SettingsRadioButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3SettingsRadioButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent's layout params apply. Attaching with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.m3_settings_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3SettingsRadioButtonBinding bind(View rootView) {
    int id;
    // Any break out of this labelled block carries the missing ID to the exception after it. For
    // example, a missing radio_btn breaks with R.id.radio_btn before tv_title is searched.
    missingId: {
      MaterialRadioButton radioBtn = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.radio_btn);
      if (radioBtn==null) {
        id = R.id.radio_btn;
        break missingId;
      }
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle==null) {
        id = R.id.tv_title;
        break missingId;
      }
      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new M3SettingsRadioButtonBinding((ConstraintLayout) rootView, radioBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
