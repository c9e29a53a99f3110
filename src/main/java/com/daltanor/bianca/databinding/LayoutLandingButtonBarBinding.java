/*
 * Binds the landing screen's button bar, exposing three buttons, A and X as RazerButton and Y as
 * RazerButtonWithSwitch, each paired with its own ClipRealtimeBlurView. Inflation goes through the
 * two inflate overloads into bind, and a root already in the hierarchy can go to bind directly.
 * bind fetches the six children in a fixed order, each button followed by its blur view, and
 * builds the binding only when all are present; otherwise it throws, naming the first one missing.
 * The root must be a ConstraintLayout, which getRoot returns.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;
import com.daltanor.bianca.ui.custom.RazerButtonWithSwitch;


public final class LayoutLandingButtonBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RazerButton btnA;

    @NonNull
    public final ClipRealtimeBlurView btnARealtimeBlur;

    @NonNull
    public final RazerButton btnX;

    @NonNull
    public final ClipRealtimeBlurView btnXRealtimeBlur;

    @NonNull
    public final RazerButtonWithSwitch btnY;

    @NonNull
    public final ClipRealtimeBlurView btnYRealtimeBlur;

    private LayoutLandingButtonBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnA, @NonNull ClipRealtimeBlurView btnARealtimeBlur,
            @NonNull RazerButton btnX, @NonNull ClipRealtimeBlurView btnXRealtimeBlur,
            @NonNull RazerButtonWithSwitch btnY, @NonNull ClipRealtimeBlurView btnYRealtimeBlur) {
        this.rootView = rootView;
        this.btnA = btnA;
        this.btnARealtimeBlur = btnARealtimeBlur;
        this.btnX = btnX;
        this.btnXRealtimeBlur = btnXRealtimeBlur;
        this.btnY = btnY;
        this.btnYRealtimeBlur = btnYRealtimeBlur;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLandingButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without parent layout params and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLandingButtonBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here so that the inflated root is returned rather than
        // parent. Attaching is done separately below and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.layout_landing_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLandingButtonBarBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break leaves id on the child that failed. The casts
        // throw ClassCastException if the layout holds a different view type under one of these
        // ids.
        missingId: {
            id = R.id.btn_A;
            RazerButton btnA = (RazerButton) ViewBindings.findChildViewById(rootView, id);
            if (btnA == null) {
                break missingId;
            }

            id = R.id.btn_A_realtime_blur;
            ClipRealtimeBlurView btnARealtimeBlur = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (btnARealtimeBlur == null) {
                break missingId;
            }

            id = R.id.btn_X;
            RazerButton btnX = (RazerButton) ViewBindings.findChildViewById(rootView, id);
            if (btnX == null) {
                break missingId;
            }

            id = R.id.btn_X_realtime_blur;
            ClipRealtimeBlurView btnXRealtimeBlur = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (btnXRealtimeBlur == null) {
                break missingId;
            }

            id = R.id.btn_Y;
            RazerButtonWithSwitch btnY = (RazerButtonWithSwitch) ViewBindings.findChildViewById(rootView, id);
            if (btnY == null) {
                break missingId;
            }

            id = R.id.btn_Y_realtime_blur;
            ClipRealtimeBlurView btnYRealtimeBlur = (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (btnYRealtimeBlur == null) {
                break missingId;
            }

            // Only reached when all six lookups have succeeded. The root cast fails with
            // ClassCastException if the root is not a ConstraintLayout.
            return new LayoutLandingButtonBarBinding((ConstraintLayout) rootView, btnA,
                    btnARealtimeBlur, btnX, btnXRealtimeBlur, btnY, btnYRealtimeBlur);
        }
        // getResourceName turns the int id into a readable name, for example
        // "com.daltanor.bianca:id/btn_X_realtime_blur".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
