/*
 * Binds the m3_layout_pin_code layout's root and its two text views. The binding is created only
 * when both views are found; otherwise bind throws a NullPointerException that names the missing
 * id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3LayoutPinCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvPinCode;
    public final TextView tvPinCodeTitle;

    public static M3LayoutPinCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static M3LayoutPinCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must not be null, since addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.m3_layout_pin_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3LayoutPinCodeBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.tvPinCode = textView;
        this.tvPinCodeTitle = textView2;
    }

    public static M3LayoutPinCodeBinding bind(View view) {
        // Looked up first, so if both text views are missing, the error names tv_pin_code.
        int id = R.id.tv_pin_code;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.tv_pin_code_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                // The bound view must itself be a ConstraintLayout for this cast to succeed.
                return new M3LayoutPinCodeBinding((ConstraintLayout)view, textView, textView2);
            }
        }
        // getResourceName converts the failing id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
