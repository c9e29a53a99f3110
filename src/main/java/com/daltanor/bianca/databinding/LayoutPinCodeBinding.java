/*
 * Gives typed access to the two text views of the PIN code layout. Both inflate methods end in
 * bind, which looks up each child by id and throws on the first missing one, so a built instance
 * never holds a null view.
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


public final class LayoutPinCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvPinCode;
    public final TextView tvPinCodeTitle;

    public static LayoutPinCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutPinCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is false here so the parent only supplies layout parameters; the view is added by
        // hand below, which needs a non-null viewGroup when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_pin_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutPinCodeBinding(ConstraintLayout rootView, TextView tvPinCode, TextView tvPinCodeTitle) {
        this.rootView = rootView;
        this.tvPinCode = tvPinCode;
        this.tvPinCodeTitle = tvPinCodeTitle;
    }

    public static LayoutPinCodeBinding bind(View view) {
        // i tracks the id being searched, so if tv_pin_code is found but tv_pin_code_title is not,
        // the message names the title.
        int i = R.id.tv_pin_code;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_pin_code);
        if (textView != null) {
            i = R.id.tv_pin_code_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_pin_code_title);
            if (titleView != null) {
                return new LayoutPinCodeBinding((ConstraintLayout) view, textView, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
