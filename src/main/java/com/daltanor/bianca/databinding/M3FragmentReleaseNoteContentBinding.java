/*
 * Binds a layout whose root is a ConstraintLayout holding two TextViews, and exposes those views
 * as final fields. Callers either use an inflate overload, which inflates the layout and hands its
 * root to bind, or call bind directly on a view inflated elsewhere. bind resolves both children
 * before the private constructor runs, so a returned instance never holds a null view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3FragmentReleaseNoteContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView subTitle;

  public final TextView title;

  private M3FragmentReleaseNoteContentBinding(ConstraintLayout rootView, TextView subTitle,
      TextView title) {
    this.rootView = rootView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static M3FragmentReleaseNoteContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static M3FragmentReleaseNoteContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root, not the
    // parent. The parent still supplies layout params. Attaching is done by hand below, and that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.m3_fragment_release_note_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static M3FragmentReleaseNoteContentBinding bind(View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new M3FragmentReleaseNoteContentBinding((ConstraintLayout) rootView, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
