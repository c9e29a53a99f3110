/*
 * Binds the preference_group_simple layout after inflating it into a caller-given parent, which
 * then serves as the binding's root and must supply one TextView with id title.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class PreferenceGroupSimpleBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    private PreferenceGroupSimpleBinding( @NonNull View rootView, @NonNull TextView title )
    {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public static PreferenceGroupSimpleBinding bind( @NonNull View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById( rootView, R.id.title );
            // A null title skips to the exception, which reports com.daltanor.bianca:id/title.
            if ( title != null )
            {
                // The root is stored as given, so getRoot() returns the parent passed to inflate,
                // or whatever view was passed to bind.
                return new PreferenceGroupSimpleBinding( rootView, title );
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }

    @NonNull
    public static PreferenceGroupSimpleBinding inflate( @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent )
    {
        // A null parent throws NullPointerException with the message "parent" before any inflation
        // happens.
        if ( parent == null )
        {
            throw new NullPointerException( "parent" );
        }
        inflater.inflate( R.layout.preference_group_simple, parent );
        // bind runs on parent because the two-argument inflate call attached the layout there and
        // returned parent.
        return bind( parent );
    }
}
