/*
 * Wraps the cell_effect_config layout so callers reach its views through typed fields instead of
 * ID lookups. Both inflate overloads build the view tree and hand the root to bind. bind finds the
 * three ChromaEffectButton children and the title text view under the root, then stores them with
 * the ConstraintLayout root in one immutable object. If any of those four IDs is absent, bind
 * throws NullPointerException naming the first one it could not find.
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
import com.daltanor.bianca.ui.settings.chroma.views.button.ChromaEffectButton;


public final class CellEffectConfigBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ChromaEffectButton effect1;

  public final ChromaEffectButton effect2;

  public final ChromaEffectButton effect3;

  public final TextView titleTextView;

  private CellEffectConfigBinding(ConstraintLayout rootView, ChromaEffectButton effect1,
      ChromaEffectButton effect2, ChromaEffectButton effect3,
      TextView titleTextView) {
    this.rootView = rootView;
    this.effect1 = effect1;
    this.effect2 = effect2;
    this.effect3 = effect3;
    this.titleTextView = titleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static CellEffectConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellEffectConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done separately below. A true
    // attachToParent with a null parent therefore fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.cell_effect_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellEffectConfigBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.effect1;
      // findChildViewById returns null when no view below rootView carries the ID, which sends
      // control to the error path after the block.
      ChromaEffectButton effect1 = ViewBindings.findChildViewById(rootView, id);
      if (effect1 == null) {
        break missingId;
      }

      id = R.id.effect2;
      ChromaEffectButton effect2 = ViewBindings.findChildViewById(rootView, id);
      if (effect2 == null) {
        break missingId;
      }

      id = R.id.effect3;
      ChromaEffectButton effect3 = ViewBindings.findChildViewById(rootView, id);
      if (effect3 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs only after all four children were found. A root of another type
      // therefore yields ClassCastException, not the missing-ID error.
      return new CellEffectConfigBinding((ConstraintLayout) rootView, effect1, effect2, effect3,
          titleTextView);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, if
    // effect1 is found but effect2 is not, the message names effect2's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
