/*
 * Binds the leading icon, the Material Slider and the title of the m3_preference_slider layout.
 * inflate adds that layout into a required parent, which becomes the binding's root. bind resolves
 * the three children in order and throws on the first that is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.daltanor.bianca.R;


public final class M3PreferenceSliderBinding implements ViewBinding {
  private final View rootView;

  public final ImageView leadingIcon;

  public final Slider slider;

  public final TextView title;

  private M3PreferenceSliderBinding(View rootView, ImageView leadingIcon,
      Slider slider, TextView title) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.slider = slider;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static M3PreferenceSliderBinding bind(View view) {
    // The order of lookups is leading_icon, slider, title. If the icon exists but the slider does
    // not, i holds R.id.slider at the throw, and title is never looked up.
    int i = R.id.leading_icon;
    ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.leading_icon);
    if (leadingIcon!=null) {
      i = R.id.slider;
      // The slider must be a Material Slider or a subclass, or the cast fails before the null
      // check.
      Slider slider = (Slider) ViewBindings.findChildViewById(view, R.id.slider);
      if (slider!=null) {
        i = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (title!=null)
          return new M3PreferenceSliderBinding(view, leadingIcon, slider, title);
      }
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceSliderBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // The views land inside parent, so the returned binding's root is the caller's container, not
    // a fresh view.
    inflater.inflate(R.layout.m3_preference_slider, parent);
    return bind(parent);
  }
}
