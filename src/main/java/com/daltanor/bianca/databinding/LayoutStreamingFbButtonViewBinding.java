/*
 * Gives typed access to a button layout with a text label, a linked-account text, an icon and two
 * guidelines. The root view is exposed both through getRoot and through the public cvFb field,
 * which refer to the same object. Both inflate methods end in bind, which resolves the five
 * children in order and throws on the first missing one.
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

import com.daltanor.bianca.R;


public final class LayoutStreamingFbButtonViewBinding implements ViewBinding {
    /**
     * Same instance as rootView, set from the single cast in bind.
     */
    public final ConstraintLayout cvFb;
    public final TextView facebookText;
    public final TextView fbAccountLinked;
    public final ImageView fbIcon;
    public final Guideline guidelineBegin;
    public final Guideline guidelineEnd;
    private final ConstraintLayout rootView;

    public static LayoutStreamingFbButtonViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutStreamingFbButtonViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout parameters only; the add below needs a non-null viewGroup
        // when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_streaming_fb_button_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutStreamingFbButtonViewBinding(ConstraintLayout rootView, ConstraintLayout cvFb, TextView facebookText, TextView fbAccountLinked, ImageView fbIcon, Guideline guidelineBegin, Guideline guidelineEnd) {
        this.rootView = rootView;
        this.cvFb = cvFb;
        this.facebookText = facebookText;
        this.fbAccountLinked = fbAccountLinked;
        this.fbIcon = fbIcon;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
    }

    public static LayoutStreamingFbButtonViewBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the current lookup; e.g. if the texts and icon are found but guideline_begin is
        // not, the message names guideline_begin and guideline_end is never checked.
        int i = R.id.facebook_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.facebook_text);
        if (textView != null) {
            i = R.id.fb_account_linked;
            TextView accountLinkedView = (TextView) ViewBindings.findChildViewById(view, R.id.fb_account_linked);
            if (accountLinkedView != null) {
                i = R.id.fb_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.fb_icon);
                if (imageView != null) {
                    i = R.id.guideline_begin;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin);
                    if (guideline != null) {
                        i = R.id.guideline_end;
                        Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
                        if (endGuideline != null) {
                            // The same ConstraintLayout is passed twice, once as rootView and once
                            // as cvFb.
                            return new LayoutStreamingFbButtonViewBinding(constraintLayout, constraintLayout, textView, accountLinkedView, imageView, guideline, endGuideline);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
