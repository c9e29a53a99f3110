/*
 * Binds the item_overlay_joystick_settings_full_screen_mode layout: description text, a
 * full-screen title and an on/off Switch on a ConstraintLayout root. bind resolves description,
 * fullscreen_title, then sw_on_off, and throws a NullPointerException naming the first absent ID;
 * it casts the root only after all three succeed. inflate builds the layout detached, adds it to
 * the parent if asked, then binds it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemOverlayJoystickSettingsFullScreenModeBinding implements ViewBinding {

    public final AppCompatTextView description;

    /**
     * Found under fullscreen_title, not under title as in the camera-mode item.
     */
    public final AppCompatTextView fullscreenTitle;

    private final ConstraintLayout rootView;

    public final Switch swOnOff;

    private ItemOverlayJoystickSettingsFullScreenModeBinding(ConstraintLayout rootView, AppCompatTextView description, AppCompatTextView fullscreenTitle, Switch swOnOff) {
        this.rootView = rootView;
        this.description = description;
        this.fullscreenTitle = fullscreenTitle;
        this.swOnOff = swOnOff;
    }

    public static ItemOverlayJoystickSettingsFullScreenModeBinding bind(View view) {
        int missingId;
        AppCompatTextView description = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.description);
        if(description == null) {
            missingId = R.id.description;
        }
        else {
            AppCompatTextView fullscreenTitle = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.fullscreen_title);
            if(fullscreenTitle == null) {
                missingId = R.id.fullscreen_title;
            }
            else {
                // The switch is checked last: if both fullscreen_title and sw_on_off are missing,
                // the message names fullscreen_title.
                Switch swOnOff = (Switch)ViewBindings.findChildViewById(view, R.id.sw_on_off);
                if(swOnOff == null) {
                    missingId = R.id.sw_on_off;
                }
                else {
                    return new ItemOverlayJoystickSettingsFullScreenModeBinding(((ConstraintLayout)view), description, fullscreenTitle, swOnOff);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemOverlayJoystickSettingsFullScreenModeBinding inflate(LayoutInflater inflater) {
        return ItemOverlayJoystickSettingsFullScreenModeBinding.inflate(inflater, null, false);
    }

    public static ItemOverlayJoystickSettingsFullScreenModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_overlay_joystick_settings_full_screen_mode, parent, false);
        // Happens before bind, so on a missing child the view stays attached to parent when the
        // exception propagates.
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemOverlayJoystickSettingsFullScreenModeBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout the binding was built from.
        return this.rootView;
    }
}
