/*
 * Binds the two views of the m3_activity_transparent_test layout, a MaterialButton and a TextView,
 * to typed fields. The inflate methods build the layout and pass its root to bind. bind looks each
 * view up by id and throws, naming the id, if either is missing; only when both are found does the
 * private constructor run.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;


public final class M3ActivityTransparentTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTest1;

  @NonNull
  public final TextView tvPlaceholderText;

  private M3ActivityTransparentTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTest1, @NonNull TextView tvPlaceholderText) {
    this.rootView = rootView;
    this.btnTest1 = btnTest1;
    this.tvPlaceholderText = tvPlaceholderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ActivityTransparentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ActivityTransparentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params, and addView below attaches
    // when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.m3_activity_transparent_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ActivityTransparentTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If btn_test1 is missing, the block is left with id still set to R.id.btn_test1, so the
    // message names that view and tv_placeholder_text is never looked up.
    missingId: {
      id = R.id.btn_test1;
      MaterialButton btnTest1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTest1 == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_text;
      TextView tvPlaceholderText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceholderText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new M3ActivityTransparentTestBinding((ConstraintLayout) rootView, btnTest1,
          tvPlaceholderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
