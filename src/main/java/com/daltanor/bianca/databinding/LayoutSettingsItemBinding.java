/*
 * Gives typed access to the indicator image, right barrier, switch, summary and title of a
 * settings item layout. Both inflate methods end in bind, which resolves the five children one
 * after another and stops with an exception at the first one missing, so a built instance holds
 * all five non-null.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutSettingsItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivSettingItemIndicator;
    public final Barrier rightBarrier;
    public final SwitchCompat switchSettingItem;
    public final AppCompatTextView tvSettingItemSummary;
    public final AppCompatTextView tvSettingItemTitle;

    public static LayoutSettingsItemBinding inflate(LayoutInflater layoutInflater) {
        // Same as the three-argument inflate with a null parent and no attach, so the returned
        // root carries no parent layout parameters.
        return inflate(layoutInflater, null, false);
    }

    public static LayoutSettingsItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only for layout parameters; it is added below when attachToParent
        // is true, which requires viewGroup to be non-null.
        View view = layoutInflater.inflate(R.layout.layout_settings_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutSettingsItemBinding(ConstraintLayout rootView, ImageView ivSettingItemIndicator, Barrier rightBarrier, SwitchCompat switchSettingItem, AppCompatTextView tvSettingItemSummary, AppCompatTextView tvSettingItemTitle) {
        this.rootView = rootView;
        this.ivSettingItemIndicator = ivSettingItemIndicator;
        this.rightBarrier = rightBarrier;
        this.switchSettingItem = switchSettingItem;
        this.tvSettingItemSummary = tvSettingItemSummary;
        this.tvSettingItemTitle = tvSettingItemTitle;
    }

    public static LayoutSettingsItemBinding bind(View view) {
        // i always holds the id of the lookup in progress; e.g. if the image and barrier are found
        // but switch_setting_item is not, control falls through the nested checks and the message
        // names switch_setting_item.
        int i = R.id.iv_setting_item_indicator;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_setting_item_indicator);
        if (imageView != null) {
            i = R.id.right_barrier;
            // The barrier is required too, even though it is a layout helper rather than visible
            // content; a layout without right_barrier fails here.
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.right_barrier);
            if (barrier != null) {
                i = R.id.switch_setting_item;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_setting_item);
                if (switchCompat != null) {
                    i = R.id.tv_setting_item_summary;
                    AppCompatTextView summaryView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_setting_item_summary);
                    if (summaryView != null) {
                        i = R.id.tv_setting_item_title;
                        AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_setting_item_title);
                        if (titleView != null) {
                            // The root is cast to ConstraintLayout, which fails with
                            // ClassCastException for any other root type.
                            return new LayoutSettingsItemBinding((ConstraintLayout) view, imageView, barrier, switchCompat, summaryView, titleView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
