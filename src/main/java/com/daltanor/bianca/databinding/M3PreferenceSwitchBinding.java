/*
 * Binds the leading icon, the summary and title text views and the MaterialSwitch of the
 * m3_preference_switch layout. inflate adds that layout into a required parent and binds the
 * parent as the root. bind looks up the four children in order and throws with the resource name
 * of the first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.daltanor.bianca.R;


public final class M3PreferenceSwitchBinding implements ViewBinding {
  private final View rootView;

  public final ImageView leadingIcon;

  public final TextView summary;

  public final TextView title;

  public final MaterialSwitch toggleSwitch;

  private M3PreferenceSwitchBinding(View rootView, ImageView leadingIcon,
      TextView summary, TextView title, MaterialSwitch toggleSwitch) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.summary = summary;
    this.title = title;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static M3PreferenceSwitchBinding bind(View view) {
    // i tracks the ID about to be searched. With the icon, summary and title present but no
    // toggle_switch, i ends at R.id.toggle_switch and the message names that ID.
    int i = R.id.leading_icon;
    ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.leading_icon);
    if (leadingIcon!=null) {
      i = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(view, R.id.summary);
      if (summary!=null) {
        i = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
        if (title!=null) {
          i = R.id.toggle_switch;
          // The toggle must be a Material MaterialSwitch, so a plain switch widget under this ID
          // raises ClassCastException.
          MaterialSwitch toggleSwitch = (MaterialSwitch) ViewBindings.findChildViewById(view, R.id.toggle_switch);
          if (toggleSwitch!=null)
            return new M3PreferenceSwitchBinding(view, leadingIcon, summary, title, toggleSwitch);
        }
      }
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceSwitchBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is refused because parent is both the attach target and the binding's root.
    if (parent==null)
      throw new NullPointerException("parent");
    // The two-argument inflate attaches to parent, so bind searches the parent for the new views.
    inflater.inflate(R.layout.m3_preference_switch, parent);
    return bind(parent);
  }
}
