/*
 * Binds the preference_group_button_remapping layout by inflating it into a caller-supplied parent
 * and locating a header LinearLayout and two TextViews, summary and title, under that parent. The
 * parent becomes the binding's root, and a missing view ends bind with a NullPointerException
 * naming its id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class PreferenceGroupButtonRemappingBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    private PreferenceGroupButtonRemappingBinding( @NonNull View rootView,
            @NonNull LinearLayout header, @NonNull TextView summary, @NonNull TextView title )
    {
        this.rootView = rootView;
        this.header = header;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public static PreferenceGroupButtonRemappingBinding bind( @NonNull View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // header is checked first, then summary, then title; the first one absent is the id
            // reported, and later ones are not searched.
            id = R.id.header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById( rootView, R.id.header );
            if ( header != null )
            {
                id = R.id.summary;
                TextView summary = (TextView) ViewBindings.findChildViewById( rootView, R.id.summary );
                if ( summary != null )
                {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById( rootView, R.id.title );
                    if ( title != null )
                    {
                        // rootView is kept uncast, so the root can be any View.
                        return new PreferenceGroupButtonRemappingBinding( rootView, header, summary, title );
                    }
                }
            }
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/summary".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }

    @NonNull
    public static PreferenceGroupButtonRemappingBinding inflate( @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent )
    {
        // A null parent is rejected up front with the message "parent", because this overload
        // attaches the layout there and binds parent afterwards.
        if ( parent == null )
        {
            throw new NullPointerException( "parent" );
        }
        // Attaching to parent means bind searches parent's children, which include the newly
        // inflated views along with any that parent already held.
        inflater.inflate( R.layout.preference_group_button_remapping, parent );
        return bind( parent );
    }
}
