/*
 * Binds a switch and a custom button that are inflated straight into a caller's parent rather than
 * under a root of their own. inflate requires the parent, adds the layout's views to it, then
 * binds the parent itself, so getRoot returns that parent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class LayoutRazerButtonWithSwitchBinding implements ViewBinding {
    private final View rootView;
    public final SwitchCompat switcher;
    public final RazerButton switcherButton;

    private LayoutRazerButtonWithSwitchBinding(View view, SwitchCompat switchCompat, RazerButton razerButton) {
        this.rootView = view;
        this.switcher = switchCompat;
        this.switcherButton = razerButton;
    }

    /**
     * No cast is made on the root, so any view holding children with both ids can be bound; i
     * names the first id not found in the error.
     */
    public static LayoutRazerButtonWithSwitchBinding bind(View view) {
        int i = R.id.switcher;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switcher);
        if (switchCompat != null) {
            i = R.id.switcherButton;
            RazerButton razerButton = (RazerButton) ViewBindings.findChildViewById(view, R.id.switcherButton);
            if (razerButton != null) {
                return new LayoutRazerButtonWithSwitchBinding(view, switchCompat, razerButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LayoutRazerButtonWithSwitchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated views to viewGroup, which is why the
            // lookup in bind runs on viewGroup.
            layoutInflater.inflate(R.layout.layout_razer_button_with_switch, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
