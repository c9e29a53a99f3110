/*
 * Binds a layout whose root is itself a TextView. With no children to look up, bind only checks
 * the view for null and casts it, and getRoot hands back that same TextView.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class M3DevicePopupMenuItemBinding implements ViewBinding {

    @NonNull
    private final TextView rootView;

    private M3DevicePopupMenuItemBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static M3DevicePopupMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static M3DevicePopupMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.m3_device_popup_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static M3DevicePopupMenuItemBinding bind(@NonNull View rootView) {
        // With no child lookup that could fail first, a null root is rejected here. The message is
        // just the parameter name.
        if (rootView == null) {
              throw new NullPointerException("rootView");
          }

          // A root that is not a TextView raises ClassCastException at this cast.
          return new M3DevicePopupMenuItemBinding((TextView) rootView);
    }
}
