/*
 * Binds four views of the m3_preference_simple layout: the title and summary text views and two
 * image views. inflate adds the layout into a required parent and binds that parent as the root.
 * bind verifies the views in the order action_icon, summary, tailing_icon, title, and throws for
 * the first missing one.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3PreferenceSimpleBinding implements ViewBinding {
  private final View rootView;

  public final ImageView actionIcon;

  public final TextView summary;

  public final ImageView tailingIcon;

  public final TextView title;

  private M3PreferenceSimpleBinding(View rootView, ImageView actionIcon,
      TextView summary, ImageView tailingIcon, TextView title) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.summary = summary;
    this.tailingIcon = tailingIcon;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each nested check sets i before its lookup. If action_icon, summary and tailing_icon exist but
   * title does not, the exception names R.id.title. If action_icon alone is missing, it names
   * R.id.action_icon and no further lookups run.
   */
  public static M3PreferenceSimpleBinding bind(View view) {
    int i = R.id.action_icon;
    ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.action_icon);
    if (actionIcon!=null) {
      i = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(view, R.id.summary);
      if (summary!=null) {
        i = R.id.tailing_icon;
        ImageView tailingIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.tailing_icon);
        if (tailingIcon!=null) {
          i = R.id.title;
          TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
          if (title!=null)
            return new M3PreferenceSimpleBinding(view, actionIcon, summary, tailingIcon, title);
        }
      }
    }
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static M3PreferenceSimpleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent==null)
      throw new NullPointerException("parent");
    // The layout's views join parent directly, so several calls on the same parent add several
    // copies.
    inflater.inflate(R.layout.m3_preference_simple, parent);
    return bind(parent);
  }
}
