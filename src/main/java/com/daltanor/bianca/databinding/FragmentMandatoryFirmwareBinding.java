/*
 * Binds fragment_mandatory_firmware, a ConstraintLayout screen with one button, four Guidelines,
 * an animation view, three text views and an included controller bar. inflate builds the tree and
 * calls bind. bind makes ten id lookups in field-name order and wraps the included bar in its own
 * binding. It throws a NullPointerException naming the first id it cannot find, and otherwise
 * builds the binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class FragmentMandatoryFirmwareBinding implements ViewBinding {
    /**
     * This class has no public root field, so getRoot is the only way to reach the root view.
     */
    private final ConstraintLayout rootView;

    public final RazerButton btnFw;

    public final Guideline guidelineBegin;

    public final Guideline guidelineBottom;

    public final Guideline guidelineCenter;

    public final Guideline guidelineEnd;

    /**
     * A nested binding, not a view; bind builds it from the view found under layout_button_bottom,
     * so the bar's children are reached through its fields.
     */
    public final LayoutControllerBarBinding layoutButtonBottom;

    /**
     * An animation view from the Lottie library; bind only finds it and starts no animation.
     */
    public final LottieAnimationView lottie;

    public final AppCompatTextView tvFwDesc;

    public final AppCompatTextView tvFwTitle;

    public final AppCompatTextView tvProgress;

    /**
     * Arguments are positional; the four Guidelines and three text views share types, so their
     * order here must match the call in bind.
     */
    private FragmentMandatoryFirmwareBinding(ConstraintLayout rootView, RazerButton btnFw, Guideline guidelineBegin,
            Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
            LayoutControllerBarBinding layoutButtonBottom, LottieAnimationView lottie, AppCompatTextView tvFwDesc,
            AppCompatTextView tvFwTitle, AppCompatTextView tvProgress) {
        this.rootView = rootView;
        this.btnFw = btnFw;
        this.guidelineBegin = guidelineBegin;
        this.guidelineBottom = guidelineBottom;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.layoutButtonBottom = layoutButtonBottom;
        this.lottie = lottie;
        this.tvFwDesc = tvFwDesc;
        this.tvFwTitle = tvFwTitle;
        this.tvProgress = tvProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMandatoryFirmwareBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    public static FragmentMandatoryFirmwareBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params; when attachToParent is true it must be non-null or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_mandatory_firmware, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMandatoryFirmwareBinding bind(View rootView) {
        int id;
        // Each empty null branch exits this block to the throw, with id left at the id that
        // failed.
        missingId: {
            id = R.id.btn_fw;
            RazerButton btnFw = (RazerButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFw == null) {
            } else {
                // All four guidelines are required even though they only position other views;
                // removing one makes bind throw.
                id = R.id.guideline_begin;
                Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guidelineBegin == null) {
                } else {
                    id = R.id.guideline_bottom;
                    Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guidelineBottom == null) {
                    } else {
                        id = R.id.guideline_center;
                        Guideline guidelineCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (guidelineCenter == null) {
                        } else {
                            id = R.id.guideline_end;
                            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guidelineEnd == null) {
                            } else {
                                id = R.id.layout_button_bottom;
                                View layoutButtonBottom = ViewBindings.findChildViewById(rootView, id);
                                if (layoutButtonBottom == null) {
                                } else {
                                    // Built before the lottie lookup, so an exception from
                                    // LayoutControllerBarBinding.bind escapes from there and is
                                    // not turned into this method's missing-id message.
                                    LayoutControllerBarBinding bind = LayoutControllerBarBinding.bind(layoutButtonBottom);
                                    id = R.id.lottie;
                                    LottieAnimationView lottie = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
                                    if (lottie == null) {
                                    } else {
                                        id = R.id.tv_fw_desc;
                                        AppCompatTextView tvFwDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvFwDesc == null) {
                                        } else {
                                            id = R.id.tv_fw_title;
                                            AppCompatTextView tvFwTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvFwTitle == null) {
                                            } else {
                                                id = R.id.tv_progress;
                                                AppCompatTextView tvProgress = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvProgress != null) {
                                                    // Casts the root without an id check; a root of
                                                    // another type causes a ClassCastException, not the
                                                    // missing-view message.
                                                    return new FragmentMandatoryFirmwareBinding((ConstraintLayout) rootView, btnFw, guidelineBegin, guidelineBottom, guidelineCenter, guidelineEnd, bind, lottie, tvFwDesc, tvFwTitle, tvProgress);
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
        // Example: if tv_progress is missing, the earlier nine lookups succeed, id equals
        // R.id.tv_progress, and the message ends with a name of the form package:id/tv_progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
