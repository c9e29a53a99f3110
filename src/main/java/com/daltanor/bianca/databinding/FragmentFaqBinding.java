/*
 * Gives typed access to the FAQ screen layout: a custom button, two guidelines, a description and
 * a title. An inflate overload creates the layout and calls bind with its root, or a caller binds
 * a root it already holds. bind resolves each child by id and throws on the first one that is
 * absent. The private constructor then stores the found views in final fields, and getRoot returns
 * the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnOpenFaq;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Reachable only from bind, which guarantees every argument is non-null.
   */
  private FragmentFaqBinding(@NonNull ConstraintLayout rootView, @NonNull RazerButton btnOpenFaq,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineEnd,
      @NonNull AppCompatTextView tvDesc, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOpenFaq = btnOpenFaq;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching is decided only by the flag. With the flag set,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    // The first child missing in this order is the one reported, even if later ones are absent
    // too.
    missingId: {
      id = R.id.btn_open_faq;
      // The found view is cast to the custom button type. A plain view under btn_open_faq throws
      // ClassCastException here instead of the missing-view error.
      RazerButton btnOpenFaq = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFaq == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast without any earlier check. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException only after all five lookups succeed.
      return new FragmentFaqBinding((ConstraintLayout) rootView, btnOpenFaq, guidelineBegin,
          guidelineEnd, tvDesc, tvTitle);
    }
    // For example, a missing tv_title produces the fixed prefix followed by the full resource name
    // of tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
