/*
 * Binds the recovery screen's layout to typed fields: a custom button, four guidelines, an
 * animation view, three text views, and two included sub-layouts held as their own binding
 * objects. The inflate overloads create the view tree and pass it to bind. bind resolves each view
 * by ID in a fixed order and wraps the included layouts as it reaches them. It then either returns
 * a fully populated instance or throws at the first absent view. All fields are final, so they
 * keep the views found at bind time.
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class ActivityRecoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnFw;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Holds the included bottom bar's binding object rather than a raw view; the views inside the
   * bar are reached through that object's fields.
   */
  @NonNull
  public final LayoutControllerBarBinding layoutButtonBottom;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Likewise a binding for the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final LayoutSimpleToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvFwDesc;

  @NonNull
  public final AppCompatTextView tvFwTitle;

  @NonNull
  public final AppCompatTextView tvProgress;

  /**
   * Private, so an instance exists only when bind has confirmed that every view is non-null.
   */
  private ActivityRecoveryBinding(@NonNull ConstraintLayout rootView, @NonNull RazerButton btnFw,
      @NonNull Guideline guidelineBegin, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineEnd,
      @NonNull LayoutControllerBarBinding layoutButtonBottom, @NonNull LottieAnimationView lottie,
      @NonNull LayoutSimpleToolbarBinding toolbar, @NonNull AppCompatTextView tvFwDesc,
      @NonNull AppCompatTextView tvFwTitle, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.btnFw = btnFw;
    this.guidelineBegin = guidelineBegin;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.layoutButtonBottom = layoutButtonBottom;
    this.lottie = lottie;
    this.toolbar = toolbar;
    this.tvFwDesc = tvFwDesc;
    this.tvFwTitle = tvFwTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes from the XML are not applied. The
    // caller must supply layout parameters when adding the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is wanted, then attaches below. This way one
    // path covers both cases; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one exit. id always holds the ID tried
    // last, which is the one reported.
    missingId: {
      id = R.id.btn_fw;
      RazerButton btnFw = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFw == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.layout_button_bottom;
      // Included layouts are located as plain views, since their root type is set in another
      // layout file. The view is then handed to that layout's binding class at the next step
      // instead of being cast.
      View layoutButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonBottom == null) {
        break missingId;
      }
      LayoutControllerBarBinding binding_layoutButtonBottom = LayoutControllerBarBinding.bind(layoutButtonBottom);

      id = R.id.lottie;
      LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same pattern as the bottom bar: find the include's root by the toolbar ID, then wrap it
      // with LayoutSimpleToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      id = R.id.tv_fw_desc;
      AppCompatTextView tvFwDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwDesc == null) {
        break missingId;
      }

      id = R.id.tv_fw_title;
      AppCompatTextView tvFwTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFwTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a different root type throws
      // ClassCastException only after every child lookup has succeeded.
      return new ActivityRecoveryBinding((ConstraintLayout) rootView, btnFw, guidelineBegin,
          guidelineBottom, guidelineCenter, guidelineEnd, binding_layoutButtonBottom, lottie,
          binding_toolbar, tvFwDesc, tvFwTitle, tvProgress);
    }
    // Example: if both tv_fw_desc and tv_progress are absent, the break happens with id set to
    // R.id.tv_fw_desc. The message ends with that name and never mentions tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
