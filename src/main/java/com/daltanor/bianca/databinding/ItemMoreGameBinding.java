/*
 * Binds the item_more_game layout: a focus indicator, a favorite icon, an ImageView2 preview and a
 * title, held together with the ConstraintLayout root. bind checks the children in a fixed order
 * and throws a NullPointerException naming the first absent ID. The root view is stored twice, as
 * rootView and as the public root field. inflate builds the layout without attaching it, adds it
 * to the parent only when attachToParent is true, and then binds it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.ui.custom.ImageView2;


public final class ItemMoreGameBinding implements ViewBinding {

    public final ImageView focusIndicator;

    public final AppCompatImageView ivFavorite;

    public final ImageView2 preview;

    private final ConstraintLayout rootView;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    public final ConstraintLayout root;

    public final TextView title;

    private ItemMoreGameBinding(ConstraintLayout rootView, ImageView focusIndicator, AppCompatImageView ivFavorite, ImageView2 preview, ConstraintLayout root, TextView title) {
        this.rootView = rootView;
        this.focusIndicator = focusIndicator;
        this.ivFavorite = ivFavorite;
        this.preview = preview;
        this.root = root;
        this.title = title;
    }

    public static ItemMoreGameBinding bind(View view) {
        int missingId;
        ImageView focusIndicator = (ImageView)ViewBindings.findChildViewById(view, R.id.focusIndicator);
        if(focusIndicator == null) {
            missingId = R.id.focusIndicator;
        }
        else {
            AppCompatImageView ivFavorite = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.iv_favorite);
            if(ivFavorite == null) {
                missingId = R.id.iv_favorite;
            }
            else {
                // The preview must be an ImageView2; a view with this ID of another class fails
                // the cast with ClassCastException.
                ImageView2 preview = (ImageView2)ViewBindings.findChildViewById(view, R.id.preview);
                if(preview == null) {
                    missingId = R.id.preview;
                }
                else {
                    // The root cast sits between the preview and title lookups, so a root that is
                    // not a ConstraintLayout fails only once the first three children are found,
                    // and before title is checked.
                    ConstraintLayout layout = (ConstraintLayout)view;
                    TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                    if(title == null) {
                        missingId = R.id.title;
                    }
                    else {
                        return new ItemMoreGameBinding(layout, focusIndicator, ivFavorite, preview, layout, title);
                    }
                }
            }
        }
        // For example, if preview is absent, the message names preview and title is never looked
        // up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemMoreGameBinding inflate(LayoutInflater inflater) {
        return ItemMoreGameBinding.inflate(inflater, null, false);
    }

    public static ItemMoreGameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned view is the item's own root.
        View view = inflater.inflate(R.layout.item_more_game, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemMoreGameBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
