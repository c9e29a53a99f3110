/*
 * Gives typed access to the single title text view of a settings section layout; both inflate
 * methods end in bind, which throws if that view is missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutSettingsSectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvSettingSectionTitle;

    public static LayoutSettingsSectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSettingsSectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so the parent gives only layout parameters; it is added by
        // hand when attachToParent is true, which then needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_settings_section, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutSettingsSectionBinding(ConstraintLayout rootView, AppCompatTextView tvSettingSectionTitle) {
        this.rootView = rootView;
        this.tvSettingSectionTitle = tvSettingSectionTitle;
    }

    public static LayoutSettingsSectionBinding bind(View view) {
        // With only one required child no tracking variable is needed; the error message uses
        // tv_setting_section_title directly, and the root must be a ConstraintLayout or the cast
        // throws.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_setting_section_title);
        if (appCompatTextView != null) {
            return new LayoutSettingsSectionBinding((ConstraintLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_setting_section_title)));
    }
}
