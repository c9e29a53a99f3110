/*
 * Binds a ConstraintLayout screen layout holding five layered images, a start-margin view, a
 * centre guideline, title and subtitle texts and an embedded legal-terms section. inflate inflates
 * the layout and passes its root to bind. bind looks up ten children in a fixed order and wraps
 * the legal-terms view through M3LayoutOobeLegalTermsBinding.bind. The first child that cannot be
 * found, either here or inside that nested section, stops binding with a NullPointerException
 * naming its id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3LayoutOobeControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOobeLayer0;

  @NonNull
  public final ImageView imageOobeLayer1;

  @NonNull
  public final ImageView imageOobeLayer2;

  @NonNull
  public final ImageView imageOobeLayer3;

  @NonNull
  public final ImageView imageOobeLayer4;

  /**
   * A plain View, so bind performs no cast for it and only checks that the id is present.
   */
  @NonNull
  public final View imageOobeLayerStartMargin;

  /**
   * Holds a binding, not a view. The section's views are reached through its fields, and its
   * getRoot returns the view found under layoutOobeLegalTerms.
   */
  @NonNull
  public final M3LayoutOobeLegalTermsBinding layoutOobeLegalTerms;

  /**
   * A Guideline is a ConstraintLayout helper View with an id, so bind finds it like the visible
   * children.
   */
  @NonNull
  public final Guideline oobeControllerCenterGuide;

  @NonNull
  public final TextView tvOobeSubtitle;

  @NonNull
  public final TextView tvOobeTitle;

  private M3LayoutOobeControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOobeLayer0, @NonNull ImageView imageOobeLayer1,
      @NonNull ImageView imageOobeLayer2, @NonNull ImageView imageOobeLayer3,
      @NonNull ImageView imageOobeLayer4, @NonNull View imageOobeLayerStartMargin,
      @NonNull M3LayoutOobeLegalTermsBinding layoutOobeLegalTerms,
      @NonNull Guideline oobeControllerCenterGuide, @NonNull TextView tvOobeSubtitle,
      @NonNull TextView tvOobeTitle) {
    this.rootView = rootView;
    this.imageOobeLayer0 = imageOobeLayer0;
    this.imageOobeLayer1 = imageOobeLayer1;
    this.imageOobeLayer2 = imageOobeLayer2;
    this.imageOobeLayer3 = imageOobeLayer3;
    this.imageOobeLayer4 = imageOobeLayer4;
    this.imageOobeLayerStartMargin = imageOobeLayerStartMargin;
    this.layoutOobeLegalTerms = layoutOobeLegalTerms;
    this.oobeControllerCenterGuide = oobeControllerCenterGuide;
    this.tvOobeSubtitle = tvOobeSubtitle;
    this.tvOobeTitle = tvOobeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutOobeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutOobeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters. The root is attached below only
    // when the caller asks.
    View root = inflater.inflate(R.layout.m3_layout_oobe_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutOobeControllerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it names the view that was missing. If
      // imageOobeLayer2 and tvOobeTitle were both absent, the error would name imageOobeLayer2,
      // since it is looked up first.
      id = R.id.imageOobeLayer0;
      ImageView imageOobeLayer0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayer0 == null) {
        break missingId;
      }

      id = R.id.imageOobeLayer1;
      ImageView imageOobeLayer1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayer1 == null) {
        break missingId;
      }

      id = R.id.imageOobeLayer2;
      ImageView imageOobeLayer2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayer2 == null) {
        break missingId;
      }

      id = R.id.imageOobeLayer3;
      ImageView imageOobeLayer3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayer3 == null) {
        break missingId;
      }

      id = R.id.imageOobeLayer4;
      ImageView imageOobeLayer4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayer4 == null) {
        break missingId;
      }

      id = R.id.imageOobeLayerStartMargin;
      View imageOobeLayerStartMargin = ViewBindings.findChildViewById(rootView, id);
      if (imageOobeLayerStartMargin == null) {
        break missingId;
      }

      id = R.id.layoutOobeLegalTerms;
      // Fetched as a plain View first, because it is wrapped by the nested binding rather than
      // stored directly.
      View layoutOobeLegalTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutOobeLegalTerms == null) {
        break missingId;
      }
      // Bound right after its lookup, so a view missing inside the section is reported by the
      // nested bind under that inner id, before the guideline and texts below are checked. The
      // nested bind also casts the found view to ConstraintLayout.
      M3LayoutOobeLegalTermsBinding binding_layoutOobeLegalTerms = M3LayoutOobeLegalTermsBinding.bind(layoutOobeLegalTerms);

      id = R.id.oobeControllerCenterGuide;
      Guideline oobeControllerCenterGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (oobeControllerCenterGuide == null) {
        break missingId;
      }

      id = R.id.tvOobeSubtitle;
      TextView tvOobeSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOobeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOobeTitle;
      TextView tvOobeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOobeTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type throws ClassCastException
      // here, after every child lookup has succeeded.
      return new M3LayoutOobeControllerBinding((ConstraintLayout) rootView, imageOobeLayer0,
          imageOobeLayer1, imageOobeLayer2, imageOobeLayer3, imageOobeLayer4,
          imageOobeLayerStartMargin, binding_layoutOobeLegalTerms, oobeControllerCenterGuide,
          tvOobeSubtitle, tvOobeTitle);
    }
    // The message carries the full resource name, such as one ending in id/tvOobeTitle, rather
    // than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
