/*
 * Gives typed access to the icon and title of the snackbar firmware update hint layout. Both
 * inflate methods end in bind, which checks the icon and then the title and throws on the first
 * missing one, so a built instance never holds a null view.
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


public final class LayoutSnackbarFirmwareUpdateHintBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView icon;
    public final AppCompatTextView title;

    public static LayoutSnackbarFirmwareUpdateHintBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, leaving placement of getRoot to the
        // caller.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSnackbarFirmwareUpdateHintBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout parameters here; the add below needs a non-null
        // viewGroup whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.layout_snackbar_firmware_update_hint, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutSnackbarFirmwareUpdateHintBinding(ConstraintLayout rootView, AppCompatImageView icon, AppCompatTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
    }

    public static LayoutSnackbarFirmwareUpdateHintBinding bind(View view) {
        // i is set before each lookup so the exception names the first missing id; with the icon
        // present and the title absent it names title.
        int i = R.id.icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (appCompatImageView != null) {
            i = R.id.title;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.title);
            if (appCompatTextView != null) {
                return new LayoutSnackbarFirmwareUpdateHintBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
