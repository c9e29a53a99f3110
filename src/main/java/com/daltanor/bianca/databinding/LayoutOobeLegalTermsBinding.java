/*
 * Binds the legal terms layout, which has a ConstraintLayout root holding a Flow helper, a nested
 * ConstraintLayout, a Barrier, a separator view and three text views. It is used on its own
 * through inflate and also as the nested binding that LayoutOobeControllerBinding creates from its
 * included child. bind resolves the seven ids in field order. It either returns a binding with
 * every field set or throws a NullPointerException naming the first absent id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutOobeLegalTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow and Barrier are ConstraintLayout helpers. They are still views with ids, so bind requires
   * them just as it does the visible children.
   */
  @NonNull
  public final Flow flowView;

  /**
   * This nested ConstraintLayout is a descendant of the root, not the root itself; getRoot returns
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutLegalTermsLinks;

  @NonNull
  public final Barrier legalContentBarrier;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView tvLegalSimpleText;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvTermsOfService;

  private LayoutOobeLegalTermsBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowView,
      @NonNull ConstraintLayout layoutLegalTermsLinks, @NonNull Barrier legalContentBarrier,
      @NonNull View separator2, @NonNull TextView tvLegalSimpleText,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvTermsOfService) {
    this.rootView = rootView;
    this.flowView = flowView;
    this.layoutLegalTermsLinks = layoutLegalTermsLinks;
    this.legalContentBarrier = legalContentBarrier;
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
  public static LayoutOobeLegalTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOobeLegalTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attachment happens below so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.layout_oobe_legal_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When this is called from LayoutOobeControllerBinding, rootView is the included child found
   * there, so the ConstraintLayout cast below requires that child to be a ConstraintLayout.
   */
  @NonNull
  public static LayoutOobeLegalTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flowView;
      Flow flowView = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (flowView == null) {
        break missingId;
      }

      id = R.id.layoutLegalTermsLinks;
      // The lookup searches all descendants of the root's children, so this nested layout's own
      // children remain findable by id as well.
      ConstraintLayout layoutLegalTermsLinks = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLegalTermsLinks == null) {
        break missingId;
      }

      id = R.id.legalContentBarrier;
      Barrier legalContentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (legalContentBarrier == null) {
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
      TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      TextView tvTermsOfService = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      return new LayoutOobeLegalTermsBinding((ConstraintLayout) rootView, flowView,
          layoutLegalTermsLinks, legalContentBarrier, separator2, tvLegalSimpleText,
          tvPrivacyPolicy, tvTermsOfService);
    }
    // For example, if only tvTermsOfService is missing, the six earlier lookups succeed, the break
    // leaves id set to that id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
