/*
 * Binds a toast item layout: a LinearLayout root holding an icon and a message, both looked up by
 * the platform android.R ids rather than by app ids. Both inflate overloads feed bind, which is
 * the one place where the children are resolved.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemRazerToastBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView message;

    public static ItemRazerToastBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The inflation itself never
     * attaches, so the view is added here explicitly before binding.
     */
    public static ItemRazerToastBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_razer_toast, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ItemRazerToastBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.icon = imageView;
        this.message = textView;
    }

    /**
     * The icon is checked first, then the message, and id follows whichever lookup is pending. If
     * only the icon exists, the exception names android:id/message. The root is cast to
     * LinearLayout only after both children are found.
     */
    public static ItemRazerToastBinding bind(View view) {
        int id = android.R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
        if (imageView != null) {
            id = android.R.id.message;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, android.R.id.message);
            if (textView != null) {
                return new ItemRazerToastBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
