/*
 * Binds the m3_chroma_effect_config_row layout: three M3ImageRadioButton views, a
 * HorizontalScrollView and two MaterialTextViews under a ConstraintLayout root. inflate creates
 * the row detached, may add it to a parent and then hands the root to bind; bind can also be
 * called on its own for an existing row. Each of the six children must resolve or bind throws, so
 * a live binding has every field set.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.M3ImageRadioButton;


public final class M3ChromaEffectConfigRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three effect buttons are held as separate fields, not as a collection, so code that works
   * on all of them has to name effect0, effect1 and effect2 one by one.
   */
  @NonNull
  public final M3ImageRadioButton effect0;

  @NonNull
  public final M3ImageRadioButton effect1;

  @NonNull
  public final M3ImageRadioButton effect2;

  /**
   * The field name comes from the snake-case id hsv_display_mode, just as tvDescription and
   * tvTitle come from tv_description and tv_title.
   */
  @NonNull
  public final HorizontalScrollView hsvDisplayMode;

  @NonNull
  public final MaterialTextView tvDescription;

  @NonNull
  public final MaterialTextView tvTitle;

  private M3ChromaEffectConfigRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ImageRadioButton effect0, @NonNull M3ImageRadioButton effect1,
      @NonNull M3ImageRadioButton effect2, @NonNull HorizontalScrollView hsvDisplayMode,
      @NonNull MaterialTextView tvDescription, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.effect0 = effect0;
    this.effect1 = effect1;
    this.effect2 = effect2;
    this.hsvDisplayMode = hsvDisplayMode;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ChromaEffectConfigRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ChromaEffectConfigRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the return value stays the row root; when attachToParent
    // is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.m3_chroma_effect_config_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ChromaEffectConfigRowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. For example, if
    // effect0 to effect2 and hsv_display_mode are found but tv_description is absent, id is
    // tv_description at the break and tv_title is never looked up.
    missingId: {
      id = R.id.effect0;
      M3ImageRadioButton effect0 = ViewBindings.findChildViewById(rootView, id);
      if (effect0 == null) {
        break missingId;
      }

      id = R.id.effect1;
      M3ImageRadioButton effect1 = ViewBindings.findChildViewById(rootView, id);
      if (effect1 == null) {
        break missingId;
      }

      id = R.id.effect2;
      M3ImageRadioButton effect2 = ViewBindings.findChildViewById(rootView, id);
      if (effect2 == null) {
        break missingId;
      }

      id = R.id.hsv_display_mode;
      HorizontalScrollView hsvDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (hsvDisplayMode == null) {
        break missingId;
      }

      id = R.id.tv_description;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new M3ChromaEffectConfigRowBinding((ConstraintLayout) rootView, effect0, effect1,
          effect2, hsvDisplayMode, tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
