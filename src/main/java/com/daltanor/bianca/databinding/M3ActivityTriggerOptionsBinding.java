/*
 * Gives typed access to the views of the m3_activity_trigger_options layout, which has separate
 * left and right sets of views: trigger input views, radio groups of modes, guidelines and several
 * included setting rows. The inflate methods build the layout and pass its root to bind. bind
 * checks the ids in a fixed order and turns each included row into an M3ItemSettingsActionBinding.
 * Only after every lookup succeeds does it call the private constructor. The first missing id ends
 * the lookup and is reported by name in a NullPointerException, so a returned binding never holds
 * a null field.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;
import com.daltanor.bianca.ui.custom.M3TriggerInputView;
import com.daltanor.bianca.ui.settings.preference.M3RadioPreferenceGroup;


public final class M3ActivityTriggerOptionsBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M3ButtonHintsBar bottomBar;

  @NonNull
  public final LinearLayout groupLeftTrigger;

  @NonNull
  public final LinearLayout groupRightTrigger;

  @NonNull
  public final Guideline guidelineLeftEnd;

  @NonNull
  public final Guideline guidelineLeftStart;

  @NonNull
  public final Guideline guidelineRightEnd;

  @NonNull
  public final Guideline guidelineRightStart;

  /**
   * Six fields hold nested M3ItemSettingsActionBinding objects rather than views: this one and the
   * other range, actuation point and rapid trigger rows. A row's inner views are reached through
   * its binding.
   */
  @NonNull
  public final M3ItemSettingsActionBinding leftActuationPoint;

  @NonNull
  public final M3TriggerInputView leftTriggerInput;

  /**
   * A Guideline bound by id like the others; it must exist in the layout for bind to succeed.
   */
  @NonNull
  public final Guideline leftTriggerInputAnchor;

  @NonNull
  public final M3RadioPreferenceGroup leftTriggerModes;

  @NonNull
  public final M3ItemSettingsActionBinding leftTriggerRange;

  @NonNull
  public final M3ItemSettingsActionBinding rightActuationPoint;

  @NonNull
  public final M3TriggerInputView rightTriggerInput;

  @NonNull
  public final Guideline rightTriggerInputAnchor;

  @NonNull
  public final M3RadioPreferenceGroup rightTriggerModes;

  @NonNull
  public final M3ItemSettingsActionBinding rightTriggerRange;

  @NonNull
  public final M3ItemSettingsActionBinding swLeftRapidTrigger;

  @NonNull
  public final M3ItemSettingsActionBinding swRightRapidTrigger;

  /**
   * Unlike the toolbar fields of the thumbstick and webview bindings, this is the MaterialToolbar
   * view itself, found directly rather than through an included layout's binding.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only from bind, after all twenty lookups and the six nested binds have succeeded; each
   * argument goes to the field of the same name.
   */
  private M3ActivityTriggerOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ButtonHintsBar bottomBar, @NonNull LinearLayout groupLeftTrigger,
      @NonNull LinearLayout groupRightTrigger, @NonNull Guideline guidelineLeftEnd,
      @NonNull Guideline guidelineLeftStart, @NonNull Guideline guidelineRightEnd,
      @NonNull Guideline guidelineRightStart,
      @NonNull M3ItemSettingsActionBinding leftActuationPoint,
      @NonNull M3TriggerInputView leftTriggerInput, @NonNull Guideline leftTriggerInputAnchor,
      @NonNull M3RadioPreferenceGroup leftTriggerModes,
      @NonNull M3ItemSettingsActionBinding leftTriggerRange,
      @NonNull M3ItemSettingsActionBinding rightActuationPoint,
      @NonNull M3TriggerInputView rightTriggerInput, @NonNull Guideline rightTriggerInputAnchor,
      @NonNull M3RadioPreferenceGroup rightTriggerModes,
      @NonNull M3ItemSettingsActionBinding rightTriggerRange,
      @NonNull M3ItemSettingsActionBinding swLeftRapidTrigger,
      @NonNull M3ItemSettingsActionBinding swRightRapidTrigger,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.groupLeftTrigger = groupLeftTrigger;
    this.groupRightTrigger = groupRightTrigger;
    this.guidelineLeftEnd = guidelineLeftEnd;
    this.guidelineLeftStart = guidelineLeftStart;
    this.guidelineRightEnd = guidelineRightEnd;
    this.guidelineRightStart = guidelineRightStart;
    this.leftActuationPoint = leftActuationPoint;
    this.leftTriggerInput = leftTriggerInput;
    this.leftTriggerInputAnchor = leftTriggerInputAnchor;
    this.leftTriggerModes = leftTriggerModes;
    this.leftTriggerRange = leftTriggerRange;
    this.rightActuationPoint = rightActuationPoint;
    this.rightTriggerInput = rightTriggerInput;
    this.rightTriggerInputAnchor = rightTriggerInputAnchor;
    this.rightTriggerModes = rightTriggerModes;
    this.rightTriggerRange = rightTriggerRange;
    this.swLeftRapidTrigger = swLeftRapidTrigger;
    this.swRightRapidTrigger = swRightRapidTrigger;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ActivityTriggerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ActivityTriggerOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, and the parent only supplies layout params
    // here. Attaching is done by addView before bind runs, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.m3_activity_trigger_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from either inflate method or any view whose tree matches this layout; no view
   * is created here, only found.
   */
  @NonNull
  public static M3ActivityTriggerOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several views are missing, the first one in this order
    // is the one reported.
    missingId: {
      id = R.id.bottomBar;
      M3ButtonHintsBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.group_left_trigger;
      LinearLayout groupLeftTrigger = ViewBindings.findChildViewById(rootView, id);
      if (groupLeftTrigger == null) {
        break missingId;
      }

      id = R.id.group_right_trigger;
      LinearLayout groupRightTrigger = ViewBindings.findChildViewById(rootView, id);
      if (groupRightTrigger == null) {
        break missingId;
      }

      id = R.id.guideline_left_end;
      Guideline guidelineLeftEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftEnd == null) {
        break missingId;
      }

      id = R.id.guideline_left_start;
      Guideline guidelineLeftStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftStart == null) {
        break missingId;
      }

      id = R.id.guideline_right_end;
      Guideline guidelineRightEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightEnd == null) {
        break missingId;
      }

      id = R.id.guideline_right_start;
      Guideline guidelineRightStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightStart == null) {
        break missingId;
      }

      id = R.id.left_actuation_point;
      // Looked up as a plain View since it is the root of an included row;
      // M3ItemSettingsActionBinding.bind then finds that row's own children and can throw before
      // the remaining ids here are checked.
      View leftActuationPoint = ViewBindings.findChildViewById(rootView, id);
      if (leftActuationPoint == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_leftActuationPoint = M3ItemSettingsActionBinding.bind(leftActuationPoint);

      id = R.id.left_trigger_input;
      M3TriggerInputView leftTriggerInput = ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerInput == null) {
        break missingId;
      }

      id = R.id.left_trigger_input_anchor;
      Guideline leftTriggerInputAnchor = ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerInputAnchor == null) {
        break missingId;
      }

      id = R.id.left_trigger_modes;
      M3RadioPreferenceGroup leftTriggerModes = ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerModes == null) {
        break missingId;
      }

      id = R.id.left_trigger_range;
      View leftTriggerRange = ViewBindings.findChildViewById(rootView, id);
      if (leftTriggerRange == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_leftTriggerRange = M3ItemSettingsActionBinding.bind(leftTriggerRange);

      id = R.id.right_actuation_point;
      View rightActuationPoint = ViewBindings.findChildViewById(rootView, id);
      if (rightActuationPoint == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rightActuationPoint = M3ItemSettingsActionBinding.bind(rightActuationPoint);

      id = R.id.right_trigger_input;
      // The right-side lookups repeat the left-side pattern with their own ids, so a layout
      // missing only a right-side view still fails here.
      M3TriggerInputView rightTriggerInput = ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerInput == null) {
        break missingId;
      }

      id = R.id.right_trigger_input_anchor;
      Guideline rightTriggerInputAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerInputAnchor == null) {
        break missingId;
      }

      id = R.id.right_trigger_modes;
      M3RadioPreferenceGroup rightTriggerModes = ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerModes == null) {
        break missingId;
      }

      id = R.id.right_trigger_range;
      View rightTriggerRange = ViewBindings.findChildViewById(rootView, id);
      if (rightTriggerRange == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_rightTriggerRange = M3ItemSettingsActionBinding.bind(rightTriggerRange);

      // The rapid trigger rows are bound by the same class as the range and actuation point rows,
      // so all six go through M3ItemSettingsActionBinding.bind.
      id = R.id.sw_left_rapid_trigger;
      View swLeftRapidTrigger = ViewBindings.findChildViewById(rootView, id);
      if (swLeftRapidTrigger == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_swLeftRapidTrigger = M3ItemSettingsActionBinding.bind(swLeftRapidTrigger);

      id = R.id.sw_right_rapid_trigger;
      View swRightRapidTrigger = ViewBindings.findChildViewById(rootView, id);
      if (swRightRapidTrigger == null) {
        break missingId;
      }
      M3ItemSettingsActionBinding binding_swRightRapidTrigger = M3ItemSettingsActionBinding.bind(swRightRapidTrigger);

      id = R.id.toolbar;
      // Typed lookup: a view with this id that is not a MaterialToolbar throws ClassCastException
      // at this assignment.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws if the layout's top view has another
      // type. Arguments follow the constructor's order, with nested bindings in place of their row
      // views.
      return new M3ActivityTriggerOptionsBinding((ConstraintLayout) rootView, bottomBar,
          groupLeftTrigger, groupRightTrigger, guidelineLeftEnd, guidelineLeftStart,
          guidelineRightEnd, guidelineRightStart, binding_leftActuationPoint, leftTriggerInput,
          leftTriggerInputAnchor, leftTriggerModes, binding_leftTriggerRange,
          binding_rightActuationPoint, rightTriggerInput, rightTriggerInputAnchor,
          rightTriggerModes, binding_rightTriggerRange, binding_swLeftRapidTrigger,
          binding_swRightRapidTrigger, toolbar);
    }
    // Example: if the four guidelines are all present but left_actuation_point is missing, id
    // still holds R.id.left_actuation_point and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
