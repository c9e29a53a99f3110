/*
 * Binds a header LinearLayout, a summary and a title that a layout adds straight into a
 * caller-supplied parent. inflate fills the parent and then binds against it, so getRoot returns
 * the parent. bind checks the header, the summary and the title in that order and throws as soon
 * as one is missing.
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


public final class M3PreferenceGroupButtonRemappingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private M3PreferenceGroupButtonRemappingBinding(@NonNull View rootView,
      @NonNull LinearLayout header, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3PreferenceGroupButtonRemappingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is checked first, so a layout missing both header and title reports header in
      // the exception.
      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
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

      // The View cast accepts any root type; failures come only from missing children or children
      // of the wrong type.
      return new M3PreferenceGroupButtonRemappingBinding((View) rootView, header, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3PreferenceGroupButtonRemappingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, since the layout is attached to it and then searched through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the views to parent, and bind then looks them up there.
    inflater.inflate(R.layout.m3_preference_group_button_remapping, parent);
    return bind(parent);
  }
}
