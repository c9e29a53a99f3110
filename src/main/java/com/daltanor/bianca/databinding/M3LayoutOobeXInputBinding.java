/*
 * Binds the m3_layout_oobe_x_input layout's root and five children, one of them an
 * M3OobePermissionView, to typed fields. inflate creates the layout and forwards it to bind. bind
 * checks each child id in order and builds the binding only when all five are found; otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.oobe.M3OobePermissionView;


public final class M3LayoutOobeXInputBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imageOobeXInputShow;
    public final Guideline oobeXInputGuide;
    /**
     * bind casts the view at permission_view_oobe_xinput to M3OobePermissionView, so the layout
     * must declare that class there, or binding fails with ClassCastException.
     */
    public final M3OobePermissionView permissionViewOobeXinput;
    public final TextView tvOobePermissionSummary;
    public final TextView tvOobeXInputTitle;

    public static M3LayoutOobeXInputBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup, since addView is called on it before bind
     * runs.
     */
    public static M3LayoutOobeXInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.m3_layout_oobe_x_input, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3LayoutOobeXInputBinding(ConstraintLayout constraintLayout, ImageView imageView, Guideline guideline, M3OobePermissionView m3OobePermissionView, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.imageOobeXInputShow = imageView;
        this.oobeXInputGuide = guideline;
        this.permissionViewOobeXinput = m3OobePermissionView;
        this.tvOobePermissionSummary = textView;
        this.tvOobeXInputTitle = textView2;
    }

    public static M3LayoutOobeXInputBinding bind(View view) {
        // id always holds the id being looked up. If, say, the guide is missing, the image lookup
        // has passed, id is oobeXInputGuide, and the message names it.
        int id = R.id.imageOobeXInputShow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.oobeXInputGuide;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guideline != null) {
                id = R.id.permission_view_oobe_xinput;
                M3OobePermissionView m3OobePermissionView = (M3OobePermissionView) ViewBindings.findChildViewById(view, id);
                if (m3OobePermissionView != null) {
                    id = R.id.tvOobePermissionSummary;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.tvOobeXInputTitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // Requires the bound view itself to be a ConstraintLayout.
                            return new M3LayoutOobeXInputBinding((ConstraintLayout)view, imageView, guideline, m3OobePermissionView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the resource name of the failing id goes into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
