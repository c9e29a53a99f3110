/*
 * Binds a bottom bar menu item: a ConstraintLayout root containing a ClipRealtimeBlurView, a
 * LinearLayout, a SwitchCompat and a TextView. All four children are required. bind finds them in
 * a fixed order, and both inflate overloads end in bind, so a binding is never built with a child
 * missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.ClipRealtimeBlurView;


public final class LayoutBottomBarMenuItemSwitchBinding implements ViewBinding {
    public final ClipRealtimeBlurView bottomBarMenuItemBlur;
    public final LinearLayout bottomBarMenuItemLayout;
    public final SwitchCompat bottomBarSwitch;
    private final ConstraintLayout rootView;
    public final TextView tvBottomBarMenu;

    public static LayoutBottomBarMenuItemSwitchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null. The inflater is told not to attach,
     * so the view is added here before bind runs.
     */
    public static LayoutBottomBarMenuItemSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.layout_bottom_bar_menu_item_switch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private LayoutBottomBarMenuItemSwitchBinding(ConstraintLayout constraintLayout, ClipRealtimeBlurView clipRealtimeBlurView, LinearLayout linearLayout, SwitchCompat switchCompat, TextView textView) {
        this.rootView = constraintLayout;
        this.bottomBarMenuItemBlur = clipRealtimeBlurView;
        this.bottomBarMenuItemLayout = linearLayout;
        this.bottomBarSwitch = switchCompat;
        this.tvBottomBarMenu = textView;
    }

    /**
     * The lookup order is blur, layout, switch, text. Each success moves id to the next id before
     * that search, so on failure id is exactly the first missing child. For example, if the blur
     * and layout are present but the switch is absent, the message names bottom_bar_switch and the
     * text view is never searched.
     */
    public static LayoutBottomBarMenuItemSwitchBinding bind(View view) {
        int id = R.id.bottom_bar_menu_item_blur;
        ClipRealtimeBlurView clipRealtimeBlurView = (ClipRealtimeBlurView) ViewBindings.findChildViewById(view, R.id.bottom_bar_menu_item_blur);
        if (clipRealtimeBlurView != null) {
            id = R.id.bottom_bar_menu_item_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_bar_menu_item_layout);
            if (linearLayout != null) {
                id = R.id.bottom_bar_switch;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.bottom_bar_switch);
                if (switchCompat != null) {
                    id = R.id.tv_bottom_bar_menu;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_bottom_bar_menu);
                    if (textView != null) {
                        // The root cast runs last. If the root is not a ConstraintLayout, this
                        // line throws ClassCastException rather than the missing-view error.
                        return new LayoutBottomBarMenuItemSwitchBinding((ConstraintLayout) view, clipRealtimeBlurView, linearLayout, switchCompat, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
