/*
 * Binds the views of the activity_deadzone layout to typed final fields, so callers reach each
 * widget without doing their own lookups. Callers either call inflate, which inflates the layout
 * and hands its root to bind, or call bind on a root they have already inflated. bind looks up
 * every required child id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Otherwise it passes all the views to the private
 * constructor. The toolbar is held as a nested LayoutSimpleToolbarBinding rather than as a raw
 * view. An instance holds nothing but these view references, and getRoot returns the top
 * ConstraintLayout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.settings.deadzone.TestzoneView;


/**
 * Each public field is final and set once in the private constructor, so a binding always points
 * at the views it was bound to; to use different views, bind again.
 */
public final class ActivityDeadzoneBinding implements ViewBinding {
  public final RazerButton btnBack;

  public final RazerButton btnLeftJoystick;

  public final RazerButton btnRightJoystick;

  public final RadioButton circularityModeCircular;

  public final RadioButton circularityModeStandard;

  public final AppCompatTextView description;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references in the layout at
   * once, so toggling it shows or hides that whole set without touching each view here.
   */
  public final Group groupCircularityMode;

  public final RadioGroup groupCircularityModeOptions;

  public final ConstraintLayout groupSeekbar;

  public final Guideline guidelineLeftPartCenter;

  public final Guideline guidelineLeftPartEnd;

  public final Guideline guidelineLeftPartStart;

  public final Guideline guidelineRightPartStart;

  public final AppCompatTextView infoCircularityMode;

  public final AppCompatImageView ivCircularityMode;

  public final AppCompatImageView ivThumbstickLeft;

  public final ConstraintLayout leftJoy;

  public final Guideline leftJoystickDeadzoneBottom;

  public final Guideline leftJoystickDeadzoneEnd;

  public final Guideline leftJoystickDeadzoneStart;

  public final Guideline leftJoystickDeadzoneTop;

  public final TestzoneView leftJoystickZone;

  public final ConstraintLayout rightJoy;

  public final Guideline rightJoystickDeadzoneBottom;

  public final Guideline rightJoystickDeadzoneEnd;

  public final Guideline rightJoystickDeadzoneStart;

  public final Guideline rightJoystickDeadzoneTop;

  public final TestzoneView rightJoystickZone;

  public final ScrollView scrollView;

  public final AppCompatSeekBar seekbar;

  public final AppCompatTextView title;

  /**
   * Held as a nested binding instead of a view, so the included toolbar's own children are reached
   * through its fields; it is built from the view found under R.id.toolbar.
   */
  public final LayoutSimpleToolbarBinding toolbar;

  public final AppCompatTextView tvCircularityMode;

  public final AppCompatTextView tvRestoreToDefault;

  /**
   * Private and exposed only through getRoot, and typed as ConstraintLayout because bind casts the
   * given root to that type.
   */
  private final ConstraintLayout rootView;

  private ActivityDeadzoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnBack, @NonNull RazerButton btnLeftJoystick,
      @NonNull RazerButton btnRightJoystick, @NonNull RadioButton circularityModeCircular,
      @NonNull RadioButton circularityModeStandard, @NonNull AppCompatTextView description,
      @NonNull Group groupCircularityMode, @NonNull RadioGroup groupCircularityModeOptions,
      @NonNull ConstraintLayout groupSeekbar, @NonNull Guideline guidelineLeftPartCenter,
      @NonNull Guideline guidelineLeftPartEnd, @NonNull Guideline guidelineLeftPartStart,
      @NonNull Guideline guidelineRightPartStart, @NonNull AppCompatTextView infoCircularityMode,
      @NonNull AppCompatImageView ivCircularityMode, @NonNull AppCompatImageView ivThumbstickLeft,
      @NonNull ConstraintLayout leftJoy, @NonNull Guideline leftJoystickDeadzoneBottom,
      @NonNull Guideline leftJoystickDeadzoneEnd, @NonNull Guideline leftJoystickDeadzoneStart,
      @NonNull Guideline leftJoystickDeadzoneTop, @NonNull TestzoneView leftJoystickZone,
      @NonNull ConstraintLayout rightJoy, @NonNull Guideline rightJoystickDeadzoneBottom,
      @NonNull Guideline rightJoystickDeadzoneEnd, @NonNull Guideline rightJoystickDeadzoneStart,
      @NonNull Guideline rightJoystickDeadzoneTop, @NonNull TestzoneView rightJoystickZone,
      @NonNull ScrollView scrollView, @NonNull AppCompatSeekBar seekbar,
      @NonNull AppCompatTextView title, @NonNull LayoutSimpleToolbarBinding toolbar,
      @NonNull AppCompatTextView tvCircularityMode, @NonNull AppCompatTextView tvRestoreToDefault) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLeftJoystick = btnLeftJoystick;
    this.btnRightJoystick = btnRightJoystick;
    this.circularityModeCircular = circularityModeCircular;
    this.circularityModeStandard = circularityModeStandard;
    this.description = description;
    this.groupCircularityMode = groupCircularityMode;
    this.groupCircularityModeOptions = groupCircularityModeOptions;
    this.groupSeekbar = groupSeekbar;
    this.guidelineLeftPartCenter = guidelineLeftPartCenter;
    this.guidelineLeftPartEnd = guidelineLeftPartEnd;
    this.guidelineLeftPartStart = guidelineLeftPartStart;
    this.guidelineRightPartStart = guidelineRightPartStart;
    this.infoCircularityMode = infoCircularityMode;
    this.ivCircularityMode = ivCircularityMode;
    this.ivThumbstickLeft = ivThumbstickLeft;
    this.leftJoy = leftJoy;
    this.leftJoystickDeadzoneBottom = leftJoystickDeadzoneBottom;
    this.leftJoystickDeadzoneEnd = leftJoystickDeadzoneEnd;
    this.leftJoystickDeadzoneStart = leftJoystickDeadzoneStart;
    this.leftJoystickDeadzoneTop = leftJoystickDeadzoneTop;
    this.leftJoystickZone = leftJoystickZone;
    this.rightJoy = rightJoy;
    this.rightJoystickDeadzoneBottom = rightJoystickDeadzoneBottom;
    this.rightJoystickDeadzoneEnd = rightJoystickDeadzoneEnd;
    this.rightJoystickDeadzoneStart = rightJoystickDeadzoneStart;
    this.rightJoystickDeadzoneTop = rightJoystickDeadzoneTop;
    this.rightJoystickZone = rightJoystickZone;
    this.scrollView = scrollView;
    this.seekbar = seekbar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvCircularityMode = tvCircularityMode;
    this.tvRestoreToDefault = tvRestoreToDefault;
  }

  /**
   * Returns the root passed to bind, narrowed from View to ConstraintLayout so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root has no layout params from a
   * container until it is added somewhere, for example as an activity's content view.
   */
  @NonNull
  public static ActivityDeadzoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeadzoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // rather than the layout's root, and bind would then search the wrong view. Passing parent
    // still lets the inflater build layout params that fit the parent's type.
    View root = inflater.inflate(R.layout.activity_deadzone, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; the view is added after inflation and before the lookups in bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks every required view before building the binding, so a layout that lacks any id fails
   * here at bind time rather than later through a null field. The lookups run in declaration
   * order, and the first absent id ends the search.
   */
  @NonNull
  public static ActivityDeadzoneBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last assigned value survives a break and can
    // name the missing view below.
    int id;
    // Each lookup breaks out of this block on a null result. The only normal exit is the return at
    // its end, so the code after the block runs only when a view is missing.
    missingId: {
      // id is updated before every lookup, not after, so it always holds the id of the view being
      // looked for. For example, if btn_back is found but btn_left_joystick is not, the break
      // leaves id equal to R.id.btn_left_joystick.
      id = R.id.btn_back;
      // findChildViewById searches below rootView. If a view with this id exists but has another
      // type, the cast throws ClassCastException instead of the missing-view error.
      RazerButton btnBack = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_left_joystick;
      RazerButton btnLeftJoystick = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLeftJoystick == null) {
        break missingId;
      }

      id = R.id.btn_right_joystick;
      RazerButton btnRightJoystick = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRightJoystick == null) {
        break missingId;
      }

      id = R.id.circularity_mode_circular;
      RadioButton circularityModeCircular = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (circularityModeCircular == null) {
        break missingId;
      }

      id = R.id.circularity_mode_standard;
      RadioButton circularityModeStandard = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (circularityModeStandard == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.group_circularity_mode;
      Group groupCircularityMode = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupCircularityMode == null) {
        break missingId;
      }

      id = R.id.group_circularity_mode_options;
      RadioGroup groupCircularityModeOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (groupCircularityModeOptions == null) {
        break missingId;
      }

      id = R.id.group_seekbar;
      ConstraintLayout groupSeekbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupSeekbar == null) {
        break missingId;
      }

      id = R.id.guideline_left_part_center;
      Guideline guidelineLeftPartCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftPartCenter == null) {
        break missingId;
      }

      id = R.id.guideline_left_part_end;
      Guideline guidelineLeftPartEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftPartEnd == null) {
        break missingId;
      }

      id = R.id.guideline_left_part_start;
      Guideline guidelineLeftPartStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeftPartStart == null) {
        break missingId;
      }

      id = R.id.guideline_right_part_start;
      Guideline guidelineRightPartStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightPartStart == null) {
        break missingId;
      }

      id = R.id.info_circularity_mode;
      AppCompatTextView infoCircularityMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoCircularityMode == null) {
        break missingId;
      }

      id = R.id.iv_circularity_mode;
      AppCompatImageView ivCircularityMode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCircularityMode == null) {
        break missingId;
      }

      id = R.id.iv_thumbstick_left;
      AppCompatImageView ivThumbstickLeft = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumbstickLeft == null) {
        break missingId;
      }

      id = R.id.leftJoy;
      ConstraintLayout leftJoy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftJoy == null) {
        break missingId;
      }

      id = R.id.left_joystick_deadzone_bottom;
      Guideline leftJoystickDeadzoneBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftJoystickDeadzoneBottom == null) {
        break missingId;
      }

      id = R.id.left_joystick_deadzone_end;
      Guideline leftJoystickDeadzoneEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftJoystickDeadzoneEnd == null) {
        break missingId;
      }

      id = R.id.left_joystick_deadzone_start;
      Guideline leftJoystickDeadzoneStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftJoystickDeadzoneStart == null) {
        break missingId;
      }

      id = R.id.left_joystick_deadzone_top;
      Guideline leftJoystickDeadzoneTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftJoystickDeadzoneTop == null) {
        break missingId;
      }

      // Typed as TestzoneView from the settings.deadzone package, so the layout must declare that
      // class under this id or the cast fails.
      id = R.id.leftJoystickZone;
      TestzoneView leftJoystickZone = (TestzoneView) ViewBindings.findChildViewById(rootView, id);
      if (leftJoystickZone == null) {
        break missingId;
      }

      id = R.id.rightJoy;
      ConstraintLayout rightJoy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightJoy == null) {
        break missingId;
      }

      id = R.id.right_joystick_deadzone_bottom;
      Guideline rightJoystickDeadzoneBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightJoystickDeadzoneBottom == null) {
        break missingId;
      }

      id = R.id.right_joystick_deadzone_end;
      Guideline rightJoystickDeadzoneEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightJoystickDeadzoneEnd == null) {
        break missingId;
      }

      id = R.id.right_joystick_deadzone_start;
      Guideline rightJoystickDeadzoneStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightJoystickDeadzoneStart == null) {
        break missingId;
      }

      id = R.id.right_joystick_deadzone_top;
      Guideline rightJoystickDeadzoneTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightJoystickDeadzoneTop == null) {
        break missingId;
      }

      id = R.id.rightJoystickZone;
      TestzoneView rightJoystickZone = (TestzoneView) ViewBindings.findChildViewById(rootView, id);
      if (rightJoystickZone == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout and is wrapped by its
      // own binding on the next line rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the two remaining lookups, so anything this nested bind throws is raised
      // ahead of the checks for tv_circularity_mode and tv_restore_to_default.
      LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

      id = R.id.tv_circularity_mode;
      AppCompatTextView tvCircularityMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCircularityMode == null) {
        break missingId;
      }

      // This is the last check; once it passes, every argument for the constructor has been found.
      id = R.id.tv_restore_to_default;
      AppCompatTextView tvRestoreToDefault = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestoreToDefault == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a root of that type; any other
      // root throws ClassCastException even when all the children are present.
      return new ActivityDeadzoneBinding((ConstraintLayout) rootView, btnBack, btnLeftJoystick,
          btnRightJoystick, circularityModeCircular, circularityModeStandard, description,
          groupCircularityMode, groupCircularityModeOptions, groupSeekbar, guidelineLeftPartCenter,
          guidelineLeftPartEnd, guidelineLeftPartStart, guidelineRightPartStart, infoCircularityMode,
          ivCircularityMode, ivThumbstickLeft, leftJoy, leftJoystickDeadzoneBottom, leftJoystickDeadzoneEnd,
          leftJoystickDeadzoneStart, leftJoystickDeadzoneTop, leftJoystickZone, rightJoy,
          rightJoystickDeadzoneBottom, rightJoystickDeadzoneEnd, rightJoystickDeadzoneStart,
          rightJoystickDeadzoneTop, rightJoystickZone, scrollView, seekbar, title, binding_toolbar,
          tvCircularityMode, tvRestoreToDefault);
    }
    // Reached only through a break. getResourceName gives the full resource name, such as
    // "com.daltanor.bianca:id/btn_back" when the back button is missing. The message then reads
    // "Missing required view with ID: com.daltanor.bianca:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means that any binding a caller receives has every field
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
