/*
 * Binds a popup menu container whose one required child is the LinearLayout with id ll_menu_items.
 * inflate creates the container, optionally attaches it, and calls bind. bind checks that single
 * child and casts the root to ConstraintLayout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class M3DevicePopupMenuBinding implements ViewBinding {

    @NonNull
    public final LinearLayout llMenuItems;

    private M3DevicePopupMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llMenuItems) {
        this.rootView = rootView;
        this.llMenuItems = llMenuItems;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static M3DevicePopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static M3DevicePopupMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens through addView and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.m3_device_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static M3DevicePopupMenuBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only id a break can report is ll_menu_items.
        missingId: {
            id = R.id.ll_menu_items;
            LinearLayout llMenuItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMenuItems == null) {
                break missingId;
            }

            return new M3DevicePopupMenuBinding((ConstraintLayout) rootView, llMenuItems);
        }
        // The full resource name of ll_menu_items is appended to the message before the exception
        // is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
