/*
 * Binds the content container and the radio button of the m3_preference_radio_button layout.
 * inflate places that layout inside a non-null parent and uses the parent as the root. bind
 * requires both children and reports the first one it cannot find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferenceRadioButtonBinding implements ViewBinding {
  private final View rootView;

  public final ConstraintLayout contentContainer;

  public final RadioButton rbButton;

  private M3PreferenceRadioButtonBinding(View rootView,
      ConstraintLayout contentContainer, RadioButton rbButton) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rbButton = rbButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup result is cast to its expected widget type. A view that has the right ID but
   * another class fails with a ClassCastException rather than the NullPointerException used for a
   * missing view.
   */
  public static M3PreferenceRadioButtonBinding bind(View view) {
    int i = R.id.content_container;
    ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_container);
    if (contentContainer!=null) {
      i = R.id.rb_button;
      RadioButton rbButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.rb_button);
      if (rbButton!=null)
        return new M3PreferenceRadioButtonBinding(view, contentContainer, rbButton);
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceRadioButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // The inflated views become children of parent, so later changes to this binding's fields act
    // on views inside the caller's container.
    inflater.inflate(R.layout.m3_preference_radio_button, parent);
    return bind(parent);
  }
}
