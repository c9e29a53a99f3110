/*
 * Wraps the activity_neuron_installer layout, exposing two RazerButtons, a card, a guideline, a
 * container, two text views and the root itself as typed final fields. Callers go through inflate,
 * which builds the tree and calls bind, or call bind on a root they already have. bind verifies
 * the seven child ids in order and throws on the first one that cannot be found. rootLayout is
 * taken from rootView itself rather than looked up.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class ActivityNeuronInstallerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnNegative;

  @NonNull
  public final RazerButton btnPositive;

  @NonNull
  public final MaterialCardView downloadLayout;

  /**
   * A Guideline is a View subclass, so it is found and null-checked like any other child even
   * though it draws nothing.
   */
  @NonNull
  public final Guideline guidelineMid;

  @NonNull
  public final ConstraintLayout loadingLayoutContainer;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityNeuronInstallerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnNegative, @NonNull RazerButton btnPositive,
      @NonNull MaterialCardView downloadLayout, @NonNull Guideline guidelineMid,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.downloadLayout = downloadLayout;
    this.guidelineMid = guidelineMid;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.rootLayout = rootLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityNeuronInstallerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; when attachToParent is true it must be
   * non-null, because the root is added to it with addView.
   */
  @NonNull
  public static ActivityNeuronInstallerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_neuron_installer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeuronInstallerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // if download_layout is missing, both buttons were already found and the exception reports
    // download_layout.
    missingId: {
      id = R.id.btn_negative;
      RazerButton btnNegative = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RazerButton btnPositive = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.download_layout;
      MaterialCardView downloadLayout = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      Guideline guidelineMid = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineMid == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      // Not a lookup, so it cannot fail the null checks; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNeuronInstallerBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, downloadLayout, guidelineMid, loadingLayoutContainer, rootLayout, tvSubtitle,
          tvTitle);
    }
    // Only reached via a break; converts the last assigned id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
