/*
 * Gives typed, non-null access to the views of the m3_activity_thumbstick_settings layout. Both
 * inflate methods build the view tree from that layout and pass its root to bind. bind looks up
 * each required child by id, wraps the two included sub-layouts (the deadzone row and the toolbar)
 * in their own binding classes, and hands the results to the private constructor. Because bind
 * throws on the first id it cannot find and nothing else calls the constructor, every field of a
 * returned binding is set. getRoot returns the ConstraintLayout that bind received.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.M3ButtonHintsBar;
import com.daltanor.bianca.m3.settings.thumbstick.M3ThumbStickInputView;
import com.daltanor.bianca.ui.settings.preference.M3NotePreference;
import com.daltanor.bianca.ui.settings.preference.M3RadioPreferenceGroup;


public final class M3ActivityThumbstickSettingsBinding implements ViewBinding {
  /**
   * Top of the inflated layout; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final M3ButtonHintsBar bottomBar;

  @NonNull
  public final MaterialButton btnLeftThumbsitck;

  @NonNull
  public final MaterialButton btnRightThumbstick;

  @NonNull
  public final MaterialButton buttonResetToDefault;

  @NonNull
  public final M3NotePreference circularityModeNote;

  /**
   * Holds a binding object, not a view: M3ItemSettingsSliderBinding.bind bound the included slider
   * row, so its inner views are reached through this field.
   */
  @NonNull
  public final M3ItemSettingsSliderBinding deadzoneSizeRow;

  @NonNull
  public final M3RadioPreferenceGroup groupCircularityModeOptions;

  @NonNull
  public final LinearLayout groupLeft;

  @NonNull
  public final ConstraintLayout groupRight;

  /**
   * Guidelines are bound like any other view, so removing one from the layout makes bind throw
   * even if no caller reads the field.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final M3NotePreference note;

  @NonNull
  public final M3ThumbStickInputView thumbstickInputView;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  /**
   * Like deadzoneSizeRow, this is a nested binding for an included layout rather than the toolbar
   * view itself.
   */
  @NonNull
  public final M3MaterialToolbarBinding toolbar;

  /**
   * Called only from bind once every lookup has succeeded; each argument is stored unchanged in
   * the field of the same name.
   */
  private M3ActivityThumbstickSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull M3ButtonHintsBar bottomBar, @NonNull MaterialButton btnLeftThumbsitck,
      @NonNull MaterialButton btnRightThumbstick, @NonNull MaterialButton buttonResetToDefault,
      @NonNull M3NotePreference circularityModeNote,
      @NonNull M3ItemSettingsSliderBinding deadzoneSizeRow,
      @NonNull M3RadioPreferenceGroup groupCircularityModeOptions, @NonNull LinearLayout groupLeft,
      @NonNull ConstraintLayout groupRight, @NonNull Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull M3NotePreference note, @NonNull M3ThumbStickInputView thumbstickInputView,
      @NonNull MaterialButtonToggleGroup toggleButton, @NonNull M3MaterialToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnLeftThumbsitck = btnLeftThumbsitck;
    this.btnRightThumbstick = btnRightThumbstick;
    this.buttonResetToDefault = buttonResetToDefault;
    this.circularityModeNote = circularityModeNote;
    this.deadzoneSizeRow = deadzoneSizeRow;
    this.groupCircularityModeOptions = groupCircularityModeOptions;
    this.groupLeft = groupLeft;
    this.groupRight = groupRight;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.note = note;
    this.thumbstickInputView = thumbstickInputView;
    this.toggleButton = toggleButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static M3ActivityThumbstickSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ActivityThumbstickSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root.
    // Attaching is always done by the addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.m3_activity_thumbstick_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated root, such as one from either inflate method, and fails on the first
   * required view it cannot find.
   */
  @NonNull
  public static M3ActivityThumbstickSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this labeled block with id still holding the id just tried; only the path
    // where every lookup succeeds reaches the return at its end.
    missingId: {
      id = R.id.bottomBar;
      // findChildViewById is generic, so a view that has this id but a different class throws
      // ClassCastException at this assignment instead of yielding null.
      M3ButtonHintsBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnLeftThumbsitck;
      MaterialButton btnLeftThumbsitck = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftThumbsitck == null) {
        break missingId;
      }

      id = R.id.btnRightThumbstick;
      MaterialButton btnRightThumbstick = ViewBindings.findChildViewById(rootView, id);
      if (btnRightThumbstick == null) {
        break missingId;
      }

      id = R.id.button_reset_to_default;
      MaterialButton buttonResetToDefault = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetToDefault == null) {
        break missingId;
      }

      id = R.id.circularity_mode_note;
      M3NotePreference circularityModeNote = ViewBindings.findChildViewById(rootView, id);
      if (circularityModeNote == null) {
        break missingId;
      }

      id = R.id.deadzone_size_row;
      // Looked up as a plain View because it is the root of an included layout; the nested
      // binding's own bind then checks that row's children and throws the same way if one is
      // missing.
      View deadzoneSizeRow = ViewBindings.findChildViewById(rootView, id);
      if (deadzoneSizeRow == null) {
        break missingId;
      }
      M3ItemSettingsSliderBinding binding_deadzoneSizeRow = M3ItemSettingsSliderBinding.bind(deadzoneSizeRow);

      id = R.id.group_circularity_mode_options;
      M3RadioPreferenceGroup groupCircularityModeOptions = ViewBindings.findChildViewById(rootView, id);
      if (groupCircularityModeOptions == null) {
        break missingId;
      }

      id = R.id.groupLeft;
      LinearLayout groupLeft = ViewBindings.findChildViewById(rootView, id);
      if (groupLeft == null) {
        break missingId;
      }

      id = R.id.groupRight;
      ConstraintLayout groupRight = ViewBindings.findChildViewById(rootView, id);
      if (groupRight == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.note;
      M3NotePreference note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.thumbstickInputView;
      M3ThumbStickInputView thumbstickInputView = ViewBindings.findChildViewById(rootView, id);
      if (thumbstickInputView == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      MaterialButtonToggleGroup toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      M3MaterialToolbarBinding binding_toolbar = M3MaterialToolbarBinding.bind(toolbar);

      // The cast requires the layout's top view to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new M3ActivityThumbstickSettingsBinding((ConstraintLayout) rootView, bottomBar,
          btnLeftThumbsitck, btnRightThumbstick, buttonResetToDefault, circularityModeNote,
          binding_deadzoneSizeRow, groupCircularityModeOptions, groupLeft, groupRight,
          guidelineCenter, guidelineEnd, guidelineStart, note, thumbstickInputView, toggleButton,
          binding_toolbar);
    }
    // Reached only by a break. For example, if bottomBar is found but btnLeftThumbsitck is not, id
    // still equals R.id.btnLeftThumbsitck, and getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
