/*
 * Gives typed access to the two text views of the streaming platforms layout, tvFacebook and
 * tvYoutube. Both inflate methods end in bind, which finds tvFacebook first and tvYoutube second
 * and throws on the first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutStreamingPlatformsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvFacebook;
    public final AppCompatTextView tvYoutube;

    public static LayoutStreamingPlatformsBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach; the caller must add getRoot to a hierarchy.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutStreamingPlatformsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies only layout parameters; the manual add needs a non-null viewGroup
        // when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_streaming_platforms, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutStreamingPlatformsBinding(ConstraintLayout rootView, AppCompatTextView tvFacebook, AppCompatTextView tvYoutube) {
        this.rootView = rootView;
        this.tvFacebook = tvFacebook;
        this.tvYoutube = tvYoutube;
    }

    public static LayoutStreamingPlatformsBinding bind(View view) {
        // i follows the lookup order, so if tvFacebook is missing the message names tvFacebook
        // without checking tvYoutube; the root must be a ConstraintLayout for the cast below.
        int i = R.id.tvFacebook;
        AppCompatTextView facebookView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvFacebook);
        if (facebookView != null) {
            i = R.id.tvYoutube;
            AppCompatTextView youtubeView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvYoutube);
            if (youtubeView != null) {
                return new LayoutStreamingPlatformsBinding((ConstraintLayout) view, facebookView, youtubeView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
