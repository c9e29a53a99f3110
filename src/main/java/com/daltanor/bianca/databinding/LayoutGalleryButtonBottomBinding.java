/*
 * Binds layout_gallery_button_bottom: two buttons, btnKeyOrder and btnKeySelect, and a Guideline,
 * guidelineEnd, under a ConstraintLayout root. inflate builds the tree and calls bind, or callers
 * use bind directly on an existing tree. bind finds the three children in the order btn_key_order,
 * btn_key_select, guideline_end. It throws a NullPointerException naming the first one that is
 * absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class LayoutGalleryButtonBottomBinding implements ViewBinding {

    @NonNull
    public final RazerButton btnKeyOrder;

    @NonNull
    public final RazerButton btnKeySelect;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    private final ConstraintLayout rootView;

    private LayoutGalleryButtonBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull RazerButton btnKeyOrder, @NonNull RazerButton btnKeySelect,
            @NonNull Guideline guidelineEnd) {
        this.rootView = rootView;
        this.btnKeyOrder = btnKeyOrder;
        this.btnKeySelect = btnKeySelect;
        this.guidelineEnd = guidelineEnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGalleryButtonBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGalleryButtonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached so parent only provides layout params. When attachToParent is
        // true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_gallery_button_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGalleryButtonBottomBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID before searching. If both buttons are found but guideline_end
        // is not, id is left at R.id.guideline_end and the message names that resource.
        missingId: {
            id = R.id.btn_key_order;
            RazerButton btnKeyOrder = (RazerButton) ViewBindings.findChildViewById(rootView, R.id.btn_key_order);
            if (btnKeyOrder != null) {
                id = R.id.btn_key_select;
                RazerButton btnKeySelect = (RazerButton) ViewBindings.findChildViewById(rootView, R.id.btn_key_select);
                if (btnKeySelect != null) {
                    id = R.id.guideline_end;
                    Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline_end);
                    if (guidelineEnd != null) {
                        // Reached only when all three lookups returned non-null views. A root that
                        // is not a ConstraintLayout fails with ClassCastException at this point.
                        return new LayoutGalleryButtonBottomBinding((ConstraintLayout) rootView, btnKeyOrder, btnKeySelect, guidelineEnd);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
