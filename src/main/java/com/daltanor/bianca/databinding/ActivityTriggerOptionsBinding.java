/*
 * Holds typed references to every view of the trigger options layout, so callers use named fields
 * instead of calling findViewById. inflate turns R.layout.activity_trigger_options into a view
 * tree, optionally attaches it to a parent, and passes the root to bind. bind looks up each
 * required child by id in a fixed order, stops at the first one it cannot find, and otherwise
 * hands all of them to the private constructor in one call. The finished instance holds no state
 * beyond these references. Views of the included toolbar layout are reached through the nested
 * toolbar binding, and getRoot returns the root ConstraintLayout that holds everything else.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.slider.RangeSlider;
import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.TriggerInputView;


/**
 * Immutable holder: every field is final and set once in the private constructor, and there are no
 * setters. The ViewBinding interface requires only getRoot. The views themselves stay mutable, so
 * any change made through a field shows on screen at once.
 */
public final class ActivityTriggerOptionsBinding implements ViewBinding {
   /**
    * Private and reached only through getRoot. It is the same object that was passed to bind, cast
    * to ConstraintLayout, and unlike every public field it is never looked up by id.
    */
   private final ConstraintLayout rootView;
   /**
    * bind casts the view found under btn_back to this field's custom widget type, so the layout
    * element with that id must be that class or a subclass, or bind throws ClassCastException
    * rather than the missing-view exception.
    */
   public final RazerButton btnBack;
   /**
    * Public final fields can be read from anywhere but never reassigned. Replacing a view in the
    * layout therefore means a new binding, not a new value in an existing one.
    */
   public final AppCompatImageView buttonCollapse;
   /**
    * The left and right rapid-trigger checkboxes are separate fields with separate ids. Their
    * checked state lives only in the CheckBox widgets, and this class keeps no copy of it.
    */
   public final CheckBox checkboxLeftRapidTrigger;
   public final CheckBox checkboxRightRapidTrigger;
   /**
    * In ConstraintLayout, a Group passes its visibility to every view it references. Setting
    * visibility on one of these four groups therefore shows or hides a whole set of views at once.
    * The referenced ids are listed in the layout, so changing which views a group covers is a
    * layout edit, not a code edit.
    */
   public final Group groupLeftAnalogTriggerRanges;
   public final Group groupLeftDigitalTriggerPoint;
   /**
    * groupMain and groupSlider are nested ConstraintLayout containers inside the root. They are
    * found by id like any other child and are different objects from rootView.
    */
   public final ConstraintLayout groupMain;
   public final Group groupRightAnalogTriggerRanges;
   public final Group groupRightDigitalTriggerPoint;
   public final ConstraintLayout groupSlider;
   /**
    * Guidelines are invisible, zero-size ConstraintLayout anchors that other views are constrained
    * to. Holding them here lets code move them at run time with setGuidelineBegin, setGuidelineEnd
    * or setGuidelinePercent, and every view constrained to one moves with it.
    */
   public final Guideline guidelineCenterHorizontal;
   public final Guideline guidelineEnd;
   public final Guideline guidelineLeftPartEnd;
   public final Guideline guidelineRightPartStart;
   public final Guideline guidelineStart;
   /**
    * Info text views for the left and right rapid-trigger checkboxes. Each side has its own id, so
    * the two can be shown, hidden or edited independently.
    */
   public final AppCompatTextView infoLeftRapidTrigger;
   public final AppCompatTextView infoRightRapidTrigger;
   /**
    * Six text views in L2 and R2 pairs. Each is a separate required id, so a layout that drops the
    * field for one side fails bind for the whole screen, not just for that side.
    */
   public final AppCompatTextView inputDigitalL2;
   public final AppCompatTextView inputDigitalR2;
   public final AppCompatTextView inputFromL2;
   public final AppCompatTextView inputFromR2;
   public final AppCompatTextView inputToL2;
   public final AppCompatTextView inputToR2;
   /**
    * Image views in left and right sets of three: a rapid-trigger info icon, a trigger image and a
    * highlight image. Each one is required by bind.
    */
   public final ImageView ivLeftRapidTriggerInfo;
   public final ImageView ivLeftTrigger;
   public final ImageView ivLeftTriggerHighlight;
   public final ImageView ivRightRapidTriggerInfo;
   public final ImageView ivRightTrigger;
   public final ImageView ivRightTriggerHighlight;
   /**
    * The left and right trigger inputs use the custom TriggerInputView type. bind casts to it, so
    * the layout must declare exactly that class or a subclass under left_trigger_input and
    * right_trigger_input.
    */
   public final TriggerInputView leftTriggerInput;
   /**
    * Each side keeps both its RadioGroup and its two RadioButtons. Code can check a mode through
    * RadioGroup.check with a button id, or directly through setChecked on the button field.
    */
   public final RadioButton leftTriggerModeAnalog;
   public final RadioButton leftTriggerModeDigital;
   public final RadioGroup leftTriggerModeOptions;
   public final TriggerInputView rightTriggerInput;
   public final RadioButton rightTriggerModeAnalog;
   public final RadioButton rightTriggerModeDigital;
   public final RadioGroup rightTriggerModeOptions;
   /**
    * The ScrollView field lets code scroll the screen programmatically, for example with scrollTo
    * or smoothScrollTo, after it is laid out.
    */
   public final ScrollView scrollView;
   public final AppCompatTextView sliderRestoreToDefault;
   /**
    * A material RangeSlider stores its thumbs as a List<Float> through getValues and setValues.
    * Each value must lie between valueFrom and valueTo, so code that sets values has to respect
    * the bounds declared in the layout or set on the slider.
    */
   public final RangeSlider sliderTrigger;
   /**
    * Some title fields are TextView and others AppCompatTextView. The declared type appears four
    * times: in the field, the constructor parameter, the local variable in bind and the cast.
    * Changing one without the others breaks compilation or produces a ClassCastException at bind
    * time.
    */
   public final TextView titleFromL2;
   public final TextView titleFromR2;
   public final AppCompatTextView titleLeftActuationPoint;
   public final AppCompatTextView titleLeftTriggerMode;
   public final TextView titleLeftTriggerRange;
   public final AppCompatTextView titleRightActuationPoint;
   public final AppCompatTextView titleRightTriggerMode;
   public final TextView titleRightTriggerRange;
   public final AppCompatTextView titleSlider;
   public final TextView titleToL2;
   public final TextView titleToR2;
   /**
    * Nested binding for the included toolbar layout, not a view. The toolbar's own views are
    * reached through its fields, and its root view through toolbar.getRoot().
    */
   public final LayoutSimpleToolbarBinding toolbar;
   /**
    * Looked up last in bind, after the nested toolbar binding is built. A missing value_slider is
    * reported only when every other view, including the toolbar, was found.
    */
   public final AppCompatTextView valueSlider;

   /**
    * Private, so bind is the only way to create an instance. Because bind calls it only after
    * every lookup has succeeded, none of these arguments is ever null. Many neighbouring
    * parameters share a type, such as AppCompatTextView or TextView, so swapping two arguments in
    * the call inside bind would compile and silently bind the wrong views. Keep the parameter
    * order and that call in step.
    */
   private ActivityTriggerOptionsBinding(ConstraintLayout rootView, RazerButton btnBack, AppCompatImageView buttonCollapse, CheckBox checkboxLeftRapidTrigger, CheckBox checkboxRightRapidTrigger, Group groupLeftAnalogTriggerRanges, Group groupLeftDigitalTriggerPoint, ConstraintLayout groupMain, Group groupRightAnalogTriggerRanges, Group groupRightDigitalTriggerPoint, ConstraintLayout groupSlider, Guideline guidelineCenterHorizontal, Guideline guidelineEnd, Guideline guidelineLeftPartEnd, Guideline guidelineRightPartStart, Guideline guidelineStart, AppCompatTextView infoLeftRapidTrigger, AppCompatTextView infoRightRapidTrigger, AppCompatTextView inputDigitalL2, AppCompatTextView inputDigitalR2, AppCompatTextView inputFromL2, AppCompatTextView inputFromR2, AppCompatTextView inputToL2, AppCompatTextView inputToR2, ImageView ivLeftRapidTriggerInfo, ImageView ivLeftTrigger, ImageView ivLeftTriggerHighlight, ImageView ivRightRapidTriggerInfo, ImageView ivRightTrigger, ImageView ivRightTriggerHighlight, TriggerInputView leftTriggerInput, RadioButton leftTriggerModeAnalog, RadioButton leftTriggerModeDigital, RadioGroup leftTriggerModeOptions, TriggerInputView rightTriggerInput, RadioButton rightTriggerModeAnalog, RadioButton rightTriggerModeDigital, RadioGroup rightTriggerModeOptions, ScrollView scrollView, AppCompatTextView sliderRestoreToDefault, RangeSlider sliderTrigger, TextView titleFromL2, TextView titleFromR2, AppCompatTextView titleLeftActuationPoint, AppCompatTextView titleLeftTriggerMode, TextView titleLeftTriggerRange, AppCompatTextView titleRightActuationPoint, AppCompatTextView titleRightTriggerMode, TextView titleRightTriggerRange, AppCompatTextView titleSlider, TextView titleToL2, TextView titleToR2, LayoutSimpleToolbarBinding toolbar, AppCompatTextView valueSlider) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.buttonCollapse = buttonCollapse;
      this.checkboxLeftRapidTrigger = checkboxLeftRapidTrigger;
      this.checkboxRightRapidTrigger = checkboxRightRapidTrigger;
      this.groupLeftAnalogTriggerRanges = groupLeftAnalogTriggerRanges;
      this.groupLeftDigitalTriggerPoint = groupLeftDigitalTriggerPoint;
      this.groupMain = groupMain;
      this.groupRightAnalogTriggerRanges = groupRightAnalogTriggerRanges;
      this.groupRightDigitalTriggerPoint = groupRightDigitalTriggerPoint;
      this.groupSlider = groupSlider;
      this.guidelineCenterHorizontal = guidelineCenterHorizontal;
      this.guidelineEnd = guidelineEnd;
      this.guidelineLeftPartEnd = guidelineLeftPartEnd;
      this.guidelineRightPartStart = guidelineRightPartStart;
      this.guidelineStart = guidelineStart;
      this.infoLeftRapidTrigger = infoLeftRapidTrigger;
      this.infoRightRapidTrigger = infoRightRapidTrigger;
      this.inputDigitalL2 = inputDigitalL2;
      this.inputDigitalR2 = inputDigitalR2;
      this.inputFromL2 = inputFromL2;
      this.inputFromR2 = inputFromR2;
      this.inputToL2 = inputToL2;
      this.inputToR2 = inputToR2;
      this.ivLeftRapidTriggerInfo = ivLeftRapidTriggerInfo;
      this.ivLeftTrigger = ivLeftTrigger;
      this.ivLeftTriggerHighlight = ivLeftTriggerHighlight;
      this.ivRightRapidTriggerInfo = ivRightRapidTriggerInfo;
      this.ivRightTrigger = ivRightTrigger;
      this.ivRightTriggerHighlight = ivRightTriggerHighlight;
      this.leftTriggerInput = leftTriggerInput;
      this.leftTriggerModeAnalog = leftTriggerModeAnalog;
      this.leftTriggerModeDigital = leftTriggerModeDigital;
      this.leftTriggerModeOptions = leftTriggerModeOptions;
      this.rightTriggerInput = rightTriggerInput;
      this.rightTriggerModeAnalog = rightTriggerModeAnalog;
      this.rightTriggerModeDigital = rightTriggerModeDigital;
      this.rightTriggerModeOptions = rightTriggerModeOptions;
      this.scrollView = scrollView;
      this.sliderRestoreToDefault = sliderRestoreToDefault;
      this.sliderTrigger = sliderTrigger;
      this.titleFromL2 = titleFromL2;
      this.titleFromR2 = titleFromR2;
      this.titleLeftActuationPoint = titleLeftActuationPoint;
      this.titleLeftTriggerMode = titleLeftTriggerMode;
      this.titleLeftTriggerRange = titleLeftTriggerRange;
      this.titleRightActuationPoint = titleRightActuationPoint;
      this.titleRightTriggerMode = titleRightTriggerMode;
      this.titleRightTriggerRange = titleRightTriggerRange;
      this.titleSlider = titleSlider;
      this.titleToL2 = titleToL2;
      this.titleToR2 = titleToR2;
      // Stores the nested binding itself. Its root view is not kept separately here; it is reached
      // through the interface's getRoot.
      this.toolbar = toolbar;
      this.valueSlider = valueSlider;
   }

   /**
    * Builds a binding from an already inflated root view. The root must be a ConstraintLayout, and
    * every child id listed below must be present somewhere beneath it with the expected class.
    * Otherwise the method throws and returns no partial binding. The lookup order follows the id
    * names alphabetically, not their position in the layout. For example, if both btn_back and
    * title_slider are missing, the error names btn_back because it is checked first.
    */
   public static ActivityTriggerOptionsBinding bind(View view) {
      // Invariant: id always holds the resource id of the lookup being attempted. Each assignment
      // comes just before its lookup, so when a lookup fails and control falls to the throw, id
      // names the view that was missing.
      int id = R.id.btn_back;
      // ViewBindings.findChildViewById searches the children of view and returns null if view is
      // not a ViewGroup. In that case this first check already fails and the error names btn_back.
      // The cast runs before the null check, but casting null is allowed, so only a wrong,
      // non-null type throws here.
      RazerButton btnBack = (RazerButton)ViewBindings.findChildViewById(view, R.id.btn_back);
      // Each success opens the next nested level, and no branch has an else. Every failure, at any
      // depth, falls straight through the closing braces to the single throw at the end of the
      // method.
      if (btnBack != null) {
         id = R.id.button_collapse;
         AppCompatImageView buttonCollapse = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.button_collapse);
         if (buttonCollapse != null) {
            id = R.id.checkbox_left_rapid_trigger;
            CheckBox checkboxLeftRapidTrigger = (CheckBox)ViewBindings.findChildViewById(view, R.id.checkbox_left_rapid_trigger);
            if (checkboxLeftRapidTrigger != null) {
               id = R.id.checkbox_right_rapid_trigger;
               CheckBox checkboxRightRapidTrigger = (CheckBox)ViewBindings.findChildViewById(view, R.id.checkbox_right_rapid_trigger);
               if (checkboxRightRapidTrigger != null) {
                  id = R.id.group_left_analog_trigger_ranges;
                  Group groupLeftAnalogTriggerRanges = (Group)ViewBindings.findChildViewById(view, R.id.group_left_analog_trigger_ranges);
                  if (groupLeftAnalogTriggerRanges != null) {
                     id = R.id.group_left_digital_trigger_point;
                     Group groupLeftDigitalTriggerPoint = (Group)ViewBindings.findChildViewById(view, R.id.group_left_digital_trigger_point);
                     if (groupLeftDigitalTriggerPoint != null) {
                        id = R.id.group_main;
                        // The search reaches the whole subtree, so views inside nested containers
                        // such as groupMain or groupSlider are found the same way as direct
                        // children of the root. Moving a view deeper into the layout does not
                        // change this code.
                        ConstraintLayout groupMain = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.group_main);
                        if (groupMain != null) {
                           id = R.id.group_right_analog_trigger_ranges;
                           Group groupRightAnalogTriggerRanges = (Group)ViewBindings.findChildViewById(view, R.id.group_right_analog_trigger_ranges);
                           if (groupRightAnalogTriggerRanges != null) {
                              id = R.id.group_right_digital_trigger_point;
                              Group groupRightDigitalTriggerPoint = (Group)ViewBindings.findChildViewById(view, R.id.group_right_digital_trigger_point);
                              if (groupRightDigitalTriggerPoint != null) {
                                 id = R.id.group_slider;
                                 ConstraintLayout groupSlider = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.group_slider);
                                 if (groupSlider != null) {
                                    id = R.id.guideline_center_horizontal;
                                    Guideline guidelineCenterHorizontal = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_center_horizontal);
                                    if (guidelineCenterHorizontal != null) {
                                       id = R.id.guideline_end;
                                       Guideline guidelineEnd = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_end);
                                       if (guidelineEnd != null) {
                                          id = R.id.guideline_left_part_end;
                                          Guideline guidelineLeftPartEnd = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_left_part_end);
                                          if (guidelineLeftPartEnd != null) {
                                             id = R.id.guideline_right_part_start;
                                             Guideline guidelineRightPartStart = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_right_part_start);
                                             if (guidelineRightPartStart != null) {
                                                id = R.id.guideline_start;
                                                Guideline guidelineStart = (Guideline)ViewBindings.findChildViewById(view, R.id.guideline_start);
                                                if (guidelineStart != null) {
                                                   id = R.id.info_left_rapid_trigger;
                                                   AppCompatTextView infoLeftRapidTrigger = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.info_left_rapid_trigger);
                                                   if (infoLeftRapidTrigger != null) {
                                                      id = R.id.info_right_rapid_trigger;
                                                      AppCompatTextView infoRightRapidTrigger = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.info_right_rapid_trigger);
                                                      if (infoRightRapidTrigger != null) {
                                                         id = R.id.input_digital_l2;
                                                         AppCompatTextView inputDigitalL2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_digital_l2);
                                                         if (inputDigitalL2 != null) {
                                                            id = R.id.input_digital_r2;
                                                            AppCompatTextView inputDigitalR2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_digital_r2);
                                                            if (inputDigitalR2 != null) {
                                                               id = R.id.input_from_l2;
                                                               AppCompatTextView inputFromL2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_from_l2);
                                                               if (inputFromL2 != null) {
                                                                  id = R.id.input_from_r2;
                                                                  AppCompatTextView inputFromR2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_from_r2);
                                                                  if (inputFromR2 != null) {
                                                                     id = R.id.input_to_l2;
                                                                     AppCompatTextView inputToL2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_to_l2);
                                                                     if (inputToL2 != null) {
                                                                        id = R.id.input_to_r2;
                                                                        AppCompatTextView inputToR2 = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.input_to_r2);
                                                                        if (inputToR2 != null) {
                                                                           id = R.id.iv_left_rapid_trigger_info;
                                                                           ImageView ivLeftRapidTriggerInfo = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_left_rapid_trigger_info);
                                                                           if (ivLeftRapidTriggerInfo != null) {
                                                                              id = R.id.iv_left_trigger;
                                                                              ImageView ivLeftTrigger = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_left_trigger);
                                                                              if (ivLeftTrigger != null) {
                                                                                 id = R.id.iv_left_trigger_highlight;
                                                                                 ImageView ivLeftTriggerHighlight = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_left_trigger_highlight);
                                                                                 if (ivLeftTriggerHighlight != null) {
                                                                                    id = R.id.iv_right_rapid_trigger_info;
                                                                                    ImageView ivRightRapidTriggerInfo = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_right_rapid_trigger_info);
                                                                                    if (ivRightRapidTriggerInfo != null) {
                                                                                       id = R.id.iv_right_trigger;
                                                                                       ImageView ivRightTrigger = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_right_trigger);
                                                                                       if (ivRightTrigger != null) {
                                                                                          id = R.id.iv_right_trigger_highlight;
                                                                                          ImageView ivRightTriggerHighlight = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_right_trigger_highlight);
                                                                                          if (ivRightTriggerHighlight != null) {
                                                                                             id = R.id.left_trigger_input;
                                                                                             // A custom view class: its constructor runs during
                                                                                             // inflation, long before this lookup. All this step
                                                                                             // checks is that a view with this id exists and can
                                                                                             // be cast.
                                                                                             TriggerInputView leftTriggerInput = (TriggerInputView)ViewBindings.findChildViewById(view, R.id.left_trigger_input);
                                                                                             if (leftTriggerInput != null) {
                                                                                                id = R.id.left_trigger_mode_analog;
                                                                                                RadioButton leftTriggerModeAnalog = (RadioButton)ViewBindings.findChildViewById(view, R.id.left_trigger_mode_analog);
                                                                                                if (leftTriggerModeAnalog != null) {
                                                                                                   id = R.id.left_trigger_mode_digital;
                                                                                                   RadioButton leftTriggerModeDigital = (RadioButton)ViewBindings.findChildViewById(view, R.id.left_trigger_mode_digital);
                                                                                                   if (leftTriggerModeDigital != null) {
                                                                                                      id = R.id.left_trigger_mode_options;
                                                                                                      // Found after both of its buttons only because of
                                                                                                      // the alphabetical order. bind does not check that
                                                                                                      // the buttons sit inside this RadioGroup; that is
                                                                                                      // set by the layout.
                                                                                                      RadioGroup leftTriggerModeOptions = (RadioGroup)ViewBindings.findChildViewById(view, R.id.left_trigger_mode_options);
                                                                                                      if (leftTriggerModeOptions != null) {
                                                                                                         id = R.id.right_trigger_input;
                                                                                                         TriggerInputView rightTriggerInput = (TriggerInputView)ViewBindings.findChildViewById(view, R.id.right_trigger_input);
                                                                                                         if (rightTriggerInput != null) {
                                                                                                            id = R.id.right_trigger_mode_analog;
                                                                                                            RadioButton rightTriggerModeAnalog = (RadioButton)ViewBindings.findChildViewById(view, R.id.right_trigger_mode_analog);
                                                                                                            if (rightTriggerModeAnalog != null) {
                                                                                                               id = R.id.right_trigger_mode_digital;
                                                                                                               RadioButton rightTriggerModeDigital = (RadioButton)ViewBindings.findChildViewById(view, R.id.right_trigger_mode_digital);
                                                                                                               if (rightTriggerModeDigital != null) {
                                                                                                                  id = R.id.right_trigger_mode_options;
                                                                                                                  RadioGroup rightTriggerModeOptions = (RadioGroup)ViewBindings.findChildViewById(view, R.id.right_trigger_mode_options);
                                                                                                                  if (rightTriggerModeOptions != null) {
                                                                                                                     id = R.id.scroll_view;
                                                                                                                     // Found like any other descendant, even though a
                                                                                                                     // ScrollView takes only one direct child and other
                                                                                                                     // views here may be nested inside that child.
                                                                                                                     ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(view, R.id.scroll_view);
                                                                                                                     if (scrollView != null) {
                                                                                                                        id = R.id.slider_restore_to_default;
                                                                                                                        AppCompatTextView sliderRestoreToDefault = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.slider_restore_to_default);
                                                                                                                        if (sliderRestoreToDefault != null) {
                                                                                                                           id = R.id.slider_trigger;
                                                                                                                           // Casting to RangeSlider means the layout must
                                                                                                                           // declare the material RangeSlider for
                                                                                                                           // slider_trigger. A plain Slider shares a base class
                                                                                                                           // but is not a RangeSlider, so it would throw
                                                                                                                           // ClassCastException here.
                                                                                                                           RangeSlider sliderTrigger = (RangeSlider)ViewBindings.findChildViewById(view, R.id.slider_trigger);
                                                                                                                           if (sliderTrigger != null) {
                                                                                                                              id = R.id.title_from_l2;
                                                                                                                              TextView titleFromL2 = (TextView)ViewBindings.findChildViewById(view, R.id.title_from_l2);
                                                                                                                              if (titleFromL2 != null) {
                                                                                                                                 id = R.id.title_from_r2;
                                                                                                                                 TextView titleFromR2 = (TextView)ViewBindings.findChildViewById(view, R.id.title_from_r2);
                                                                                                                                 if (titleFromR2 != null) {
                                                                                                                                    id = R.id.title_left_actuation_point;
                                                                                                                                    AppCompatTextView titleLeftActuationPoint = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_left_actuation_point);
                                                                                                                                    if (titleLeftActuationPoint != null) {
                                                                                                                                       id = R.id.title_left_trigger_mode;
                                                                                                                                       AppCompatTextView titleLeftTriggerMode = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_left_trigger_mode);
                                                                                                                                       if (titleLeftTriggerMode != null) {
                                                                                                                                          id = R.id.title_left_trigger_range;
                                                                                                                                          TextView titleLeftTriggerRange = (TextView)ViewBindings.findChildViewById(view, R.id.title_left_trigger_range);
                                                                                                                                          if (titleLeftTriggerRange != null) {
                                                                                                                                             id = R.id.title_right_actuation_point;
                                                                                                                                             AppCompatTextView titleRightActuationPoint = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_right_actuation_point);
                                                                                                                                             if (titleRightActuationPoint != null) {
                                                                                                                                                id = R.id.title_right_trigger_mode;
                                                                                                                                                AppCompatTextView titleRightTriggerMode = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_right_trigger_mode);
                                                                                                                                                if (titleRightTriggerMode != null) {
                                                                                                                                                   id = R.id.title_right_trigger_range;
                                                                                                                                                   TextView titleRightTriggerRange = (TextView)ViewBindings.findChildViewById(view, R.id.title_right_trigger_range);
                                                                                                                                                   if (titleRightTriggerRange != null) {
                                                                                                                                                      id = R.id.title_slider;
                                                                                                                                                      AppCompatTextView titleSlider = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title_slider);
                                                                                                                                                      if (titleSlider != null) {
                                                                                                                                                         id = R.id.title_to_l2;
                                                                                                                                                         TextView titleToL2 = (TextView)ViewBindings.findChildViewById(view, R.id.title_to_l2);
                                                                                                                                                         if (titleToL2 != null) {
                                                                                                                                                            id = R.id.title_to_r2;
                                                                                                                                                            TextView titleToR2 = (TextView)ViewBindings.findChildViewById(view, R.id.title_to_r2);
                                                                                                                                                            if (titleToR2 != null) {
                                                                                                                                                               id = R.id.toolbar;
                                                                                                                                                               // Kept as a plain View because the included layout's
                                                                                                                                                               // root is wrapped by its own binding class, not
                                                                                                                                                               // stored as a widget in this one.
                                                                                                                                                               View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                                                                                               if (toolbarView != null) {
                                                                                                                                                                  // Building the nested binding here means any
                                                                                                                                                                  // exception it throws leaves this bind before
                                                                                                                                                                  // value_slider is looked up. In that case the error
                                                                                                                                                                  // comes from the nested binding, not from the throw
                                                                                                                                                                  // below.
                                                                                                                                                                  LayoutSimpleToolbarBinding toolbar = LayoutSimpleToolbarBinding.bind(toolbarView);
                                                                                                                                                                  id = R.id.value_slider;
                                                                                                                                                                  AppCompatTextView valueSlider = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.value_slider);
                                                                                                                                                                  if (valueSlider != null) {
                                                                                                                                                                     // Only reached when every local is non-null, which
                                                                                                                                                                     // is the constructor's precondition. The root is
                                                                                                                                                                     // cast to ConstraintLayout only at this point, so a
                                                                                                                                                                     // root of another type is detected only after all
                                                                                                                                                                     // child lookups have succeeded.
                                                                                                                                                                     return new ActivityTriggerOptionsBinding((ConstraintLayout)view, btnBack, buttonCollapse, checkboxLeftRapidTrigger, checkboxRightRapidTrigger, groupLeftAnalogTriggerRanges, groupLeftDigitalTriggerPoint, groupMain, groupRightAnalogTriggerRanges, groupRightDigitalTriggerPoint, groupSlider, guidelineCenterHorizontal, guidelineEnd, guidelineLeftPartEnd, guidelineRightPartStart, guidelineStart, infoLeftRapidTrigger, infoRightRapidTrigger, inputDigitalL2, inputDigitalR2, inputFromL2, inputFromR2, inputToL2, inputToR2, ivLeftRapidTriggerInfo, ivLeftTrigger, ivLeftTriggerHighlight, ivRightRapidTriggerInfo, ivRightTrigger, ivRightTriggerHighlight, leftTriggerInput, leftTriggerModeAnalog, leftTriggerModeDigital, leftTriggerModeOptions, rightTriggerInput, rightTriggerModeAnalog, rightTriggerModeDigital, rightTriggerModeOptions, scrollView, sliderRestoreToDefault, sliderTrigger, titleFromL2, titleFromR2, titleLeftActuationPoint, titleLeftTriggerMode, titleLeftTriggerRange, titleRightActuationPoint, titleRightTriggerMode, titleRightTriggerRange, titleSlider, titleToL2, titleToR2, toolbar, valueSlider);
                                                                                                                                                                  }
                                                                                                                                                               }
                                                                                                                                                            }
                                                                                                                                                         }
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null. getResourceName gives the full name in
      // package:type/entry form. For example, if only value_slider is missing, id holds
      // R.id.value_slider and the name ends in id/value_slider.
      String resourceName = view.getResources().getResourceName(id);
      // Callers see a NullPointerException whose message names the missing view, rather than a
      // binding with a null field that would fail later at an unrelated place.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates without a parent, so the root's layout_ attributes have no parent to build layout
    * params against, and the returned root is detached. A caller that will add it to a container
    * later should use the three-argument overload with that container.
    */
   public static ActivityTriggerOptionsBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Inflates the layout against parent and optionally attaches it. Passing true for
    * attachToParent requires a non-null parent, because parent.addView is then called on it.
    * Passing a parent with false only lends the parent's layout params to the root without adding
    * it.
    */
   public static ActivityTriggerOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflates with attachToRoot false, so LayoutInflater returns the inflated root
      // itself rather than the parent. That root is what bind needs. A non-null parent still lets
      // LayoutInflater build matching layout params for the root.
      View view = inflater.inflate(R.layout.activity_trigger_options, parent, false);
      // Attachment happens before bind. If bind then throws for a missing view, the inflated tree
      // has already been added to parent and stays there.
      if (attachToParent) {
         parent.addView(view);
      }

      // Every inflate path ends in bind, so a layout that lacks a required id fails at inflation
      // time, not when a field is first used.
      return bind(view);
   }

   /**
    * Narrows ViewBinding's View return type to ConstraintLayout. It returns the same instance on
    * every call, and that instance is never null because bind only builds a binding after casting
    * a non-null root.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
