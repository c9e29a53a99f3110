/*
 * Binds the m3_chroma_effect_button layout, a ConstraintLayout root with an ImageView and a
 * MaterialTextView, so callers can set the image and the title without looking up ids. inflate
 * builds the layout and passes its root to bind; bind resolves both children and only then
 * constructs the binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;


public final class M3ChromaEffectButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final MaterialTextView titleTextView;

  private M3ChromaEffectButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.img = img;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ChromaEffectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ChromaEffectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the button layout itself. When attaching is
    // requested it happens through addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.m3_chroma_effect_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ChromaEffectButtonBinding bind(@NonNull View rootView) {
    int id;
    // If img is found but titleTextView is not, id still holds titleTextView when the block is
    // left, so the exception names that view.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here.
      return new M3ChromaEffectButtonBinding((ConstraintLayout) rootView, img, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
