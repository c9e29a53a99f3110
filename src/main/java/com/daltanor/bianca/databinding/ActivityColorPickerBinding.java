/*
 * Holds typed references to the twenty child views of the activity_color_picker layout: labels,
 * RGB and hex edit fields, blur overlays, buttons, an intensity seek bar with its container, a hue
 * picker and a result box. Callers obtain an instance through inflate, which creates the layout
 * and delegates to bind, or by calling bind on an existing root. bind looks up every child by id
 * in a fixed order and builds the object only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent id. The instance keeps the root privately and
 * exposes it through getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;
import com.daltanor.bianca.ui.settings.chroma.views.edittext.HexEditText;
import com.daltanor.bianca.ui.settings.chroma.views.edittext.RGBEditText;
import com.daltanor.bianca.ui.settings.chroma.views.hue.IntensitySeekBar;
import com.daltanor.bianca.ui.settings.chroma.views.hue.MultiHuePicker;


public final class ActivityColorPickerBinding implements ViewBinding {
    /**
     * Every public field is final and, once bind has returned, refers to a view found under the
     * root. The constructor is reachable only from bind, and bind calls it only after all twenty
     * lookups succeed.
     */
    public final TextView bLabelTextView;
    public final RGBEditText bValueEditText;
    public final ImageView backgroundImageView;
    public final ClipRealtimeBlurView blurForDeleteButton;
    public final ClipRealtimeBlurView blurForSaveButton;
    public final ClipRealtimeBlurView blurForToggleButton;
    public final ImageView buttonCancel;
    public final RazerButton buttonDelete;
    public final RazerButton buttonSave;
    public final RazerButton buttonToggle;
    public final TextView gLabelTextView;
    public final RGBEditText gValueEditText;
    public final TextView hashLabelTextView;
    public final HexEditText hashValueEditText;
    public final IntensitySeekBar intensitySeekBar;
    public final FrameLayout intensitySeekBarBox;
    public final MultiHuePicker multiHuePicker;
    public final TextView rLabelTextView;
    public final RGBEditText rValueEditText;
    public final FrameLayout resultColorBox;
    /**
     * This field is private; callers reach the root through getRoot, which returns it typed as
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public static ActivityColorPickerBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the root is created without layout params from any
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityColorPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the new root rather than the parent, and bind
        // receives the layout's own top view. The parent is used only for layout params, and
        // attaching is done by hand below, so viewGroup must be non-null whenever attachToParent
        // is true.
        View root = layoutInflater.inflate(R.layout.activity_color_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // This is the view passed to bind, returned with no new lookup.
        return this.rootView;
    }

    /**
     * The arguments are stored exactly as given, with no null checks. Non-null values are
     * guaranteed only because bind is the sole caller.
     */
    private ActivityColorPickerBinding(ConstraintLayout rootView, TextView bLabelTextView, RGBEditText bValueEditText, ImageView backgroundImageView, ClipRealtimeBlurView blurForDeleteButton, ClipRealtimeBlurView blurForSaveButton, ClipRealtimeBlurView blurForToggleButton, ImageView buttonCancel, RazerButton buttonDelete, RazerButton buttonSave, RazerButton buttonToggle, TextView gLabelTextView, RGBEditText gValueEditText, TextView hashLabelTextView, HexEditText hashValueEditText, IntensitySeekBar intensitySeekBar, FrameLayout intensitySeekBarBox, MultiHuePicker multiHuePicker, TextView rLabelTextView, RGBEditText rValueEditText, FrameLayout resultColorBox) {
        this.rootView = rootView;
        this.bLabelTextView = bLabelTextView;
        this.bValueEditText = bValueEditText;
        this.backgroundImageView = backgroundImageView;
        this.blurForDeleteButton = blurForDeleteButton;
        this.blurForSaveButton = blurForSaveButton;
        this.blurForToggleButton = blurForToggleButton;
        this.buttonCancel = buttonCancel;
        this.buttonDelete = buttonDelete;
        this.buttonSave = buttonSave;
        this.buttonToggle = buttonToggle;
        this.gLabelTextView = gLabelTextView;
        this.gValueEditText = gValueEditText;
        this.hashLabelTextView = hashLabelTextView;
        this.hashValueEditText = hashValueEditText;
        this.intensitySeekBar = intensitySeekBar;
        this.intensitySeekBarBox = intensitySeekBarBox;
        this.multiHuePicker = multiHuePicker;
        this.rLabelTextView = rLabelTextView;
        this.rValueEditText = rValueEditText;
        this.resultColorBox = resultColorBox;
    }

    public static ActivityColorPickerBinding bind(View view) {
        // missingId is set to each id just before its lookup. When a lookup returns null, the
        // nesting falls through to the throw with missingId still naming that id.
        int missingId = R.id.bLabelTextView;
        // Each lookup is cast to the field's declared type. A view of another type under the id
        // therefore fails with ClassCastException at this point, not with the missing-view
        // exception at the end.
        TextView bLabelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.bLabelTextView);
        if (bLabelTextView != null) {
            missingId = R.id.bValueEditText;
            RGBEditText bValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.bValueEditText);
            if (bValueEditText != null) {
                missingId = R.id.backgroundImageView;
                ImageView backgroundImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundImageView);
                if (backgroundImageView != null) {
                    missingId = R.id.blurForDeleteButton;
                    // The three blur views are looked up separately. Each one is required even
                    // though they share a type, so losing any single one aborts the bind.
                    ClipRealtimeBlurView blurForDeleteButton = (ClipRealtimeBlurView) ViewBindings.findChildViewById(view, R.id.blurForDeleteButton);
                    if (blurForDeleteButton != null) {
                        missingId = R.id.blurForSaveButton;
                        ClipRealtimeBlurView blurForSaveButton = (ClipRealtimeBlurView) ViewBindings.findChildViewById(view, R.id.blurForSaveButton);
                        if (blurForSaveButton != null) {
                            missingId = R.id.blurForToggleButton;
                            ClipRealtimeBlurView blurForToggleButton = (ClipRealtimeBlurView) ViewBindings.findChildViewById(view, R.id.blurForToggleButton);
                            if (blurForToggleButton != null) {
                                missingId = R.id.buttonCancel;
                                ImageView buttonCancel = (ImageView) ViewBindings.findChildViewById(view, R.id.buttonCancel);
                                if (buttonCancel != null) {
                                    missingId = R.id.buttonDelete;
                                    // buttonDelete, buttonSave and buttonToggle share one button
                                    // type. Only the id tells them apart, so swapping ids in the
                                    // layout would bind the wrong button without any error.
                                    RazerButton buttonDelete = (RazerButton) ViewBindings.findChildViewById(view, R.id.buttonDelete);
                                    if (buttonDelete != null) {
                                        missingId = R.id.buttonSave;
                                        RazerButton buttonSave = (RazerButton) ViewBindings.findChildViewById(view, R.id.buttonSave);
                                        if (buttonSave != null) {
                                            missingId = R.id.buttonToggle;
                                            RazerButton buttonToggle = (RazerButton) ViewBindings.findChildViewById(view, R.id.buttonToggle);
                                            if (buttonToggle != null) {
                                                missingId = R.id.gLabelTextView;
                                                TextView gLabelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.gLabelTextView);
                                                if (gLabelTextView != null) {
                                                    missingId = R.id.gValueEditText;
                                                    RGBEditText gValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.gValueEditText);
                                                    if (gValueEditText != null) {
                                                        missingId = R.id.hashLabelTextView;
                                                        TextView hashLabelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.hashLabelTextView);
                                                        if (hashLabelTextView != null) {
                                                            missingId = R.id.hashValueEditText;
                                                            // The hash field must be a HexEditText, while the r,
                                                            // g and b fields must be RGBEditText. Each cast
                                                            // enforces the matching type for its id.
                                                            HexEditText hashValueEditText = (HexEditText) ViewBindings.findChildViewById(view, R.id.hashValueEditText);
                                                            if (hashValueEditText != null) {
                                                                missingId = R.id.intensitySeekBar;
                                                                IntensitySeekBar intensitySeekBar = (IntensitySeekBar) ViewBindings.findChildViewById(view, R.id.intensitySeekBar);
                                                                if (intensitySeekBar != null) {
                                                                    missingId = R.id.intensitySeekBarBox;
                                                                    // The seek bar and its FrameLayout container are
                                                                    // distinct required views. Finding the seek bar does
                                                                    // not stand in for finding the box.
                                                                    FrameLayout intensitySeekBarBox = (FrameLayout) ViewBindings.findChildViewById(view, R.id.intensitySeekBarBox);
                                                                    if (intensitySeekBarBox != null) {
                                                                        missingId = R.id.multiHuePicker;
                                                                        MultiHuePicker multiHuePicker = (MultiHuePicker) ViewBindings.findChildViewById(view, R.id.multiHuePicker);
                                                                        if (multiHuePicker != null) {
                                                                            missingId = R.id.rLabelTextView;
                                                                            TextView rLabelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.rLabelTextView);
                                                                            if (rLabelTextView != null) {
                                                                                missingId = R.id.rValueEditText;
                                                                                RGBEditText rValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.rValueEditText);
                                                                                if (rValueEditText != null) {
                                                                                    missingId = R.id.resultColorBox;
                                                                                    // This is the last lookup in the chain. Only when it
                                                                                    // also succeeds does control reach the constructor
                                                                                    // call.
                                                                                    FrameLayout resultColorBox = (FrameLayout) ViewBindings.findChildViewById(view, R.id.resultColorBox);
                                                                                    if (resultColorBox != null) {
                                                                                        // Unlike a cast done first, the root is cast to
                                                                                        // ConstraintLayout only here, after all twenty
                                                                                        // lookups. A root of another type with every child
                                                                                        // present therefore fails with ClassCastException at
                                                                                        // this point, while a missing child still produces
                                                                                        // the exception below.
                                                                                        return new ActivityColorPickerBinding((ConstraintLayout) view, bLabelTextView, bValueEditText, backgroundImageView, blurForDeleteButton, blurForSaveButton, blurForToggleButton, buttonCancel, buttonDelete, buttonSave, buttonToggle, gLabelTextView, gValueEditText, hashLabelTextView, hashValueEditText, intensitySeekBar, intensitySeekBarBox, multiHuePicker, rLabelTextView, rValueEditText, resultColorBox);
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
        // Only the first missing view in lookup order is reported. For example, if both buttonSave
        // and resultColorBox are absent, the chain stops at buttonSave, missingId is
        // R.id.buttonSave, and the message ends with the package:id/buttonSave name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
