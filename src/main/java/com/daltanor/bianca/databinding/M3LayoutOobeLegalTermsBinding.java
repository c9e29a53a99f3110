/*
 * Binds a legal-terms section: a ConstraintLayout root with a Flow helper, an inner links
 * ConstraintLayout, a Barrier, a frame with a simple text view, a separator view and two
 * MaterialButtons. Besides its own inflate methods, its bind is called by
 * M3LayoutOobeControllerBinding.bind on the embedded section view. Any missing child here
 * therefore also aborts that outer binding. Lookups run in a fixed order, and the first missing id
 * is reported in a NullPointerException.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.daltanor.bianca.R;


public final class M3LayoutOobeLegalTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout helper that is itself a View, so bind finds it by id like the other
   * children.
   */
  @NonNull
  public final Flow flowView;

  @NonNull
  public final ConstraintLayout layoutLegalTermsLinks;

  @NonNull
  public final Barrier legalContentBarrier;

  @NonNull
  public final FrameLayout legalSimpleTextContainer;

  /**
   * A plain View, so bind checks only that the id exists and applies no cast.
   */
  @NonNull
  public final View separator2;

  @NonNull
  public final TextView tvLegalSimpleText;

  /**
   * Typed MaterialButton, so the cast in bind requires the view with this id to be a
   * MaterialButton or a subclass of it.
   */
  @NonNull
  public final MaterialButton tvPrivacyPolicy;

  /**
   * Same type rule as tvPrivacyPolicy: a view of another type with this id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton tvTermsOfService;

  private M3LayoutOobeLegalTermsBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull ConstraintLayout layoutLegalTermsLinks, @NonNull Barrier legalContentBarrier,
      @NonNull FrameLayout legalSimpleTextContainer, @NonNull View separator2,
      @NonNull TextView tvLegalSimpleText, @NonNull MaterialButton tvPrivacyPolicy,
      @NonNull MaterialButton tvTermsOfService) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.layoutLegalTermsLinks = layoutLegalTermsLinks;
    this.legalContentBarrier = legalContentBarrier;
    this.legalSimpleTextContainer = legalSimpleTextContainer;
    this.separator2 = separator2;
    this.tvLegalSimpleText = tvLegalSimpleText;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutOobeLegalTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3LayoutOobeLegalTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only shapes layout parameters. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.m3_layout_oobe_legal_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3LayoutOobeLegalTermsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so the one that fails is what the error below
      // reports. With both buttons absent, tvPrivacyPolicy is named because it is checked first.
      id = R.id.flowView;
      Flow flowView = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.layoutLegalTermsLinks;
      ConstraintLayout layoutLegalTermsLinks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLegalTermsLinks == null) {
        break missingId;
      }

      id = R.id.legalContentBarrier;
      Barrier legalContentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (legalContentBarrier == null) {
        break missingId;
      }

      id = R.id.legalSimpleTextContainer;
      FrameLayout legalSimpleTextContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (legalSimpleTextContainer == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tvLegalSimpleText;
      TextView tvLegalSimpleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegalSimpleText == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      MaterialButton tvPrivacyPolicy = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      MaterialButton tvTermsOfService = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // Casting the root requires a ConstraintLayout. When this binding is used inside the outer
      // screen binding, the view found there must also meet this rule.
      return new M3LayoutOobeLegalTermsBinding((ConstraintLayout) rootView, flowView,
          layoutLegalTermsLinks, legalContentBarrier, legalSimpleTextContainer, separator2,
          tvLegalSimpleText, tvPrivacyPolicy, tvTermsOfService);
    }
    // The id is resolved to its package:type/entry name, such as one ending in
    // id/tvTermsOfService, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
