/*
 * Binds the preference_button_remapping layout by adding it to a caller-given parent and then
 * binding parent itself, so getRoot() returns that parent, which may also hold other views. bind
 * looks for a Guideline, two ImageViews and two TextViews in a fixed order. It builds the instance
 * only when all five are found, and otherwise throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class PreferenceButtonRemappingBinding implements ViewBinding
{
    /**
     * rootView is whatever view bind was given; when the instance comes from inflate, it is the
     * parent container and not a view created by the inflation.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView iconMacroKey;

    @NonNull
    public final ImageView iconMappedKey;

    @NonNull
    public final TextView labelMacroKey;

    @NonNull
    public final TextView labelMappedKey;

    private PreferenceButtonRemappingBinding( @NonNull View rootView,
            @NonNull Guideline guideline, @NonNull ImageView iconMacroKey,
            @NonNull ImageView iconMappedKey, @NonNull TextView labelMacroKey,
            @NonNull TextView labelMappedKey )
    {
        this.rootView = rootView;
        this.guideline = guideline;
        this.iconMacroKey = iconMacroKey;
        this.iconMappedKey = iconMappedKey;
        this.labelMacroKey = labelMacroKey;
        this.labelMappedKey = labelMappedKey;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public static PreferenceButtonRemappingBinding bind( @NonNull View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // Lookups run guideline, icon_macro_key, icon_mapped_key, label_macro_key,
            // label_mapped_key; if both icons were absent, id would still be icon_macro_key when
            // the throw is reached.
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById( rootView, R.id.guideline );
            if ( guideline != null )
            {
                id = R.id.icon_macro_key;
                ImageView iconMacroKey = (ImageView) ViewBindings.findChildViewById( rootView, R.id.icon_macro_key );
                if ( iconMacroKey != null )
                {
                    id = R.id.icon_mapped_key;
                    ImageView iconMappedKey = (ImageView) ViewBindings.findChildViewById( rootView, R.id.icon_mapped_key );
                    if ( iconMappedKey != null )
                    {
                        id = R.id.label_macro_key;
                        TextView labelMacroKey = (TextView) ViewBindings.findChildViewById( rootView, R.id.label_macro_key );
                        if ( labelMacroKey != null )
                        {
                            id = R.id.label_mapped_key;
                            TextView labelMappedKey = (TextView) ViewBindings.findChildViewById( rootView, R.id.label_mapped_key );
                            if ( labelMappedKey != null )
                            {
                                // No cast is applied to rootView, so any View type is accepted as
                                // the root.
                                return new PreferenceButtonRemappingBinding( rootView, guideline, iconMacroKey, iconMappedKey, labelMacroKey, labelMappedKey );
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Produces a message such as "Missing required view with ID:
        // com.daltanor.bianca:id/icon_macro_key".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }

    @NonNull
    public static PreferenceButtonRemappingBinding inflate( @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent )
    {
        // parent is annotated @NonNull but is still checked, so a null from a caller that ignores
        // the annotation fails with the message "parent" before any inflation.
        if ( parent == null )
        {
            throw new NullPointerException( "parent" );
        }
        // The two-argument inflate with a non-null parent attaches the layout to parent and
        // returns parent, which is why bind is then run on parent.
        inflater.inflate( R.layout.preference_button_remapping, parent );
        return bind( parent );
    }
}
