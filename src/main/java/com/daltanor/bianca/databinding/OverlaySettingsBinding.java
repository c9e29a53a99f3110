/*
 * Wraps the inflated overlay_settings layout in an object whose final fields hold its child views,
 * so callers reach each view without their own lookups. The inflate overloads create the view tree
 * and pass its root to bind. bind looks up each required child by id, binds the three included
 * sub-layouts through their own binding classes, and builds the instance only when every lookup
 * succeeds. The root ConstraintLayout is stored twice, as rootView and as bg. A missing child ends
 * bind with a NullPointerException that names that child's resource.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Instances do not change: every field is final and set once by the private constructor, and only
 * bind calls that constructor.
 */
public final class OverlaySettingsBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final ConstraintLayout bg;

    @NonNull
    public final View divider;

    @NonNull
    public final ItemOverlaySettingsButtonOpaBinding layoutButtonOpa;

    @NonNull
    public final ItemOverlaySettingsResetOverlayBinding layoutResetOverlay;

    @NonNull
    public final ItemOverlaySettingsShowOverlayBinding layoutShowOverlay;

    @NonNull
    public final TextView title;

    @NonNull
    public static OverlaySettingsBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static OverlaySettingsBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // With attachToRoot false, parent only supplies layout params and bind receives the
        // layout's own root rather than parent; attaching, when asked, is done by addView below.
        View root = inflater.inflate( R.layout.overlay_settings, parent, false );
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        // This is the same object as the public bg field.
        return this.rootView;
    }

    private OverlaySettingsBinding( @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView back, @NonNull ConstraintLayout bg, @NonNull View divider,
            @NonNull ItemOverlaySettingsButtonOpaBinding layoutButtonOpa,
            @NonNull ItemOverlaySettingsResetOverlayBinding layoutResetOverlay,
            @NonNull ItemOverlaySettingsShowOverlayBinding layoutShowOverlay,
            @NonNull TextView title )
    {
        this.rootView = rootView;
        this.back = back;
        this.bg = bg;
        this.divider = divider;
        this.layoutButtonOpa = layoutButtonOpa;
        this.layoutResetOverlay = layoutResetOverlay;
        this.layoutShowOverlay = layoutShowOverlay;
        this.title = title;
    }

    @NonNull
    public static OverlaySettingsBinding bind( @NonNull android.view.View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The order of these checks decides which id is reported when several views are
            // missing: back is tested first and title last.
            id = R.id.back;
            AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById( rootView, R.id.back );
            if ( back != null )
            {
                // bg is not looked up: it is rootView itself cast to ConstraintLayout, so a root
                // of another type fails here with ClassCastException instead of the missing-view
                // exception.
                ConstraintLayout bg = (ConstraintLayout) rootView;

                id = R.id.divider;
                View divider = ViewBindings.findChildViewById( rootView, R.id.divider );
                if ( divider != null )
                {
                    id = R.id.layout_button_opa;
                    View layoutButtonOpa = ViewBindings.findChildViewById( rootView, R.id.layout_button_opa );
                    if ( layoutButtonOpa != null )
                    {
                        // The included layout's root is handed to its own binding class, so
                        // layoutButtonOpa exposes that sub-layout's children through a nested
                        // binding; this happens before layout_reset_overlay is searched.
                        ItemOverlaySettingsButtonOpaBinding binding_layoutButtonOpa = ItemOverlaySettingsButtonOpaBinding.bind( layoutButtonOpa );
                        id = R.id.layout_reset_overlay;
                        View layoutResetOverlay = ViewBindings.findChildViewById( rootView, R.id.layout_reset_overlay );
                        if ( layoutResetOverlay != null )
                        {
                            ItemOverlaySettingsResetOverlayBinding binding_layoutResetOverlay = ItemOverlaySettingsResetOverlayBinding.bind( layoutResetOverlay );
                            id = R.id.layout_show_overlay;
                            View layoutShowOverlay = ViewBindings.findChildViewById( rootView, R.id.layout_show_overlay );
                            if ( layoutShowOverlay != null )
                            {
                                ItemOverlaySettingsShowOverlayBinding binding_layoutShowOverlay = ItemOverlaySettingsShowOverlayBinding.bind( layoutShowOverlay );
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById( rootView, R.id.title );
                                if ( title != null )
                                {
                                    // rootView is passed twice, as the root and as bg, so
                                    // getRoot() and bg refer to the same view.
                                    return new OverlaySettingsBinding( bg, back, bg, divider, binding_layoutButtonOpa, binding_layoutResetOverlay, binding_layoutShowOverlay, title );
                                }
                            }
                        }
                    }
                }
            }
            // Every failed nested check falls through to this break, which leaves the labeled
            // block with id still set to the lookup that failed.
            break missingId;
        }
        // This is reached only after a null lookup, and id names the first missing view in check
        // order. For example: "Missing required view with ID: com.daltanor.bianca:id/divider".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
