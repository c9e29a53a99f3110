/*
 * Binds a layout made of a single ImageView with no children, so the root and the screenshot field
 * refer to the same view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

import java.util.Objects;

public final class ItemScreenshotBinding implements ViewBinding {
    private final ImageView rootView;
    public final ImageView screenshot;

    public static ItemScreenshotBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, a non-null viewGroup is required, because addView is called on
     * it.
     */
    public static ItemScreenshotBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_screenshot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ImageView getRoot() {
        return this.rootView;
    }

    private ItemScreenshotBinding(ImageView rootView, ImageView screenshot) {
        this.rootView = rootView;
        this.screenshot = screenshot;
    }

    /**
     * There is no child lookup, only a null check and a cast. A null view throws
     * NullPointerException with the message rootView, and a root that is not an ImageView throws
     * ClassCastException.
     */
    public static ItemScreenshotBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        ImageView imageView = (ImageView) view;
        return new ItemScreenshotBinding(imageView, imageView);
    }
}
