/*
 * Binds the item_manage_square layout, whose FrameLayout root holds a nested button layout and a
 * mask view. bind finds btn_manage_games and wraps it at once in its own
 * ItemLandingManageGamesButtonBinding, then finds mask; the first absent ID ends binding with a
 * NullPointerException naming it. The root view fills both rootView and root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemManageSquareBinding implements ViewBinding {

    public final ItemLandingManageGamesButtonBinding btnManageGames;

    public final View mask;

    private final FrameLayout rootView;

    /**
     * Same FrameLayout reference as rootView, exposed publicly while getRoot returns the private
     * field.
     */
    public final FrameLayout root;

    private ItemManageSquareBinding(FrameLayout rootView, ItemLandingManageGamesButtonBinding btnManageGames, View mask, FrameLayout root) {
        this.rootView = rootView;
        this.btnManageGames = btnManageGames;
        this.mask = mask;
        this.root = root;
    }

    public static ItemManageSquareBinding bind(View view) {
        int missingId;
        View buttonView = ViewBindings.findChildViewById(view, R.id.btn_manage_games);
        if(buttonView == null) {
            missingId = R.id.btn_manage_games;
        }
        else {
            // The nested binding is built before mask is checked, so its own binding work runs
            // even when mask then turns out to be missing.
            ItemLandingManageGamesButtonBinding btnManageGames = ItemLandingManageGamesButtonBinding.bind(buttonView);
            View mask = ViewBindings.findChildViewById(view, R.id.mask);
            if(mask == null) {
                missingId = R.id.mask;
            }
            else {
                // The root is cast to FrameLayout only here, after both children are found.
                return new ItemManageSquareBinding(((FrameLayout)view), btnManageGames, mask, ((FrameLayout)view));
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemManageSquareBinding inflate(LayoutInflater inflater) {
        return ItemManageSquareBinding.inflate(inflater, null, false);
    }

    public static ItemManageSquareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attaching is done by hand below and needs a non-null parent.
        View view = inflater.inflate(R.layout.item_manage_square, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemManageSquareBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
