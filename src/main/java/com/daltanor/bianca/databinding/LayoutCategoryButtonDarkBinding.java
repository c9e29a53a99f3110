/*
 * Binds a LinearLayout that holds two required custom buttons, btnBack and btnInstall. Both
 * inflate overloads end in bind, which only builds the binding when both buttons are found.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class LayoutCategoryButtonDarkBinding implements ViewBinding {
    public final RazerButton btnBack;
    public final RazerButton btnInstall;
    private final LinearLayout rootView;

    public static LayoutCategoryButtonDarkBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since addView is called on it after
     * inflation.
     */
    public static LayoutCategoryButtonDarkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_category_button_dark, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private LayoutCategoryButtonDarkBinding(LinearLayout linearLayout, RazerButton btnBack, RazerButton btnInstall) {
        this.rootView = linearLayout;
        this.btnBack = btnBack;
        this.btnInstall = btnInstall;
    }

    /**
     * The back button is looked up first, then the install button. id holds the pending lookup, so
     * the exception names whichever button is absent, for example btn_install when only the back
     * button exists. The root is cast to LinearLayout only after both are found.
     */
    public static LayoutCategoryButtonDarkBinding bind(View view) {
        int id = R.id.btn_back;
        RazerButton backButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.btn_back);
        if (backButton != null) {
            id = R.id.btn_install;
            RazerButton installButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.btn_install);
            if (installButton != null) {
                return new LayoutCategoryButtonDarkBinding((LinearLayout) view, backButton, installButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
