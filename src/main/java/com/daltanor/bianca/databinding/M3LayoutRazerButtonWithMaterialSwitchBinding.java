/*
 * Gives typed access to a switch and its button label, which a layout adds straight into a parent
 * the caller supplies. inflate adds the layout's views to that parent, then bind finds both views
 * beneath it. The binding's root is the parent itself. bind can also be called directly on a view
 * that already holds these children.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.daltanor.bianca.R;


public final class M3LayoutRazerButtonWithMaterialSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialSwitch switcher;

  @NonNull
  public final MaterialButton switcherText;

  private M3LayoutRazerButtonWithMaterialSwitchBinding(@NonNull View rootView,
      @NonNull MaterialSwitch switcher, @NonNull MaterialButton switcherText) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.switcherText = switcherText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutRazerButtonWithMaterialSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this block leaves id at the
    // first view not found. switcher is checked before switcherText, so if both are absent the
    // message names switcher.
    missingId: {
      id = R.id.switcher;
      MaterialSwitch switcher = (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.switcher);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.switcherText;
      MaterialButton switcherText = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.switcherText);
      if (switcherText == null) {
        break missingId;
      }

      return new M3LayoutRazerButtonWithMaterialSwitchBinding((View) rootView, switcher,
          switcherText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3LayoutRazerButtonWithMaterialSwitchBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the new views to parent, which is
    // why bind is given parent and not a separate root.
    inflater.inflate(R.layout.m3_layout_razer_button_with_material_switch, parent);
    return bind(parent);
  }
}
