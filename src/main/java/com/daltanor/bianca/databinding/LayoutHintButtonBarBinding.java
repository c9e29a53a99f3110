/*
 * Gives typed access to the three buttons of the layout_hint_button_bar layout and the blur view
 * paired with each. Inflation and binding follow the same path: inflate builds the tree without
 * attaching, optionally adds it to the parent, then bind looks up all six views by ID and fails on
 * the first one missing. The root is cast to ConstraintLayout.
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

/**
 * Fields come in pairs: each button has its own blur view, and the Y button uses the switch
 * variant of the button class.
 */
public final class LayoutHintButtonBarBinding implements ViewBinding {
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

    /**
     * Only bind calls this, after confirming all six views exist.
     */
    private LayoutHintButtonBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnA,
            @NonNull ClipRealtimeBlurView btnARealtimeBlur,
            @NonNull RazerButton btnX,
            @NonNull ClipRealtimeBlurView btnXRealtimeBlur,
            @NonNull RazerButtonWithSwitch btnY,
            @NonNull ClipRealtimeBlurView btnYRealtimeBlur) {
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
    public static LayoutHintButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHintButtonBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {

        // Inflates without attaching so the returned view is this layout's root, not parent;
        // passing true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_hint_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LayoutHintButtonBarBinding bind(@NonNull View rootView) {
        // id always holds the ID of the current lookup, so if btn_X_realtime_blur is missing, the
        // exception names it and the Y lookups never run.
        int id = R.id.btn_A;
        RazerButton btnA = (RazerButton) ViewBindings.findChildViewById(rootView, id);
        if (btnA != null) {
            id = R.id.btn_A_realtime_blur;
            ClipRealtimeBlurView btnARealtimeBlur =
                    (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
            if (btnARealtimeBlur != null) {
                id = R.id.btn_X;
                RazerButton btnX = (RazerButton) ViewBindings.findChildViewById(rootView, id);
                if (btnX != null) {
                    id = R.id.btn_X_realtime_blur;
                    ClipRealtimeBlurView btnXRealtimeBlur =
                            (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
                    if (btnXRealtimeBlur != null) {
                        id = R.id.btn_Y;
                        RazerButtonWithSwitch btnY =
                                (RazerButtonWithSwitch) ViewBindings.findChildViewById(rootView, id);
                        if (btnY != null) {
                            id = R.id.btn_Y_realtime_blur;
                            ClipRealtimeBlurView btnYRealtimeBlur =
                                    (ClipRealtimeBlurView) ViewBindings.findChildViewById(rootView, id);
                            if (btnYRealtimeBlur != null) {
                                // The cast means the layout's root must be a ConstraintLayout, or
                                // this throws ClassCastException.
                                return new LayoutHintButtonBarBinding((ConstraintLayout) rootView, btnA, btnARealtimeBlur, btnX, btnXRealtimeBlur, btnY, btnYRealtimeBlur);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message gives the readable resource name for the
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
