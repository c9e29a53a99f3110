/*
 * Gives typed access to the views of the cell_speed_config layout: three speed labels, two
 * guidelines, a seek bar, a title and the content container. inflate creates the tree and
 * delegates to bind, which resolves each child under the root in a fixed order and builds the
 * immutable holder. The content container field is the root itself, not a separate child, so it
 * needs no lookup. Any missing required ID aborts bind with a NullPointerException that carries
 * that ID's resource name.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class CellSpeedConfigBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView fastTextView;

  public final Guideline guideline1;

  public final Guideline guideline2;

  public final TextView mediumTextView;

  /**
   * Points to the root view, not a child: bind assigns it the cast rootView, so it and getRoot()
   * return the same object.
   */
  public final ConstraintLayout speedConfigCellContentView;

  public final AppCompatSeekBar speedSeekBar;

  public final TextView titleTextView;

  public final TextView slowTextView;

  /**
   * slowTextView comes before speedConfigCellContentView here, unlike the field declarations, so
   * callers of this constructor must follow the parameter order, not the field order.
   */
  private CellSpeedConfigBinding(ConstraintLayout rootView, TextView fastTextView,
      Guideline guideline1, Guideline guideline2, TextView mediumTextView,
      TextView slowTextView, ConstraintLayout speedConfigCellContentView,
      AppCompatSeekBar speedSeekBar, TextView titleTextView) {
    this.rootView = rootView;
    this.fastTextView = fastTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.mediumTextView = mediumTextView;
    this.slowTextView = slowTextView;
    this.speedConfigCellContentView = speedConfigCellContentView;
    this.speedSeekBar = speedSeekBar;
    this.titleTextView = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment; the caller must add getRoot() to a
   * container itself.
   */
  public static CellSpeedConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellSpeedConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it instead.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_speed_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellSpeedConfigBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.fastTextView;
      // If a view carries this ID but is not a TextView, the assignment fails with
      // ClassCastException instead of reaching the missing-ID path.
      TextView fastTextView = ViewBindings.findChildViewById(rootView, id);
      if (fastTextView == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.mediumTextView;
      TextView mediumTextView = ViewBindings.findChildViewById(rootView, id);
      if (mediumTextView == null) {
        break missingId;
      }

      id = R.id.slowTextView;
      TextView slowTextView = ViewBindings.findChildViewById(rootView, id);
      if (slowTextView == null) {
        break missingId;
      }

      // This step has no lookup and no null check, so it can never trigger the missing-ID path.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout speedConfigCellContentView = (ConstraintLayout) rootView;

      id = R.id.speedSeekBar;
      AppCompatSeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once through
      // speedConfigCellContentView.
      return new CellSpeedConfigBinding((ConstraintLayout) rootView, fastTextView, guideline1,
          guideline2, mediumTextView, slowTextView, speedConfigCellContentView, speedSeekBar,
          titleTextView);
    }
    // Example: if the layout lacks mediumTextView, the first three lookups succeed, id holds
    // R.id.mediumTextView, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
