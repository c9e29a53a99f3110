/*
 * Binds a layout whose root is a single ImageView with no child views to look up. inflate inflates
 * it, optionally attaches it to a parent, and hands it to bind. bind only checks and casts the
 * root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class M3LayoutNeuronInstallerImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private M3LayoutNeuronInstallerImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutNeuronInstallerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutNeuronInstallerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false leaves attaching to the flag below, so the view is attached at most
    // once.
    View root = inflater.inflate(R.layout.m3_layout_neuron_installer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutNeuronInstallerImageBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is "rootView". A root that is
    // not an ImageView passes this check and then fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new M3LayoutNeuronInstallerImageBinding((ImageView) rootView);
  }
}
