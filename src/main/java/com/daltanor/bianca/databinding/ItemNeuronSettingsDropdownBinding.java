/*
 * Binds a settings row that pairs a title and subtitle with an action icon and a custom dropdown
 * button held inside a frame. inflate creates the row from its layout resource, attaches it only
 * on request, and hands it to bind. bind resolves the six children by id in order and stops at the
 * first absent one. The resulting binding keeps direct references to those views, so each field
 * stays tied to that one inflated tree.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.M3DropdownButtonView;

public final class ItemNeuronSettingsDropdownBinding implements ViewBinding {

    /**
     * Root of the row, obtained by casting the view passed to bind. A root that is not a
     * ConstraintLayout fails with ClassCastException before any field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final M3DropdownButtonView ddbvDropdownMenu;

    @NonNull
    public final ImageView ivActionIcon;

    @NonNull
    public final FrameLayout layoutDropdownMenu;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ItemNeuronSettingsDropdownBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contentContainer,
            @NonNull M3DropdownButtonView ddbvDropdownMenu, @NonNull ImageView ivActionIcon,
            @NonNull FrameLayout layoutDropdownMenu, @NonNull TextView tvSubtitle,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.ddbvDropdownMenu = ddbvDropdownMenu;
        this.ivActionIcon = ivActionIcon;
        this.layoutDropdownMenu = layoutDropdownMenu;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemNeuronSettingsDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNeuronSettingsDropdownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater only borrows parent's layout params. The explicit
        // addView then attaches the row only when attachToParent is true, and parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.item_neuron_settings_dropdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNeuronSettingsDropdownBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup. The break sends control to the error path
        // with id still naming the missing view, so the earliest missing child in this order is
        // the one reported.
        missingId: {
            id = R.id.content_container;
            LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.ddbv_dropdown_menu;
            // The found view is cast to the custom M3DropdownButtonView. A view under this id of
            // another class raises ClassCastException rather than the missing-view error below.
            M3DropdownButtonView ddbvDropdownMenu = (M3DropdownButtonView) ViewBindings.findChildViewById(rootView, id);
            if (ddbvDropdownMenu == null) {
                break missingId;
            }
            id = R.id.iv_action_icon;
            ImageView ivActionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivActionIcon == null) {
                break missingId;
            }
            id = R.id.layout_dropdown_menu;
            FrameLayout layoutDropdownMenu = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDropdownMenu == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new ItemNeuronSettingsDropdownBinding((ConstraintLayout) rootView, contentContainer,
                    ddbvDropdownMenu, ivActionIcon, layoutDropdownMenu, tvSubtitle, tvTitle);
        }
        // Only reached through a break. For example, if the frame with id layout_dropdown_menu is
        // absent, the message ends with the package name and ":id/layout_dropdown_menu", and
        // tv_subtitle and tv_title are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
