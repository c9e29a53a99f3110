/*
 * Holds three custom button widgets inside a ConstraintLayout root. Both inflate overloads finish
 * in bind, which looks up btn1, btn2 and btn3 in that order. It returns a binding with all three
 * set, or throws naming the first id that is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class LayoutOobeButtonBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btn1;

  @NonNull
  public final RazerButton btn2;

  @NonNull
  public final RazerButton btn3;

  private LayoutOobeButtonBarBinding(@NonNull ConstraintLayout rootView, @NonNull RazerButton btn1,
      @NonNull RazerButton btn2, @NonNull RazerButton btn3) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOobeButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToParent false so that inflate returns the layout's root
   * rather than the parent. Attaching is done separately below.
   */
  @NonNull
  public static LayoutOobeButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_oobe_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOobeButtonBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If btn1 and btn3 are both absent, the message names btn1 only,
    // because the first failure breaks out at once.
    missingId: {
      id = R.id.btn1;
      RazerButton btn1 = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      RazerButton btn2 = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      RazerButton btn3 = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      return new LayoutOobeButtonBarBinding((ConstraintLayout) rootView, btn1, btn2, btn3);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
