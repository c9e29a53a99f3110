/*
 * Gives typed access to the single stop text view of the streaming stop layout; both inflate
 * methods end in bind, which throws if that view is absent.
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


public final class LayoutStreamingStopBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvStopStreaming;

    public static LayoutStreamingStopBinding inflate(LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attach, so the caller places getRoot itself.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutStreamingStopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach stays false so the parent only gives layout parameters; adding happens by hand
        // and needs a non-null viewGroup when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_streaming_stop, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutStreamingStopBinding(ConstraintLayout rootView, AppCompatTextView tvStopStreaming) {
        this.rootView = rootView;
        this.tvStopStreaming = tvStopStreaming;
    }

    public static LayoutStreamingStopBinding bind(View view) {
        // One required child, so the error names tvStopStreaming directly; the root must be a
        // ConstraintLayout or the cast in the constructor call throws.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvStopStreaming);
        if (appCompatTextView != null) {
            return new LayoutStreamingStopBinding((ConstraintLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvStopStreaming)));
    }
}
