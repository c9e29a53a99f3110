/*
 * Binds the button opacity settings row, a ConstraintLayout with a title, a SeekBar and two end
 * labels, to public final fields. inflate loads the layout resource and always finishes through
 * bind, which can also be called on its own with an inflated view. bind looks up the four children
 * in a fixed order and constructs the holder only when all are found. Otherwise it throws, so no
 * partly bound instance is ever returned.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemOverlaySettingsButtonOpaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView buttonOpaTitle;

  @NonNull
  public final SeekBar slideOpa;

  @NonNull
  public final AppCompatTextView tvHidden;

  @NonNull
  public final AppCompatTextView tvVisible;

  private ItemOverlaySettingsButtonOpaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView buttonOpaTitle, @NonNull SeekBar slideOpa,
      @NonNull AppCompatTextView tvHidden, @NonNull AppCompatTextView tvVisible) {
    this.rootView = rootView;
    this.buttonOpaTitle = buttonOpaTitle;
    this.slideOpa = slideOpa;
    this.tvHidden = tvHidden;
    this.tvVisible = tvVisible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverlaySettingsButtonOpaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOverlaySettingsButtonOpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done separately below, and asking
    // for it without a parent throws at addView.
    View root = inflater.inflate(R.layout.item_overlay_settings_button_opa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverlaySettingsButtonOpaBinding bind(@NonNull View rootView) {
    // Looks up each required child view; throws naming the first one that is missing.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported: if several views are absent, only
      // the first in this sequence appears in the exception.
      id = R.id.button_opa_title;
      AppCompatTextView buttonOpaTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonOpaTitle == null) {
        break missingId;
      }

      id = R.id.slide_opa;
      // A view with this ID that is not a SeekBar makes the cast throw ClassCastException rather
      // than the missing-view error.
      SeekBar slideOpa = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (slideOpa == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      AppCompatTextView tvHidden = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tv_visible;
      AppCompatTextView tvVisible = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVisible == null) {
        break missingId;
      }

      return new ItemOverlaySettingsButtonOpaBinding((ConstraintLayout) rootView, buttonOpaTitle,
          slideOpa, tvHidden, tvVisible);
    }
    // Reached only through a break; for example, with button_opa_title found and slide_opa
    // missing, id is slide_opa's ID and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
