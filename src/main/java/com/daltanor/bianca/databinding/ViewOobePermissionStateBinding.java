/*
 * Binds the permission-state layout to typed fields: a custom allow button, a barrier, two images,
 * two text views and the root constraint layout. The inflate overloads inflate the layout
 * unattached, add it to the parent only on request, and pass the root to bind. bind resolves the
 * six children in a fixed order and throws on the first one missing. Callers therefore receive
 * either a fully populated binding or an exception, never a binding with null fields.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class ViewOobePermissionStateBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final RazerButton btnAllow;
    public final Barrier buttonBarrier;
    public final ImageView imageOobePermissionViewCheckState;
    public final ImageView imageOobePermissionViewIcon;
    /**
     * Holds the root view itself; bind passes the same cast ConstraintLayout for this field and
     * for rootView.
     */
    public final ConstraintLayout layoutOobePermissionStateContent;
    public final TextView tvOobePermissionViewSubtitle;
    public final TextView tvOobePermissionViewTitle;

    private ViewOobePermissionStateBinding(ConstraintLayout constraintLayout, RazerButton razerButton, Barrier barrier, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnAllow = razerButton;
        this.buttonBarrier = barrier;
        this.imageOobePermissionViewCheckState = imageView;
        this.imageOobePermissionViewIcon = imageView2;
        this.layoutOobePermissionStateContent = constraintLayout2;
        this.tvOobePermissionViewSubtitle = textView;
        this.tvOobePermissionViewTitle = textView2;
    }

    public static ViewOobePermissionStateBinding bind(View view) {
        // i is updated before each lookup, so the failure message names the first child missing in
        // this order, not every missing one.
        int i = R.id.btn_allow;
        RazerButton razerButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.btn_allow);
        if (razerButton != null) {
            // The barrier is required just like the visible children; a layout without this ID
            // makes bind throw.
            i = R.id.buttonBarrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.buttonBarrier);
            if (barrier != null) {
                i = R.id.image_oobe_permission_view_check_state;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_oobe_permission_view_check_state);
                if (imageView != null) {
                    i = R.id.image_oobe_permission_view_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_oobe_permission_view_icon);
                    if (imageView2 != null) {
                        // The root is cast before the two text views are looked up. A root that is
                        // not a ConstraintLayout therefore throws ClassCastException here, even
                        // when a later child is also missing.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = R.id.tvOobePermissionViewSubtitle;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvOobePermissionViewSubtitle);
                        if (textView != null) {
                            i = R.id.tvOobePermissionViewTitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvOobePermissionViewTitle);
                            if (textView2 != null) {
                                // constraintLayout appears twice, filling both rootView and
                                // layoutOobePermissionStateContent.
                                return new ViewOobePermissionStateBinding(constraintLayout, razerButton, barrier, imageView, imageView2, constraintLayout, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; e.g. if only the title text view is absent, i holds
        // R.id.tvOobePermissionViewTitle and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ViewOobePermissionStateBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment; the caller must add the returned root to a
        // hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewOobePermissionStateBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToParent false lets the inflater build layout params from
        // the parent while still returning the layout root for bind. When z is true, addView
        // requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.view_oobe_permission_state, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
