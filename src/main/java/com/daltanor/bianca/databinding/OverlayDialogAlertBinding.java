/*
 * Binds the alert dialog overlay layout to typed fields so callers skip repeated id lookups; the
 * layout is a card holding a title, a scrolling message and two buttons. Both inflate overloads
 * end in bind. bind looks up each required child by id, casts it to its expected type and passes
 * them all to the private constructor. The first id it cannot find ends the lookup with a
 * NullPointerException naming that id. Instances hold only final references and are created only
 * in bind.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.google.android.material.card.MaterialCardView;
import com.daltanor.bianca.R;


public final class OverlayDialogAlertBinding implements ViewBinding {
    /**
     * The card the layout inflates to; getRoot returns it, and it is the same object as cvAlert.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final RazerButton btnLeft;

    @NonNull
    public final RazerButton btnRight;

    @NonNull
    public final ConstraintLayout clAlert;

    /**
     * This is not a child of the root but the root card itself, held again under its own name.
     */
    @NonNull
    public final MaterialCardView cvAlert;

    @NonNull
    public final View endMarginSpace;

    @NonNull
    public final View startMarginSpace;

    @NonNull
    public final ScrollView svMessage;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvTitle;

    private OverlayDialogAlertBinding(@NonNull MaterialCardView rootView,
            @NonNull RazerButton btnLeft, @NonNull RazerButton btnRight,
            @NonNull ConstraintLayout clAlert, @NonNull MaterialCardView cvAlert,
            @NonNull View endMarginSpace, @NonNull View startMarginSpace,
            @NonNull ScrollView svMessage, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.clAlert = clAlert;
        this.cvAlert = cvAlert;
        this.endMarginSpace = endMarginSpace;
        this.startMarginSpace = startMarginSpace;
        this.svMessage = svMessage;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to give the root layout params that suit it, and attaching is
        // always done by hand below, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.overlay_dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the root is already added to the parent before bind runs,
        // so a failing bind leaves it attached.
        return bind(root);
    }

    @NonNull
    public static OverlayDialogAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.btn_left;
            // Each lookup searches the root's children for the id, and the cast throws
            // ClassCastException if the view found has another type. id is set before the lookup
            // so that a break leaves it naming this view.
            RazerButton btnLeft = (RazerButton) ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            RazerButton btnRight = (RazerButton) ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.cl_alert;
            ConstraintLayout clAlert = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clAlert == null) {
                break missingId;
            }

            // cvAlert is taken by casting rootView rather than by child lookup because the card is
            // the root itself, so it has no missing-id check.
            MaterialCardView cvAlert = (MaterialCardView) rootView;

            id = R.id.end_margin_space;
            View endMarginSpace = ViewBindings.findChildViewById(rootView, id);
            if (endMarginSpace == null) {
                break missingId;
            }

            id = R.id.start_margin_space;
            View startMarginSpace = ViewBindings.findChildViewById(rootView, id);
            if (startMarginSpace == null) {
                break missingId;
            }

            id = R.id.sv_message;
            ScrollView svMessage = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (svMessage == null) {
                break missingId;
            }

            id = R.id.tv_message;
            AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so the root field and cvAlert refer to
            // the same card.
            return new OverlayDialogAlertBinding((MaterialCardView) rootView, btnLeft, btnRight,
                    clAlert, cvAlert, endMarginSpace, startMarginSpace, svMessage, tvMessage,
                    tvTitle);
        }
        // Only the first missing id is reported, in the order checked above. The message carries
        // the full resource name, for example "com.daltanor.bianca:id/btn_left".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
