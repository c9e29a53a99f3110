/*
 * Gives typed access to the views of the hold-style key button layout: a background image, a close
 * image and a label text view, plus the FrameLayout root. Both inflate methods end in bind, which
 * finds each child by id under the root and builds the binding only when all three are present.
 * The root itself is not looked up; bind casts it and stores it twice, as rootView and as parent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutKeyButtonHoldBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView bg;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final FrameLayout parent;

    @NonNull
    public final TextView tvButtonLabel;

    private LayoutKeyButtonHoldBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView bg,
            @NonNull AppCompatImageView close, @NonNull FrameLayout parent,
            @NonNull TextView tvButtonLabel) {
        this.rootView = rootView;
        this.bg = bg;
        this.close = close;
        this.parent = parent;
        this.tvButtonLabel = tvButtonLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutKeyButtonHoldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKeyButtonHoldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent while the view stays detached. addView then attaches it
        // when requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_key_button_hold, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKeyButtonHoldBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bg;
            AppCompatImageView bg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.close;
            AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // Casting the root here, between lookups, does not change which id is reported. This
            // step cannot produce null; it can only throw ClassCastException for a root that is
            // not a FrameLayout.
            FrameLayout parent = (FrameLayout) rootView;

            id = R.id.tvButtonLabel;
            TextView tvButtonLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvButtonLabel == null) {
                break missingId;
            }

            return new LayoutKeyButtonHoldBinding((FrameLayout) rootView, bg, close, parent,
                    tvButtonLabel);
        }
        // For example, if close is absent, bg has already been found but is dropped, id still
        // holds R.id.close, and the message names close rather than bg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
