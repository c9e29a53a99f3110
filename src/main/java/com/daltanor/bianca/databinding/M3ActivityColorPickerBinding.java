/*
 * Binds the colour picker screen's views to typed fields. These include TextInputLayouts,
 * RGBEditText and HexEditText fields, an M3MultiHuePicker, an M3IntensitySeekBar with its
 * FrameLayout, image views and two MaterialButtons. inflate builds
 * R.layout.m3_activity_color_picker and hands the tree to bind, which looks up eighteen required
 * children in a fixed order and throws on the first absent one. Because the constructor is private
 * and called only from bind after every check passed, each public field refers to a found view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.daltanor.bianca.R;
import com.daltanor.bianca.m3.settings.custom_view.chroma.hue.M3IntensitySeekBar;
import com.daltanor.bianca.m3.settings.custom_view.chroma.hue.M3MultiHuePicker;
import com.daltanor.bianca.ui.settings.chroma.views.edittext.HexEditText;
import com.daltanor.bianca.ui.settings.chroma.views.edittext.RGBEditText;


public final class M3ActivityColorPickerBinding implements ViewBinding {
    /**
     * bind looks the children up in the same order as these field declarations, and that order
     * decides which id an error reports when several are missing.
     */
    public final TextInputLayout bInput;
    public final RGBEditText bValueEditText;
    public final ImageView backgroundImageView;
    public final MaterialButton btnDelete;
    public final MaterialButton btnSave;
    public final ImageView buttonCancel;
    public final ConstraintLayout centerBox;
    public final TextInputLayout gInput;
    public final RGBEditText gValueEditText;
    public final Guideline guildLineTop;
    public final HexEditText hashValueEditText;
    public final TextInputLayout hexInput;
    public final M3IntensitySeekBar intensitySeekBar;
    public final FrameLayout intensitySeekBarBox;
    public final M3MultiHuePicker multiHuePicker;
    public final ImageView previewColorBox;
    public final TextInputLayout rInput;
    public final RGBEditText rValueEditText;
    /**
     * The top-level view returned by getRoot. Unlike the other fields it is not searched for, only
     * cast from the inflated view once all eighteen lookups succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameter order mirrors the field list with rootView moved to the front. bind must pass
     * arguments in exactly this order, since several share a type (four TextInputLayouts, three
     * RGBEditTexts, three ImageViews, two MaterialButtons) and a swap would still compile.
     */
    private M3ActivityColorPickerBinding(ConstraintLayout rootView, TextInputLayout bInput, RGBEditText bValueEditText, ImageView backgroundImageView, MaterialButton btnDelete, MaterialButton btnSave, ImageView buttonCancel, ConstraintLayout centerBox, TextInputLayout gInput, RGBEditText gValueEditText, Guideline guildLineTop, HexEditText hashValueEditText, TextInputLayout hexInput, M3IntensitySeekBar intensitySeekBar, FrameLayout intensitySeekBarBox, M3MultiHuePicker multiHuePicker, ImageView previewColorBox, TextInputLayout rInput, RGBEditText rValueEditText) {
        this.rootView = rootView;
        this.bInput = bInput;
        this.bValueEditText = bValueEditText;
        this.backgroundImageView = backgroundImageView;
        this.btnDelete = btnDelete;
        this.btnSave = btnSave;
        this.buttonCancel = buttonCancel;
        this.centerBox = centerBox;
        this.gInput = gInput;
        this.gValueEditText = gValueEditText;
        this.guildLineTop = guildLineTop;
        this.hashValueEditText = hashValueEditText;
        this.hexInput = hexInput;
        this.intensitySeekBar = intensitySeekBar;
        this.intensitySeekBarBox = intensitySeekBarBox;
        this.multiHuePicker = multiHuePicker;
        this.previewColorBox = previewColorBox;
        this.rInput = rInput;
        this.rValueEditText = rValueEditText;
    }

    /**
     * Inflates without a parent: the root gets no layout parameters from a container and is
     * attached nowhere.
     */
    public static M3ActivityColorPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater is told not to attach, so viewGroup only shapes layout parameters. The z branch
     * adds the view explicitly, so with z true viewGroup must be non-null.
     */
    public static M3ActivityColorPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.m3_activity_color_picker, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static M3ActivityColorPickerBinding bind(View view) {
        // missingId is set before every lookup and left unchanged after a successful one, so at
        // the throw it equals the id of the first child not found. For example, with everything
        // present up to centerBox but no gInput, it stays R.id.gInput even if later children are
        // also absent, because the nesting stops at the first null.
        int missingId = R.id.bInput;
        TextInputLayout bInput = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.bInput);
        if (bInput != null) {
            missingId = R.id.bValueEditText;
            RGBEditText bValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.bValueEditText);
            if (bValueEditText != null) {
                missingId = R.id.backgroundImageView;
                ImageView backgroundImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.backgroundImageView);
                if (backgroundImageView != null) {
                    missingId = R.id.btn_delete;
                    MaterialButton btnDelete = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_delete);
                    if (btnDelete != null) {
                        missingId = R.id.btn_save;
                        MaterialButton btnSave = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btn_save);
                        if (btnSave != null) {
                            missingId = R.id.buttonCancel;
                            ImageView buttonCancel = (ImageView) ViewBindings.findChildViewById(view, R.id.buttonCancel);
                            if (buttonCancel != null) {
                                missingId = R.id.centerBox;
                                ConstraintLayout centerBox = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.centerBox);
                                if (centerBox != null) {
                                    missingId = R.id.gInput;
                                    TextInputLayout gInput = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.gInput);
                                    if (gInput != null) {
                                        missingId = R.id.gValueEditText;
                                        RGBEditText gValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.gValueEditText);
                                        if (gValueEditText != null) {
                                            missingId = R.id.guildLineTop;
                                            Guideline guildLineTop = (Guideline) ViewBindings.findChildViewById(view, R.id.guildLineTop);
                                            if (guildLineTop != null) {
                                                missingId = R.id.hashValueEditText;
                                                HexEditText hashValueEditText = (HexEditText) ViewBindings.findChildViewById(view, R.id.hashValueEditText);
                                                if (hashValueEditText != null) {
                                                    missingId = R.id.hexInput;
                                                    TextInputLayout hexInput = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.hexInput);
                                                    if (hexInput != null) {
                                                        missingId = R.id.intensitySeekBar;
                                                        // Like every lookup here, the search starts from the
                                                        // root view, so a child may sit at any depth below
                                                        // it. Only the id's presence and a compatible type
                                                        // are required, and a wrong type fails with
                                                        // ClassCastException at the cast.
                                                        M3IntensitySeekBar intensitySeekBar = (M3IntensitySeekBar) ViewBindings.findChildViewById(view, R.id.intensitySeekBar);
                                                        if (intensitySeekBar != null) {
                                                            missingId = R.id.intensitySeekBarBox;
                                                            FrameLayout intensitySeekBarBox = (FrameLayout) ViewBindings.findChildViewById(view, R.id.intensitySeekBarBox);
                                                            if (intensitySeekBarBox != null) {
                                                                missingId = R.id.multiHuePicker;
                                                                M3MultiHuePicker multiHuePicker = (M3MultiHuePicker) ViewBindings.findChildViewById(view, R.id.multiHuePicker);
                                                                if (multiHuePicker != null) {
                                                                    missingId = R.id.previewColorBox;
                                                                    ImageView previewColorBox = (ImageView) ViewBindings.findChildViewById(view, R.id.previewColorBox);
                                                                    if (previewColorBox != null) {
                                                                        missingId = R.id.rInput;
                                                                        TextInputLayout rInput = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.rInput);
                                                                        if (rInput != null) {
                                                                            missingId = R.id.rValueEditText;
                                                                            RGBEditText rValueEditText = (RGBEditText) ViewBindings.findChildViewById(view, R.id.rValueEditText);
                                                                            if (rValueEditText != null) {
                                                                                // All eighteen children were non-null to get here.
                                                                                // The root cast to ConstraintLayout happens only
                                                                                // now, so a root of another type is detected after
                                                                                // the lookups.
                                                                                return new M3ActivityColorPickerBinding((ConstraintLayout) view, bInput, bValueEditText, backgroundImageView, btnDelete, btnSave, buttonCancel, centerBox, gInput, gValueEditText, guildLineTop, hashValueEditText, hexInput, intensitySeekBar, intensitySeekBarBox, multiHuePicker, previewColorBox, rInput, rValueEditText);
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
        // On the failure path only, the stored id is converted to its resource name so the
        // NullPointerException message shows the entry name instead of a raw integer.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
