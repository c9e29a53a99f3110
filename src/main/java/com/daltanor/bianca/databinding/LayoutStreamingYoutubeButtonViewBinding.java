/*
 * Binds the inflated button layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate overload builds the tree from
 * R.layout.layout_streaming_youtube_button_view and passes it to bind. bind casts the root to
 * ConstraintLayout, then finds five required children one by one and throws as soon as one is
 * absent. An instance is built only after every child was found, so each looked-up field holds a
 * found view.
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


public final class LayoutStreamingYoutubeButtonViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the same ConstraintLayout object as rootView, because bind passes the cast root in
     * both constructor positions.
     */
    public final ConstraintLayout cvYt;
    public final Guideline guidelineBegin;
    public final Guideline guidelineEnd;
    public final TextView youtubeText;
    public final TextView ytAccountLinkedTextView;
    public final ImageView ytIcon;

    private LayoutStreamingYoutubeButtonViewBinding(ConstraintLayout rootView, ConstraintLayout cvYt, Guideline guidelineBegin, Guideline guidelineEnd, TextView youtubeText, TextView ytAccountLinkedTextView, ImageView ytIcon) {
        this.rootView = rootView;
        this.cvYt = cvYt;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.youtubeText = youtubeText;
        this.ytAccountLinkedTextView = ytAccountLinkedTextView;
        this.ytIcon = ytIcon;
    }

    public static LayoutStreamingYoutubeButtonViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater is told not to attach, so viewGroup only supplies layout parameters. When z is
     * true the view is added to viewGroup here instead, which needs a non-null viewGroup.
     */
    public static LayoutStreamingYoutubeButtonViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.layout_streaming_youtube_button_view, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static LayoutStreamingYoutubeButtonViewBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // missingId is moved forward before each lookup so the exception names the first absent
        // child. For example, with guideline_begin present and guideline_end absent, the message
        // ends with the resource name of guideline_end.
        int missingId = R.id.guideline_begin;
        Guideline guidelineBegin = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_begin);
        if (guidelineBegin != null) {
            missingId = R.id.guideline_end;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_end);
            if (guidelineEnd != null) {
                missingId = R.id.youtube_text;
                TextView youtubeText = (TextView) ViewBindings.findChildViewById(view, R.id.youtube_text);
                if (youtubeText != null) {
                    missingId = R.id.ytAccountLinkedTextView;
                    TextView ytAccountLinkedTextView = (TextView) ViewBindings.findChildViewById(view, R.id.ytAccountLinkedTextView);
                    if (ytAccountLinkedTextView != null) {
                        missingId = R.id.yt_icon;
                        ImageView ytIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.yt_icon);
                        if (ytIcon != null) {
                            return new LayoutStreamingYoutubeButtonViewBinding(constraintLayout, constraintLayout, guidelineBegin, guidelineEnd, youtubeText, ytAccountLinkedTextView, ytIcon);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
