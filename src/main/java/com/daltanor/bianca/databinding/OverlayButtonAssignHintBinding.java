/*
 * Binds an overlay hint layout with a ConstraintLayout root holding an image, a title and
 * description text, and a divider view. The root is exposed twice, as getRoot() and as the bg
 * field. bind looks up four children in order and throws a named error on the first one it cannot
 * find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayButtonAssignHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * bg is the root itself, since bind assigns rootView to it. It and getRoot() are therefore the
   * same object.
   */
  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Typed only as View, so any kind of view with the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView title;

  private OverlayButtonAssignHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull ConstraintLayout bg,
      @NonNull AppCompatTextView description, @NonNull View divider,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.bg = bg;
    this.description = description;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayButtonAssignHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayButtonAssignHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hint is inflated detached and then added by hand, so bind always receives the hint's own
    // root.
    View root = inflater.inflate(R.layout.overlay_button_assign_hint, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayButtonAssignHintBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // The lookup order is back, description, divider, title. bg is taken from the root between
    // them without a lookup, so it can never be reported as missing.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, before
      // description is looked up.
      ConstraintLayout bg = (ConstraintLayout) rootView;

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, so only absence fails, never the view's type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OverlayButtonAssignHintBinding((ConstraintLayout) rootView, back, bg, description,
          divider, title);
    }
    // id holds the first missing child. For example, a missing description yields a message ending
    // in id/description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
