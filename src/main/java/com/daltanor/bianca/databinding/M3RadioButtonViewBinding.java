/*
 * Binds a focus LinearLayout, a MaterialRadioButton and a title text view from the
 * m3_radio_button_view layout. inflate attaches the layout to a required parent and binds that
 * parent as the root. bind checks focus_layout, radio_btn and tv_title in turn and throws at the
 * first gap.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.daltanor.bianca.R;


public final class M3RadioButtonViewBinding implements ViewBinding {
  private final View rootView;

  public final LinearLayout focusLayout;

  public final MaterialRadioButton radioBtn;

  public final TextView tvTitle;

  private M3RadioButtonViewBinding(View rootView, LinearLayout focusLayout,
      MaterialRadioButton radioBtn, TextView tvTitle) {
    this.rootView = rootView;
    this.focusLayout = focusLayout;
    this.radioBtn = radioBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Assigning i before each lookup keeps the error accurate. A layout with focus_layout and
   * radio_btn but no tv_title throws naming R.id.tv_title.
   */
  public static M3RadioButtonViewBinding bind(View view) {
    int i = R.id.focus_layout;
    LinearLayout focusLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.focus_layout);
    if (focusLayout!=null) {
      i = R.id.radio_btn;
      MaterialRadioButton radioBtn = (MaterialRadioButton) ViewBindings.findChildViewById(view, R.id.radio_btn);
      if (radioBtn!=null) {
        i = R.id.tv_title;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
        if (tvTitle!=null)
          return new M3RadioButtonViewBinding(view, focusLayout, radioBtn, tvTitle);
      }
    }
    // Both this line and the throw below it run only on the failure path. On success, bind returns
    // inside the nested checks.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3RadioButtonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // The layout's views are added into parent, so parent owns them and is returned as the root.
    inflater.inflate(R.layout.m3_radio_button_view, parent);
    return bind(parent);
  }
}
