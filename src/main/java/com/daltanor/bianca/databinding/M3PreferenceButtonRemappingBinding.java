/*
 * Binds a remapping row that a layout adds straight into a caller-supplied parent. It exposes a
 * content container, a guideline, two icons and two labels. inflate fills the parent and binds
 * against it, so getRoot returns the parent. bind looks the six children up in a fixed order and
 * builds the binding only when all are found.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferenceButtonRemappingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconMacroKey;

  @NonNull
  public final ImageView iconMappedKey;

  @NonNull
  public final TextView labelMacroKey;

  @NonNull
  public final TextView labelMappedKey;

  private M3PreferenceButtonRemappingBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull Guideline guideline,
      @NonNull ImageView iconMacroKey, @NonNull ImageView iconMappedKey,
      @NonNull TextView labelMacroKey, @NonNull TextView labelMappedKey) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.guideline = guideline;
    this.iconMacroKey = iconMacroKey;
    this.iconMappedKey = iconMappedKey;
    this.labelMacroKey = labelMacroKey;
    this.labelMappedKey = labelMappedKey;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3PreferenceButtonRemappingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run container, guideline, macro icon, mapped icon, macro label, mapped label. For
      // example, if only the two labels are missing, id holds label_macro_key when the block
      // breaks, and that is the id reported.
      id = R.id.content_container;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_container);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      // A Guideline is a view too, so it is looked up and cast like the others and must be present
      // for bind to succeed.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_macro_key;
      // Each cast throws ClassCastException if a view with this id exists but has another type.
      ImageView iconMacroKey = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_macro_key);
      if (iconMacroKey == null) {
        break missingId;
      }

      id = R.id.icon_mapped_key;
      ImageView iconMappedKey = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_mapped_key);
      if (iconMappedKey == null) {
        break missingId;
      }

      id = R.id.label_macro_key;
      TextView labelMacroKey = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_macro_key);
      if (labelMacroKey == null) {
        break missingId;
      }

      id = R.id.label_mapped_key;
      TextView labelMappedKey = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_mapped_key);
      if (labelMappedKey == null) {
        break missingId;
      }

      // Every public field is set from a non-null lookup, so callers can use all six without null
      // checks.
      return new M3PreferenceButtonRemappingBinding((View) rootView, contentContainer, guideline,
          iconMacroKey, iconMappedKey, labelMacroKey, labelMappedKey);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3PreferenceButtonRemappingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; bind then finds all six children under parent.
    inflater.inflate(R.layout.m3_preference_button_remapping, parent);
    return bind(parent);
  }
}
