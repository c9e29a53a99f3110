/*
 * Binds the hint overlay layout, a frame with a close image, a content text and a hint container,
 * to typed fields. bind looks up close, content and hint in that order, casts each to its declared
 * type and builds the binding. If an id has no view, it throws a NullPointerException naming the
 * first such id. inflate creates the tree first and adds it to the parent only when asked.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayHintBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatTextView content;

    @NonNull
    public final ConstraintLayout hint;

    private OverlayHintBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView close,
            @NonNull AppCompatTextView content, @NonNull ConstraintLayout hint) {
        this.rootView = rootView;
        this.close = close;
        this.content = content;
        this.hint = hint;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView call below, not by the inflater, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.overlay_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayHintBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.close;
            // Lookups go through the root's children, so the root frame itself can never satisfy
            // one of these ids.
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content;
            AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.hint;
            ConstraintLayout hint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            // The binding keeps the views found at this moment, and its fields are final, so later
            // changes to the tree do not update them.
            return new OverlayHintBinding((FrameLayout) rootView, close, content, hint);
        }
        // For example, if content is absent the message names the content id, and hint is never
        // searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
