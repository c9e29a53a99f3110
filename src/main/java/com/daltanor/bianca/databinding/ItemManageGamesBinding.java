/*
 * Binds the views of the item_manage_games layout. inflate builds the layout, then bind looks up
 * each required child by ID and packs them, with the ConstraintLayout root, into one immutable
 * holder, so callers read public fields instead of searching the tree themselves. bind checks the
 * children in a fixed order and stops at the first absent one, throwing a NullPointerException
 * that names that ID, so a partly bound object is never returned. The root view fills both
 * rootView and cvGame.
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


public final class ItemManageGamesBinding implements ViewBinding {

    /**
     * Same object as rootView, because bind passes the root layout for both, so changes made
     * through cvGame act on the view getRoot returns.
     */
    public final ConstraintLayout cvGame;

    public final AppCompatImageView gameImg;

    public final AppCompatTextView gameTitle;

    /**
     * The four indicator images are separate fields and each is required: bind fails if any of
     * iv_indicator0 to iv_indicator3 is absent.
     */
    public final AppCompatImageView ivIndicator0;

    public final AppCompatImageView ivIndicator1;

    public final AppCompatImageView ivIndicator2;

    public final AppCompatImageView ivIndicator3;

    public final AppCompatImageView mask;

    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked that every child
     * argument is non-null.
     */
    private ItemManageGamesBinding(ConstraintLayout rootView, ConstraintLayout cvGame, AppCompatImageView gameImg, AppCompatTextView gameTitle, AppCompatImageView ivIndicator0, AppCompatImageView ivIndicator1, AppCompatImageView ivIndicator2, AppCompatImageView ivIndicator3, AppCompatImageView mask) {
        this.rootView = rootView;
        this.cvGame = cvGame;
        this.gameImg = gameImg;
        this.gameTitle = gameTitle;
        this.ivIndicator0 = ivIndicator0;
        this.ivIndicator1 = ivIndicator1;
        this.ivIndicator2 = ivIndicator2;
        this.ivIndicator3 = ivIndicator3;
        this.mask = mask;
    }

    public static ItemManageGamesBinding bind(View view) {
        int missingId;
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child exists.
        ConstraintLayout layout = (ConstraintLayout)view;
        // A view with this ID but of another class fails this cast with ClassCastException rather
        // than taking the missing-ID path.
        AppCompatImageView gameImg = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.game_img);
        if(gameImg == null) {
            missingId = R.id.game_img;
        }
        else {
            // Each lookup runs only after the previous one succeeded. For example, if game_title
            // is absent, missingId becomes game_title, the indicators and mask are never looked
            // up, and the message names only game_title.
            AppCompatTextView gameTitle = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.game_title);
            if(gameTitle == null) {
                missingId = R.id.game_title;
            }
            else {
                AppCompatImageView ivIndicator0 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.iv_indicator0);
                if(ivIndicator0 == null) {
                    missingId = R.id.iv_indicator0;
                }
                else {
                    AppCompatImageView ivIndicator1 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.iv_indicator1);
                    if(ivIndicator1 == null) {
                        missingId = R.id.iv_indicator1;
                    }
                    else {
                        AppCompatImageView ivIndicator2 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.iv_indicator2);
                        if(ivIndicator2 == null) {
                            missingId = R.id.iv_indicator2;
                        }
                        else {
                            AppCompatImageView ivIndicator3 = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.iv_indicator3);
                            if(ivIndicator3 == null) {
                                missingId = R.id.iv_indicator3;
                            }
                            else {
                                AppCompatImageView mask = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.mask);
                                if(mask == null) {
                                    missingId = R.id.mask;
                                }
                                else {
                                    return new ItemManageGamesBinding(layout, layout, gameImg, gameTitle, ivIndicator0, ivIndicator1, ivIndicator2, ivIndicator3, mask);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    /**
     * Passes no parent, so the returned root is detached and its layout params are not resolved
     * against any container.
     */
    public static ItemManageGamesBinding inflate(LayoutInflater inflater) {
        return ItemManageGamesBinding.inflate(inflater, null, false);
    }

    public static ItemManageGamesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the item's own root rather than
        // the parent; a non-null parent still supplies layout params, and attaching is done by
        // hand below.
        View view = inflater.inflate(R.layout.item_manage_games, parent, false);
        if(attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return ItemManageGamesBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
