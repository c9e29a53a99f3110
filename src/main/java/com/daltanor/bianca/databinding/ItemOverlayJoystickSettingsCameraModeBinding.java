/*
 * Binds the item_overlay_joystick_settings_camera_mode layout: description text, an on/off Switch
 * and a title on a ConstraintLayout root. bind finds description, then sw_on_off, then title, and
 * throws a NullPointerException naming the first absent one. Both inflate overloads route to bind,
 * attaching to the parent only when asked.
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


public final class ItemOverlayJoystickSettingsCameraModeBinding implements ViewBinding {

    public final AppCompatTextView description;

    private final ConstraintLayout rootView;

    /**
     * A framework Switch; the view under sw_on_off must be one or the cast fails.
     */
    public final Switch swOnOff;

    public final AppCompatTextView title;

    private ItemOverlayJoystickSettingsCameraModeBinding(ConstraintLayout rootView, AppCompatTextView description, Switch swOnOff, AppCompatTextView title) {
        this.rootView = rootView;
        this.description = description;
        this.swOnOff = swOnOff;
        this.title = title;
    }

    public static ItemOverlayJoystickSettingsCameraModeBinding bind(View view) {
        int missingId;
        AppCompatTextView description = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.description);
        if(description == null) {
            missingId = R.id.description;
        }
        else {
            Switch swOnOff = (Switch)ViewBindings.findChildViewById(view, R.id.sw_on_off);
            if(swOnOff == null) {
                missingId = R.id.sw_on_off;
            }
            else {
                // Title is checked last, so it is named in the error only when description and
                // sw_on_off were both found.
                AppCompatTextView title = (AppCompatTextView)ViewBindings.findChildViewById(view, R.id.title);
                if(title == null) {
                    missingId = R.id.title;
                }
                else {
                    return new ItemOverlayJoystickSettingsCameraModeBinding(((ConstraintLayout)view), description, swOnOff, title);
                }
            }
        }
        // getResourceName turns the int ID into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemOverlayJoystickSettingsCameraModeBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false keeps the call from reaching addView.
        return ItemOverlayJoystickSettingsCameraModeBinding.inflate(inflater, null, false);
    }

    public static ItemOverlayJoystickSettingsCameraModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_overlay_joystick_settings_camera_mode, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemOverlayJoystickSettingsCameraModeBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
