/*
 * Binds a popup menu layout: a FrameLayout root containing a RecyclerView found by id. inflate
 * creates the layout, attaches it only when asked, and passes it to bind. bind checks for the
 * RecyclerView and stores the root cast to FrameLayout in two fields.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class PopupMenuLayoutBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerPopupMenu;

    /**
     * Refers to the same FrameLayout as rootView and getRoot. bind passes that single cast root
     * for both.
     */
    @NonNull
    public final FrameLayout root;

    private PopupMenuLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerPopupMenu, @NonNull FrameLayout root) {
        this.rootView = rootView;
        this.recyclerPopupMenu = recyclerPopupMenu;
        this.root = root;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, parent must be
        // non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.popup_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupMenuLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_popup_menu;
            RecyclerView recyclerPopupMenu = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerPopupMenu == null) {
                break missingId;
            }

            // Casting a non-FrameLayout root raises ClassCastException at this point.
            FrameLayout root = (FrameLayout) rootView;

            // The root is cast again for the first argument. Both arguments end up as the same
            // object.
            return new PopupMenuLayoutBinding((FrameLayout) rootView, recyclerPopupMenu, root);
        }
        // Reachable only through the single lookup, so the name reported is always that of
        // recycler_popup_menu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
