package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


/**
 * Binds item_capture. The root card is also exposed as cvCapture, so rootView and cvCapture are
 * always the same MaterialCardView.
 */
public final class ItemCaptureBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * The {@code cl_capture} view.
     */
    @NonNull
    public final ConstraintLayout clCapture;

    /**
     * The {@code cv_capture} view.
     */
    @NonNull
    public final MaterialCardView cvCapture;

    /**
     * The {@code iv_capture} view.
     */
    @NonNull
    public final ImageView ivCapture;

    /**
     * The {@code iv_select} view.
     */
    @NonNull
    public final AppCompatImageView ivSelect;

    /**
     * The {@code tv_capture} view.
     */
    @NonNull
    public final TextView tvCapture;

    /**
     * Inflates this binding without attaching it to a parent.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCaptureBinding}.
     */
    @NonNull
    public static ItemCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates this binding with the given parent, optionally attaching to it.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @param attachToParent {@code true} if the view should be attached to the parent.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCaptureBinding}.
     */
    @NonNull
    public static ItemCaptureBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed for layout params only. The view is attached below just when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root view of this binding.
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    private ItemCaptureBinding(
            @NonNull MaterialCardView rootView,
            @NonNull ConstraintLayout clCapture,
            @NonNull MaterialCardView cvCapture,
            @NonNull ImageView ivCapture,
            @NonNull AppCompatImageView ivSelect,
            @NonNull TextView tvCapture) {
        this.rootView = rootView;
        this.clCapture = clCapture;
        this.cvCapture = cvCapture;
        this.ivCapture = ivCapture;
        this.ivSelect = ivSelect;
        this.tvCapture = tvCapture;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ItemCaptureBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ItemCaptureBinding}.
     */
    @NonNull
    public static ItemCaptureBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the first missing view. The
        // order of lookups decides which id is reported when several are absent.
        missingId:
        {
            id = R.id.cl_capture;
            ConstraintLayout clCapture = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clCapture == null) {
                break missingId;
            }

            // cv_capture is the root itself, so it needs no lookup or null check. This cast throws
            // ClassCastException if the root is not a MaterialCardView, but only after cl_capture
            // was found.
            MaterialCardView cvCapture = (MaterialCardView) rootView;

            id = R.id.iv_capture;
            ImageView ivCapture = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCapture == null) {
                break missingId;
            }

            id = R.id.iv_select;
            AppCompatImageView ivSelect = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_capture;
            TextView tvCapture = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCapture == null) {
                break missingId;
            }

            // The same root object is passed twice, once as the root and once as cvCapture.
            return new ItemCaptureBinding((MaterialCardView) rootView, clCapture, cvCapture,
                    ivCapture, ivSelect, tvCapture);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
