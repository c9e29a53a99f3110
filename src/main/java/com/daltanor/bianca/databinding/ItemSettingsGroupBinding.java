/*
 * Binds a settings group header: a LinearLayoutCompat root holding a title text and a spacer
 * exposed as topPadding. bind needs both children. topPadding is typed as a plain View, so any
 * view type carrying the top_padding id satisfies the lookup.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemSettingsGroupBinding implements ViewBinding {
    private final LinearLayoutCompat rootView;
    public final AppCompatTextView title;
    public final View topPadding;

    public static ItemSettingsGroupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since the view is added to it here
     * after inflation.
     */
    public static ItemSettingsGroupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_settings_group, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    private ItemSettingsGroupBinding(LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView, View view) {
        this.rootView = linearLayoutCompat;
        this.title = appCompatTextView;
        this.topPadding = view;
    }

    /**
     * The title is looked up before top_padding, and id moves along with the lookups so a failure
     * names the first missing child. The root is cast to LinearLayoutCompat only after both
     * children are found.
     */
    public static ItemSettingsGroupBinding bind(View view) {
        int id = R.id.title;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
        if (appCompatTextView != null) {
            id = R.id.top_padding;
            View topPaddingView = ViewBindings.findChildViewById(view, R.id.top_padding);
            if (topPaddingView != null) {
                return new ItemSettingsGroupBinding((LinearLayoutCompat) view, appCompatTextView, topPaddingView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
