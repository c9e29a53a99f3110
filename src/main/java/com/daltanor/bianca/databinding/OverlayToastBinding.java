/*
 * Binds the overlay_toast layout, a FrameLayout root with one required TextView, messageText;
 * inflate creates the tree, and bind either returns an instance or throws a NullPointerException
 * naming the missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayToastBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public static OverlayToastBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static OverlayToastBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // attachToRoot is false, so bind gets the inflated FrameLayout and not parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate( R.layout.overlay_toast, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return this.rootView;
    }

    private OverlayToastBinding( @NonNull FrameLayout rootView,
            @NonNull TextView messageText )
    {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @NonNull
    public static OverlayToastBinding bind( @NonNull android.view.View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            id = R.id.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById( rootView, R.id.messageText );
            if ( messageText == null )
            {
                // Leaves the block with id still R.id.messageText, the only id that can be
                // reported here.
                break missingId;
            }

            // The cast requires a FrameLayout root; any other type throws ClassCastException
            // instead of the missing-view message.
            return new OverlayToastBinding( (FrameLayout) rootView, messageText );
        }
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
