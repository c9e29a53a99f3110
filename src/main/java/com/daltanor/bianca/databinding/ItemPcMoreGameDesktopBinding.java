/*
 * Wraps an inflated layout that holds a focus indicator, two ImageView2 layers, a favorite icon
 * and a title, and hands out typed references to those views. Callers either use an inflate
 * overload to build the view tree or call bind on a tree they already have. Both paths end in
 * bind, which looks up every child once, so later code reads fields instead of searching the tree.
 * A binding is only created when all five children are present. The root is exposed twice, through
 * getRoot and through the public root field.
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


public final class ItemPcMoreGameDesktopBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView focusIndicator;
    public final ImageView2 ivDesktopSolidColor;
    public final ImageView2 ivDesktopWallpaper;
    public final AppCompatImageView ivFavorite;
    /**
     * Holds the same ConstraintLayout object as rootView, because bind passes the root view for
     * both.
     */
    public final ConstraintLayout root;
    public final TextView title;

    public static ItemPcMoreGameDesktopBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the layout parameters on the XML root
        // are not resolved against any container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null, since addView is called on it. The
     * inflater is always told not to attach, so the view is added here after inflation and before
     * binding.
     */
    public static ItemPcMoreGameDesktopBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_pc_more_game_desktop, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ItemPcMoreGameDesktopBinding(ConstraintLayout rootView, ImageView focusIndicator, ImageView2 ivDesktopSolidColor, ImageView2 ivDesktopWallpaper, AppCompatImageView ivFavorite, ConstraintLayout root, TextView title) {
        this.rootView = rootView;
        this.focusIndicator = focusIndicator;
        this.ivDesktopSolidColor = ivDesktopSolidColor;
        this.ivDesktopWallpaper = ivDesktopWallpaper;
        this.ivFavorite = ivFavorite;
        this.root = root;
        this.title = title;
    }

    /**
     * Looks up the required children in a fixed order: focus indicator, solid color, wallpaper,
     * favorite, title. The first one that is missing ends the chain. For example, if the first two
     * are found but the wallpaper is absent, id is iv_desktop_wallpaper when the throw runs, and
     * the favorite and title are never searched.
     */
    public static ItemPcMoreGameDesktopBinding bind(View view) {
        // Holds the id of the view being looked up, reported if it is missing
        int id = R.id.focusIndicator;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.focusIndicator);
        if (imageView != null) {
            id = R.id.iv_desktop_solid_color;
            ImageView2 solidColorView = (ImageView2) ViewBindings.findChildViewById(view, R.id.iv_desktop_solid_color);
            if (solidColorView != null) {
                id = R.id.iv_desktop_wallpaper;
                ImageView2 wallpaperView = (ImageView2) ViewBindings.findChildViewById(view, R.id.iv_desktop_wallpaper);
                if (wallpaperView != null) {
                    id = R.id.iv_favorite;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_favorite);
                    if (appCompatImageView != null) {
                        // This cast is only reached after four children have been found. A root
                        // that is not a ConstraintLayout fails here with a ClassCastException
                        // instead of the missing-view error.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = R.id.title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (textView != null) {
                            return new ItemPcMoreGameDesktopBinding(constraintLayout, imageView, solidColorView, wallpaperView, appCompatImageView, constraintLayout, textView);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the missing view by its resource name rather than by a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
