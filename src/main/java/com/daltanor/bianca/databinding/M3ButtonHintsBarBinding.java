/*
 * Binds the five MaterialButtons of the m3_button_hints_bar layout, which is inflated straight
 * into a caller-supplied parent instead of under a root of its own. inflate adds the layout's
 * views to that parent and then runs bind on the parent, so getRoot returns the parent itself.
 * bind looks up each button by id beneath the given root and throws if any one is absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;


public final class M3ButtonHintsBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton btnHintA;

  @NonNull
  public final MaterialButton btnHintB;

  @NonNull
  public final MaterialButton btnHintX;

  @NonNull
  public final MaterialButton btnHintY;

  /**
   * bind requires this view as well, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final MaterialButton spacingDonotRemove;

  private M3ButtonHintsBarBinding(@NonNull View rootView, @NonNull MaterialButton btnHintA,
      @NonNull MaterialButton btnHintB, @NonNull MaterialButton btnHintX,
      @NonNull MaterialButton btnHintY, @NonNull MaterialButton spacingDonotRemove) {
    this.rootView = rootView;
    this.btnHintA = btnHintA;
    this.btnHintB = btnHintB;
    this.btnHintX = btnHintX;
    this.btnHintY = btnHintY;
    this.spacingDonotRemove = spacingDonotRemove;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ButtonHintsBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check backs up the annotation, so a null parent fails here with the message
    // parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so no separate addView is needed
    // and there is no attach flag.
    inflater.inflate(R.layout.m3_button_hints_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static M3ButtonHintsBarBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the lookup that failed. For example, if the A and B buttons are
    // found but btn_hint_x is not, id is btn_hint_x and its resource name goes into the exception.
    missingId: {
      id = R.id.btn_hint_a;
      MaterialButton btnHintA = ViewBindings.findChildViewById(rootView, id);
      if (btnHintA == null) {
        break missingId;
      }

      id = R.id.btn_hint_b;
      MaterialButton btnHintB = ViewBindings.findChildViewById(rootView, id);
      if (btnHintB == null) {
        break missingId;
      }

      id = R.id.btn_hint_x;
      MaterialButton btnHintX = ViewBindings.findChildViewById(rootView, id);
      if (btnHintX == null) {
        break missingId;
      }

      id = R.id.btn_hint_y;
      MaterialButton btnHintY = ViewBindings.findChildViewById(rootView, id);
      if (btnHintY == null) {
        break missingId;
      }

      id = R.id.spacing_donot_remove;
      MaterialButton spacingDonotRemove = ViewBindings.findChildViewById(rootView, id);
      if (spacingDonotRemove == null) {
        break missingId;
      }

      return new M3ButtonHintsBarBinding(rootView, btnHintA, btnHintB, btnHintX, btnHintY,
          spacingDonotRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
