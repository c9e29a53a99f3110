/*
 * Binds layout_image_error_text, a FrameLayout root holding the error TextView tvImageError. The
 * root is exposed twice, through getRoot() and as the field parent. bind throws a
 * NullPointerException naming tv_image_error when that child is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutImageErrorTextBinding implements ViewBinding {

    @NonNull
    public final FrameLayout parent;

    @NonNull
    public final TextView tvImageError;

    @NonNull
    private final FrameLayout rootView;

    private LayoutImageErrorTextBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout parent, @NonNull TextView tvImageError) {
        this.rootView = rootView;
        this.parent = parent;
        this.tvImageError = tvImageError;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImageErrorTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutImageErrorTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only provides layout params. When attachToParent is true,
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_image_error_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutImageErrorTextBinding bind(@NonNull View rootView) {
        // Casting first means a root that is not a FrameLayout fails with ClassCastException
        // before the error text is searched.
        FrameLayout parent = (FrameLayout) rootView;
        TextView tvImageError = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_image_error);
        if (tvImageError == null) {
            String missingId = rootView.getResources().getResourceName(R.id.tv_image_error);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutImageErrorTextBinding((FrameLayout) rootView, parent, tvImageError);
    }
}
