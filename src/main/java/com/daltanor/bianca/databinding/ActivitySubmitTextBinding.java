/*
 * Binds the activity_submit_text layout: inflate creates the view tree and bind resolves each
 * named view into a typed field. Three entries are included sub-layouts: the two email views and
 * the toolbar. For each of these, bind finds the include's root by id and hands it to that
 * layout's own binding class, so the field holds a nested binding rather than a View. Lookups run
 * in a fixed order, and the first absent id ends binding with a NullPointerException. The root,
 * clFeedback and getRoot all refer to one ConstraintLayout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.jalveza.custom.RazerDottedProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;


public final class ActivitySubmitTextBinding implements ViewBinding {
  @NonNull
  public final ClipRealtimeBlurView blurView;

  @NonNull
  public final RazerButton btnKeyLeft;

  @NonNull
  public final RazerButton btnKeyMiddle;

  @NonNull
  public final RazerButton btnKeyRight;

  /**
   * Same object as rootView, because bind casts the root instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final LinearLayout emailView;

  /**
   * Nested binding built from the view found under this id, so its own fields reach the views
   * inside that included layout.
   */
  @NonNull
  public final FragmentEmailForCustomerSupportBinding emailViewForCustomerSupport;

  @NonNull
  public final FragmentEmailForFeedbackBinding emailViewForFeedback;

  @NonNull
  public final TextInputEditText etFeedback;

  @NonNull
  public final LinearLayout layoutButtonBottomLight;

  @NonNull
  public final RazerDottedProgressBar pbDot;

  @NonNull
  public final ConstraintLayout sendingView;

  /**
   * Same include pattern as the email views: callers reach the toolbar's inner views through this
   * binding object, not through a View.
   */
  @NonNull
  public final LayoutSimpleToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvSendingDesc;

  @NonNull
  public final AppCompatTextView tvSendingTitle;

  /**
   * Returned by getRoot and shared with clFeedback.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Private, so only bind creates instances; bind has already checked every argument, so no checks
   * are repeated here.
   */
  private ActivitySubmitTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClipRealtimeBlurView blurView, @NonNull RazerButton btnKeyLeft,
      @NonNull RazerButton btnKeyMiddle, @NonNull RazerButton btnKeyRight,
      @NonNull ConstraintLayout clFeedback, @NonNull LinearLayout emailView,
      @NonNull FragmentEmailForCustomerSupportBinding emailViewForCustomerSupport,
      @NonNull FragmentEmailForFeedbackBinding emailViewForFeedback,
      @NonNull TextInputEditText etFeedback, @NonNull LinearLayout layoutButtonBottomLight,
      @NonNull RazerDottedProgressBar pbDot, @NonNull ConstraintLayout sendingView,
      @NonNull LayoutSimpleToolbarBinding toolbar, @NonNull AppCompatTextView tvSendingDesc,
      @NonNull AppCompatTextView tvSendingTitle) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnKeyLeft = btnKeyLeft;
    this.btnKeyMiddle = btnKeyMiddle;
    this.btnKeyRight = btnKeyRight;
    this.clFeedback = clFeedback;
    this.emailView = emailView;
    this.emailViewForCustomerSupport = emailViewForCustomerSupport;
    this.emailViewForFeedback = emailViewForFeedback;
    this.etFeedback = etFeedback;
    this.layoutButtonBottomLight = layoutButtonBottomLight;
    this.pbDot = pbDot;
    this.sendingView = sendingView;
    this.toolbar = toolbar;
    this.tvSendingDesc = tvSendingDesc;
    this.tvSendingTitle = tvSendingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root; attaching, if
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_submit_text, parent, false);
    // attachToParent set to true with a null parent makes addView throw a NullPointerException
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the error path with id still set to
    // the failed lookup, so the message names only the first missing view.
    missingId: {
      id = R.id.blur_view;
      // findChildViewById searches the root's descendants; if a match has the wrong class, the
      // cast throws ClassCastException rather than the missing-view message.
      ClipRealtimeBlurView blurView = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.btn_key_left;
      RazerButton btnKeyLeft = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyLeft == null) {
        break missingId;
      }

      id = R.id.btn_key_middle;
      RazerButton btnKeyMiddle = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyMiddle == null) {
        break missingId;
      }

      id = R.id.btn_key_right;
      RazerButton btnKeyRight = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnKeyRight == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so it cannot trigger the break; id still holds
      // btn_key_right meanwhile.
      ConstraintLayout clFeedback = (ConstraintLayout) rootView;

      id = R.id.email_view;
      LinearLayout emailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.email_view_for_customer_support;
      // Kept as a plain View because it is passed to its own binding class next instead of being
      // cast to a widget type.
      View emailViewForCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (emailViewForCustomerSupport == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so any exception it throws for its own
      // views propagates from here before any later id in this layout is checked.
      FragmentEmailForCustomerSupportBinding binding_emailViewForCustomerSupport = FragmentEmailForCustomerSupportBinding.bind(emailViewForCustomerSupport);

      id = R.id.email_view_for_feedback;
      View emailViewForFeedback = ViewBindings.findChildViewById(rootView, id);
      if (emailViewForFeedback == null) {
        break missingId;
      }
      FragmentEmailForFeedbackBinding binding_emailViewForFeedback = FragmentEmailForFeedbackBinding.bind(emailViewForFeedback);

      id = R.id.et_feedback;
      TextInputEditText etFeedback = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.layout_button_bottom_light;
      LinearLayout layoutButtonBottomLight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonBottomLight == null) {
        break missingId;
      }

      id = R.id.pb_dot;
      RazerDottedProgressBar pbDot = (RazerDottedProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbDot == null) {
        break missingId;
      }

      id = R.id.sending_view;
      ConstraintLayout sendingView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Like the email includes, the toolbar is looked up as a plain View and then wrapped by its
      // own binding class on the following line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      id = R.id.tv_sending_desc;
      AppCompatTextView tvSendingDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingDesc == null) {
        break missingId;
      }

      id = R.id.tv_sending_title;
      AppCompatTextView tvSendingTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendingTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded and all three nested binds returned; the
      // first argument and clFeedback are the same object.
      return new ActivitySubmitTextBinding((ConstraintLayout) rootView, blurView, btnKeyLeft,
          btnKeyMiddle, btnKeyRight, clFeedback, emailView, binding_emailViewForCustomerSupport,
          binding_emailViewForFeedback, etFeedback, layoutButtonBottomLight, pbDot, sendingView,
          binding_toolbar, tvSendingDesc, tvSendingTitle);
    }
    // The message uses the full resource name, for example "com.daltanor.bianca:id/toolbar". A
    // missing toolbar yields "Missing required view with ID: com.daltanor.bianca:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
