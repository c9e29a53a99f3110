/*
 * Binds the item_neuron_settings_computer layout: an action-menu button, a computer icon, a
 * subtitle and a title on a ConstraintLayout root. bind finds them in that order, each step only
 * after the one before succeeded, and the first absent ID ends binding with a NullPointerException
 * that names it. The root is cast only when building the result, so every child is checked before
 * a wrong root type can fail. inflate builds the layout detached, optionally adds it to the
 * parent, then binds it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ItemNeuronSettingsComputerBinding implements ViewBinding {

    /**
     * Typed as ImageButton, so the view under iv_action_menu must be one or the cast fails.
     */
    public final ImageButton ivActionMenu;

    public final ImageView ivComputerIcon;

    private final ConstraintLayout rootView;

    public final TextView tvComputerSubtitle;

    public final TextView tvComputerTitle;

    /**
     * Private: instances come only from bind, which passes only non-null children.
     */
    private ItemNeuronSettingsComputerBinding(ConstraintLayout rootView, ImageButton ivActionMenu, ImageView ivComputerIcon, TextView tvComputerSubtitle, TextView tvComputerTitle) {
        this.rootView = rootView;
        this.ivActionMenu = ivActionMenu;
        this.ivComputerIcon = ivComputerIcon;
        this.tvComputerSubtitle = tvComputerSubtitle;
        this.tvComputerTitle = tvComputerTitle;
    }

    public static ItemNeuronSettingsComputerBinding bind(View view) {
        int missingId;
        ImageButton ivActionMenu = (ImageButton)ViewBindings.findChildViewById(view, R.id.iv_action_menu);
        if(ivActionMenu == null) {
            missingId = R.id.iv_action_menu;
        }
        else {
            ImageView ivComputerIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.iv_computer_icon);
            if(ivComputerIcon == null) {
                missingId = R.id.iv_computer_icon;
            }
            else {
                // The subtitle is looked up before the title, so with both missing the message
                // names tv_computer_subtitle.
                TextView tvComputerSubtitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_computer_subtitle);
                if(tvComputerSubtitle == null) {
                    missingId = R.id.tv_computer_subtitle;
                }
                else {
                    TextView tvComputerTitle = (TextView)ViewBindings.findChildViewById(view, R.id.tv_computer_title);
                    if(tvComputerTitle == null) {
                        missingId = R.id.tv_computer_title;
                    }
                    else {
                        return new ItemNeuronSettingsComputerBinding(((ConstraintLayout)view), ivActionMenu, ivComputerIcon, tvComputerSubtitle, tvComputerTitle);
                    }
                }
            }
        }
        // Every path that reaches here has set missingId, so it always holds the first failed ID.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    public static ItemNeuronSettingsComputerBinding inflate(LayoutInflater inflater) {
        return ItemNeuronSettingsComputerBinding.inflate(inflater, null, false);
    }

    public static ItemNeuronSettingsComputerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // addView runs before bind, so if a required child is missing the view is already in the
        // parent when the exception is thrown.
        View view = inflater.inflate(R.layout.item_neuron_settings_computer, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ItemNeuronSettingsComputerBinding.bind(view);
    }

    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
