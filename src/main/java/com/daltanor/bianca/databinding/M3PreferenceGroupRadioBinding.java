/*
 * Binds a radio button list container and a title that a layout adds straight into a
 * caller-supplied parent. inflate fills the parent and binds against it, so getRoot returns the
 * parent. bind finds the LinearLayout and then the title, and throws for the first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferenceGroupRadioBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout radioButtonList;

  @NonNull
  public final TextView title;

  private M3PreferenceGroupRadioBinding(@NonNull View rootView,
      @NonNull LinearLayout radioButtonList, @NonNull TextView title) {
    this.rootView = rootView;
    this.radioButtonList = radioButtonList;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3PreferenceGroupRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked before the title, so if both are missing the exception names
      // radio_button_list.
      id = R.id.radio_button_list;
      LinearLayout radioButtonList = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.radio_button_list);
      if (radioButtonList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Both children have been found at this point, so neither public field of the binding can be
      // null.
      return new M3PreferenceGroupRadioBinding((View) rootView, radioButtonList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3PreferenceGroupRadioBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected early, because the layout is attached to parent and then searched through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent before bind looks up the list and the title under it.
    inflater.inflate(R.layout.m3_preference_group_radio, parent);
    return bind(parent);
  }
}
