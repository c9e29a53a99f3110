package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.daltanor.bianca.R;


/**
 * Binds image_radio_button_view. Its contents are inflated straight into a caller-supplied parent,
 * and that parent becomes the binding's root.
 */
public final class ImageRadioButtonViewBinding implements ViewBinding {

    /**
     * The root view of this binding.
     */
    @NonNull
    private final View rootView;

    /**
     * The {@code cl_clickable_layout} view.
     */
    @NonNull
    public final ConstraintLayout clClickableLayout;

    /**
     * The {@code irb_iv_icon} view.
     */
    @NonNull
    public final ImageView irbIvIcon;

    /**
     * The {@code irb_radio_btn} view.
     */
    @NonNull
    public final MaterialRadioButton irbRadioBtn;

    /**
     * The {@code irb_tv_subtitle} view.
     */
    @NonNull
    public final TextView irbTvSubtitle;

    /**
     * The {@code irb_tv_title} view.
     */
    @NonNull
    public final TextView irbTvTitle;

    /**
     * Inflates this binding with the given parent to {@code attachToParent == true}.
     *
     * @param inflater The {@link LayoutInflater} used to inflate the layout.
     * @param parent The parent view group.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ImageRadioButtonViewBinding}.
     */
    @NonNull
    public static ImageRadioButtonViewBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time. A null parent is rejected here,
        // named in the exception, before the inflater sees it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument inflate attaches the inflated views to it. No
        // addView is needed, and no detached form of this binding exists.
        inflater.inflate(R.layout.image_radio_button_view, parent);
        // Binding the parent rather than the inflated view means every lookup below searches the
        // whole parent, and getRoot returns that parent.
        return bind(parent);
    }

    /**
     * Returns the root view of this binding.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    private ImageRadioButtonViewBinding(
            @NonNull View rootView,
            @NonNull ConstraintLayout clClickableLayout,
            @NonNull ImageView irbIvIcon,
            @NonNull MaterialRadioButton irbRadioBtn,
            @NonNull TextView irbTvSubtitle,
            @NonNull TextView irbTvTitle) {
        this.rootView = rootView;
        this.clClickableLayout = clClickableLayout;
        this.irbIvIcon = irbIvIcon;
        this.irbRadioBtn = irbRadioBtn;
        this.irbTvSubtitle = irbTvSubtitle;
        this.irbTvTitle = irbTvTitle;
    }

    /**
     * Binds a new instance of {@link com.daltanor.bianca.databinding.ImageRadioButtonViewBinding} from an inflated view.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link com.daltanor.bianca.databinding.ImageRadioButtonViewBinding}.
     */
    @NonNull
    public static ImageRadioButtonViewBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order. The first null result breaks out with id still set to that
        // view, and that id is what the exception reports.
        missingId:
        {
            id = R.id.cl_clickable_layout;
            ConstraintLayout clClickableLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clClickableLayout == null) {
                break missingId;
            }

            id = R.id.irb_iv_icon;
            ImageView irbIvIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (irbIvIcon == null) {
                break missingId;
            }

            id = R.id.irb_radio_btn;
            MaterialRadioButton irbRadioBtn = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (irbRadioBtn == null) {
                break missingId;
            }

            id = R.id.irb_tv_subtitle;
            TextView irbTvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (irbTvSubtitle == null) {
                break missingId;
            }

            id = R.id.irb_tv_title;
            TextView irbTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (irbTvTitle == null) {
                break missingId;
            }

            // rootView stays a plain View because it is the caller's parent, whose concrete type
            // this class does not fix.
            return new ImageRadioButtonViewBinding(rootView, clClickableLayout, irbIvIcon, irbRadioBtn,
                    irbTvSubtitle, irbTvTitle);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
