/*
 * Binds the item_landing_neuron_setup_button layout, a FrameLayout root whose only looked-up child
 * is a mask view. bind searches for that mask, throws with its resource name if it is absent, and
 * otherwise returns a holder whose root field and getRoot both give the same FrameLayout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemLandingNeuronSetupButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final FrameLayout root;

  private ItemLandingNeuronSetupButtonBinding(@NonNull FrameLayout rootView, @NonNull View mask,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.mask = mask;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLandingNeuronSetupButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLandingNeuronSetupButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_landing_neuron_setup_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLandingNeuronSetupButtonBinding bind(@NonNull View rootView) {
    // With one child there is nothing to track, so R.id.mask is used directly and repeated in the
    // error message.
    View mask = ViewBindings.findChildViewById(rootView, R.id.mask);
    if (mask == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mask))
      );
    }

    // The cast runs only after the mask check, so a missing mask is reported before a wrong root
    // type would be.
    FrameLayout root = (FrameLayout) rootView;


    return new ItemLandingNeuronSetupButtonBinding((FrameLayout) rootView, mask, root);
  }
}
