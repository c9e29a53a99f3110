/*
 * Binds the layout_oobe_x_input tree to fields for its eight required descendants: the btnSet
 * button, three image views, a guideline and three text views. inflate builds the tree detached,
 * attaches it only on request and delegates to bind, which resolves every ID once in a fixed order
 * and throws naming the first missing one. The root is cast to ConstraintLayout, so the layout's
 * top-level element must be one.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class LayoutOobeXInputBinding implements ViewBinding {
    /**
     * Typed as the custom button class, so bind casts to it and a plain button at R.id.btnSet
     * would throw ClassCastException.
     */
    public final RazerButton btnSet;
    public final ImageView imageOobeXInputShow;
    public final ImageView imageOobeXInputStateChecked;
    public final ImageView imageOobeXInputTag;
    public final Guideline oobeXInputGuide;
    private final ConstraintLayout rootView;
    /**
     * Shares its ID constant with a field in LayoutOobePermissionSummaryDescriptionBinding; each
     * bind searches only under its own root, so the two layouts do not interfere.
     */
    public final TextView tvOobePermissionSummary;
    public final TextView tvOobeXInputSubtitle;
    public final TextView tvOobeXInputTitle;

    /**
     * No parent is given, so the root is inflated without container layout params and left
     * detached.
     */
    public static LayoutOobeXInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the root is added by addView after
     * inflation rather than by the inflater.
     */
    public static LayoutOobeXInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_oobe_x_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutOobeXInputBinding(ConstraintLayout rootView, RazerButton btnSet, ImageView imageOobeXInputShow, ImageView imageOobeXInputStateChecked, ImageView imageOobeXInputTag, Guideline oobeXInputGuide, TextView tvOobePermissionSummary, TextView tvOobeXInputSubtitle, TextView tvOobeXInputTitle) {
        this.rootView = rootView;
        this.btnSet = btnSet;
        this.imageOobeXInputShow = imageOobeXInputShow;
        this.imageOobeXInputStateChecked = imageOobeXInputStateChecked;
        this.imageOobeXInputTag = imageOobeXInputTag;
        this.oobeXInputGuide = oobeXInputGuide;
        this.tvOobePermissionSummary = tvOobePermissionSummary;
        this.tvOobeXInputSubtitle = tvOobeXInputSubtitle;
        this.tvOobeXInputTitle = tvOobeXInputTitle;
    }

    /**
     * i records the ID currently being checked; when a lookup returns null the nested ifs fall
     * through to the throw with i still naming that view.
     */
    public static LayoutOobeXInputBinding bind(View rootView) {
        String missingId;
        int i = R.id.btnSet;
        RazerButton btnSet = (RazerButton) ViewBindings.findChildViewById(rootView, R.id.btnSet);
        if (btnSet != null) {
            i = R.id.imageOobeXInputShow;
            ImageView imageOobeXInputShow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageOobeXInputShow);
            if (imageOobeXInputShow != null) {
                i = R.id.imageOobeXInputStateChecked;
                ImageView imageOobeXInputStateChecked = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageOobeXInputStateChecked);
                if (imageOobeXInputStateChecked != null) {
                    i = R.id.imageOobeXInputTag;
                    ImageView imageOobeXInputTag = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageOobeXInputTag);
                    if (imageOobeXInputTag != null) {
                        i = R.id.oobeXInputGuide;
                        Guideline oobeXInputGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.oobeXInputGuide);
                        if (oobeXInputGuide != null) {
                            i = R.id.tvOobePermissionSummary;
                            TextView tvOobePermissionSummary = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobePermissionSummary);
                            if (tvOobePermissionSummary != null) {
                                i = R.id.tvOobeXInputSubtitle;
                                TextView tvOobeXInputSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobeXInputSubtitle);
                                if (tvOobeXInputSubtitle != null) {
                                    i = R.id.tvOobeXInputTitle;
                                    TextView tvOobeXInputTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvOobeXInputTitle);
                                    if (tvOobeXInputTitle != null) {
                                        // Reached only when all eight views were found; a root
                                        // that is not a ConstraintLayout throws ClassCastException
                                        // here.
                                        return new LayoutOobeXInputBinding((ConstraintLayout) rootView, btnSet, imageOobeXInputShow, imageOobeXInputStateChecked, imageOobeXInputTag, oobeXInputGuide, tvOobePermissionSummary, tvOobeXInputSubtitle, tvOobeXInputTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btnSet and the three images are found but oobeXInputGuide is not, i equals
        // R.id.oobeXInputGuide and the message reports its resource name.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
