/*
 * Binds a settings category row: a ConstraintLayout root containing an icon and a title. The root
 * is also exposed as crlItem, so anything set through crlItem applies to the root view itself.
 * Both inflate overloads end in bind, which needs both children to be present before it builds the
 * binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemSettingsCategoryBinding implements ViewBinding {
    public final ConstraintLayout crlItem;
    public final AppCompatImageView imgIcon;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvTitle;

    public static ItemSettingsCategoryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The inflater never attaches on its
     * own, so the view is added here before binding.
     */
    public static ItemSettingsCategoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_settings_category, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemSettingsCategoryBinding(ConstraintLayout rootView, ConstraintLayout crlItem, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView) {
        this.rootView = rootView;
        this.crlItem = crlItem;
        this.imgIcon = appCompatImageView;
        this.tvTitle = appCompatTextView;
    }

    /**
     * The root is cast before any child is searched, so a root of the wrong type fails with
     * ClassCastException before the lookups run. The icon is looked up before the title, and id
     * records which one was missing for the error message, for example tv_title when only the icon
     * exists.
     */
    public static ItemSettingsCategoryBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.img_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.img_icon);
        if (appCompatImageView != null) {
            id = R.id.tv_title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
            if (appCompatTextView != null) {
                // The same ConstraintLayout is passed as both rootView and crlItem.
                return new ItemSettingsCategoryBinding(constraintLayout, constraintLayout, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
