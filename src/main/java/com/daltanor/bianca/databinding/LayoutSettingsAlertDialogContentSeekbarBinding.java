/*
 * Gives typed access to the seekbar, body text and current value text of a settings dialog content
 * layout. Both inflate methods end in bind, which checks the three children in a fixed order and
 * throws on the first one absent, so every field of a built instance is non-null.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutSettingsAlertDialogContentSeekbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final SeekBar seekbarSetting;
    public final AppCompatTextView tvSettingBody;
    public final AppCompatTextView tvSettingCurrentValue;

    /**
     * Inflates with no parent and no attach, so the caller must place getRoot into a view
     * hierarchy itself.
     */
    public static LayoutSettingsAlertDialogContentSeekbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSettingsAlertDialogContentSeekbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attach false gives the root layout parameters from the parent
        // without adding it; adding happens only when attachToParent is true and then needs a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_settings_alert_dialog_content_seekbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutSettingsAlertDialogContentSeekbarBinding(ConstraintLayout rootView, SeekBar seekbarSetting, AppCompatTextView tvSettingBody, AppCompatTextView tvSettingCurrentValue) {
        this.rootView = rootView;
        this.seekbarSetting = seekbarSetting;
        this.tvSettingBody = tvSettingBody;
        this.tvSettingCurrentValue = tvSettingCurrentValue;
    }

    public static LayoutSettingsAlertDialogContentSeekbarBinding bind(View view) {
        // i is updated before each lookup, so with the seekbar and body present but
        // tv_setting_current_value absent, the exception names tv_setting_current_value.
        int i = R.id.seekbar_setting;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekbar_setting);
        if (seekBar != null) {
            i = R.id.tv_setting_body;
            AppCompatTextView bodyView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_setting_body);
            if (bodyView != null) {
                i = R.id.tv_setting_current_value;
                AppCompatTextView currentValueView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_setting_current_value);
                if (currentValueView != null) {
                    // The cast assumes the bound view is a ConstraintLayout and throws
                    // ClassCastException otherwise.
                    return new LayoutSettingsAlertDialogContentSeekbarBinding((ConstraintLayout) view, seekBar, bodyView, currentValueView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
