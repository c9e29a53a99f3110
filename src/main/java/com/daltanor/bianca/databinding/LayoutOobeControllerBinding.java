/*
 * Binds a screen built from five image views, a guideline, title and subtitle text views, and a
 * nested binding for the included legal terms layout, all under a ConstraintLayout root. inflate
 * reads the layout unattached and passes the root to bind, which looks the children up in field
 * order. For the legal terms child, bind hands the found view to LayoutOobeLegalTermsBinding.bind,
 * whose own seven lookups must succeed before this binding is built. The first missing id anywhere
 * in this chain ends in a NullPointerException carrying that id's resource name.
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


public final class LayoutOobeControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOobeCadLayer;

  @NonNull
  public final ImageView imageOobeLayer0;

  @NonNull
  public final ImageView imageOobeLayer1;

  @NonNull
  public final ImageView imageOobeLayer2;

  @NonNull
  public final ImageView imageOobeLayer3;

  /**
   * This holds the nested binding rather than a raw View, so callers reach the legal text views
   * through it, for example layoutOobeLegalTerms.tvPrivacyPolicy.
   */
  @NonNull
  public final LayoutOobeLegalTermsBinding layoutOobeLegalTerms;

  /**
   * A Guideline is a ConstraintLayout positioning helper, but it is still a view with an id and is
   * required here like the others.
   */
  @NonNull
  public final Guideline oobeControllerCenterGuide;

  @NonNull
  public final TextView tvOobeSubtitle;

  @NonNull
  public final TextView tvOobeTitle;

  private LayoutOobeControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOobeCadLayer, @NonNull ImageView imageOobeLayer0,
      @NonNull ImageView imageOobeLayer1, @NonNull ImageView imageOobeLayer2,
      @NonNull ImageView imageOobeLayer3, @NonNull LayoutOobeLegalTermsBinding layoutOobeLegalTerms,
      @NonNull Guideline oobeControllerCenterGuide, @NonNull TextView tvOobeSubtitle,
      @NonNull TextView tvOobeTitle) {
    this.rootView = rootView;
    this.imageOobeCadLayer = imageOobeCadLayer;
    this.imageOobeLayer0 = imageOobeLayer0;
    this.imageOobeLayer1 = imageOobeLayer1;
    this.imageOobeLayer2 = imageOobeLayer2;
    this.imageOobeLayer3 = imageOobeLayer3;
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
  public static LayoutOobeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For example, inflate(inflater, container, true) inflates detached, adds the root to container
   * and binds that root, so getRoot returns the new ConstraintLayout and not container.
   */
  @NonNull
  public static LayoutOobeControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_oobe_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOobeControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageOobeCadLayer;
      ImageView imageOobeCadLayer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobeCadLayer == null) {
        break missingId;
      }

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

      id = R.id.layoutOobeLegalTerms;
      // This is fetched as a plain View because the nested binding's bind casts it to the type it
      // needs.
      View layoutOobeLegalTerms = ViewBindings.findChildViewById(rootView, id);
      if (layoutOobeLegalTerms == null) {
        break missingId;
      }
      // The nested bind searches beneath the included view. A view missing from the legal terms
      // layout therefore throws from there with that layout's id, not one of the ids checked in
      // this method.
      LayoutOobeLegalTermsBinding binding_layoutOobeLegalTerms = LayoutOobeLegalTermsBinding.bind(layoutOobeLegalTerms);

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

      return new LayoutOobeControllerBinding((ConstraintLayout) rootView, imageOobeCadLayer,
          imageOobeLayer0, imageOobeLayer1, imageOobeLayer2, imageOobeLayer3,
          binding_layoutOobeLegalTerms, oobeControllerCenterGuide, tvOobeSubtitle, tvOobeTitle);
    }
    // An id missing after the legal terms step, such as tvOobeTitle, still reaches here after the
    // nested binding has been built and then discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
