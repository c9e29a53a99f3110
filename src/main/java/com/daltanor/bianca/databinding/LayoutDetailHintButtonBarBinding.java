/*
 * Binds layout_detail_hint_button_bar, exposing its two buttons, btnA and btnY, and its
 * ConstraintLayout root. The inflate methods build the tree and delegate to bind, which looks up
 * btn_A and then btn_Y. It throws a NullPointerException naming the first one that is missing.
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


public final class LayoutDetailHintButtonBarBinding implements ViewBinding {

    @NonNull
    public final RazerButton btnA;

    @NonNull
    public final RazerButton btnY;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutDetailHintButtonBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnA, @NonNull RazerButton btnY) {
        this.rootView = rootView;
        this.btnA = btnA;
        this.btnY = btnY;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDetailHintButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDetailHintButtonBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so parent only contributes layout params. When attachToParent is true,
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_detail_hint_button_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDetailHintButtonBarBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID currently being searched for. If btn_A is found but btn_Y is not,
        // control leaves the block with id equal to R.id.btn_Y, and that name goes into the
        // exception.
        missingId: {
            id = R.id.btn_A;
            RazerButton btnA = (RazerButton) ViewBindings.findChildViewById(rootView, R.id.btn_A);
            if (btnA != null) {
                id = R.id.btn_Y;
                RazerButton btnY = (RazerButton) ViewBindings.findChildViewById(rootView, R.id.btn_Y);
                if (btnY != null) {
                    return new LayoutDetailHintButtonBarBinding((ConstraintLayout) rootView, btnA, btnY);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
