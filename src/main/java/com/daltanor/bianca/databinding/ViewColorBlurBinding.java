/*
 * Wraps the view_color_blur layout, which exposes no child views, so the binding holds only its
 * root; inflate creates the tree and optionally adds it to a parent, and bind accepts any non-null
 * View as that root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class ViewColorBlurBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public static ViewColorBlurBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ViewColorBlurBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // attachToRoot is false, so the layout's root, not parent, is wrapped; addView below needs
        // a non-null parent.
        View root = inflater.inflate( R.layout.view_color_blur, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    private ViewColorBlurBinding( @NonNull View rootView )
    {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewColorBlurBinding bind( @NonNull android.view.View rootView )
    {
        // With no child lookups, the only check is that rootView itself is non-null; a null fails
        // with the message "rootView".
        if ( rootView == null )
        {
            throw new NullPointerException( "rootView" );
        }

        return new ViewColorBlurBinding( rootView );
    }
}
