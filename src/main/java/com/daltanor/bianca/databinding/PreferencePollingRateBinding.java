/*
 * Binds the preference_polling_rate layout. inflate adds it to a caller-supplied parent. bind then
 * finds four required children under parent, an ImageView iv_next and three TextViews summary,
 * title and tv_rate, and keeps parent as the root. The first child not found, in that order, is
 * named in a NullPointerException.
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


public final class PreferencePollingRateBinding implements ViewBinding
{
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvRate;

    private PreferencePollingRateBinding( @NonNull View rootView, @NonNull ImageView ivNext,
            @NonNull TextView summary, @NonNull TextView title, @NonNull TextView tvRate )
    {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.summary = summary;
        this.title = title;
        this.tvRate = tvRate;
    }

    @Override
    @NonNull
    public View getRoot()
    {
        return this.rootView;
    }

    @NonNull
    public static PreferencePollingRateBinding bind( @NonNull View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The chain stops at the first null lookup, so later ids are not searched; with
            // iv_next and tv_rate both missing, only iv_next is reported.
            id = R.id.iv_next;
            ImageView ivNext = (ImageView) ViewBindings.findChildViewById( rootView, R.id.iv_next );
            if ( ivNext != null )
            {
                id = R.id.summary;
                TextView summary = (TextView) ViewBindings.findChildViewById( rootView, R.id.summary );
                if ( summary != null )
                {
                    id = R.id.title;
                    TextView title = (TextView) ViewBindings.findChildViewById( rootView, R.id.title );
                    if ( title != null )
                    {
                        id = R.id.tv_rate;
                        TextView tvRate = (TextView) ViewBindings.findChildViewById( rootView, R.id.tv_rate );
                        if ( tvRate != null )
                        {
                            // The root needs no particular type, since it is stored as a plain
                            // View.
                            return new PreferencePollingRateBinding( rootView, ivNext, summary, title, tvRate );
                        }
                    }
                }
            }
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/tv_rate".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }

    @NonNull
    public static PreferencePollingRateBinding inflate( @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent )
    {
        if ( parent == null )
        {
            // This explicit check turns a null parent into a NullPointerException with the message
            // "parent" before inflation or lookup starts.
            throw new NullPointerException( "parent" );
        }
        inflater.inflate( R.layout.preference_polling_rate, parent );
        // parent is bound, not a separate root, because the inflate call above attached the layout
        // to parent and returned parent.
        return bind( parent );
    }
}
