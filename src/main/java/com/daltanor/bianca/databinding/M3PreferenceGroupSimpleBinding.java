/*
 * Gives typed access to the title text view of the m3_preference_group_simple layout. inflate adds
 * that layout straight into a caller-supplied parent, and bind then searches beneath that parent
 * for the title.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferenceGroupSimpleBinding implements ViewBinding {
  private final View rootView;

  public final TextView title;

  private M3PreferenceGroupSimpleBinding(View rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The view passed here becomes the root, so title must be one of its descendants. If no title is
   * found, the method throws a NullPointerException whose message carries the resource name of
   * R.id.title.
   */
  public static M3PreferenceGroupSimpleBinding bind(View view) {
    int i = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
    if (title!=null)
      return new M3PreferenceGroupSimpleBinding(view, title);
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceGroupSimpleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed and parent itself is bound.
    inflater.inflate(R.layout.m3_preference_group_simple, parent);
    return bind(parent);
  }
}
