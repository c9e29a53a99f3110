/*
 * Binds the preference_simple layout inside a caller-given parent: inflate attaches the layout
 * there, and bind then requires two TextViews, summary and title, and an ImageView, tailingIcon,
 * to be found under that parent. The parent stays the root, so getRoot() returns the container
 * passed in.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class PreferenceSimpleBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView summary;

    @NonNull
    public final ImageView tailingIcon;

    @NonNull
    public final TextView title;

    private PreferenceSimpleBinding( @NonNull View rootView, @NonNull TextView summary,
            @NonNull ImageView tailingIcon, @NonNull TextView title )
    {
        this.rootView = rootView;
        this.summary = summary;
        this.tailingIcon = tailingIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public static PreferenceSimpleBinding bind( @NonNull View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The check order is summary, tailing_icon, title, and it decides which id the
            // exception names when more than one view is missing.
            id = R.id.summary;
            TextView summary = (TextView) ViewBindings.findChildViewById( rootView, R.id.summary );
            if ( summary != null )
            {
                id = R.id.tailing_icon;
                ImageView tailingIcon = (ImageView) ViewBindings.findChildViewById( rootView, R.id.tailing_icon );
                if ( tailingIcon != null )
                {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById( rootView, R.id.title );
                    if ( title != null )
                    {
                        // rootView is not cast, so bind accepts any View as the root.
                        return new PreferenceSimpleBinding( rootView, summary, tailingIcon, title );
                    }
                }
            }
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/tailing_icon".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }

    @NonNull
    public static PreferenceSimpleBinding inflate( @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent )
    {
        // Despite the @NonNull annotation, a null parent is checked here and fails with the
        // message "parent".
        if ( parent == null )
        {
            throw new NullPointerException( "parent" );
        }
        inflater.inflate( R.layout.preference_simple, parent );
        // parent is bound because the two-argument inflate attached the new views to it and
        // returned parent rather than a separate root.
        return bind( parent );
    }
}
