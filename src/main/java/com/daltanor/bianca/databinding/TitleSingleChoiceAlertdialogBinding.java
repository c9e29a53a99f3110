/*
 * Binds the title_single_choice_alertdialog layout, a LinearLayout root with two TextViews,
 * alertSubtitle and alertTitle. inflate creates the tree and passes its root to bind, which looks
 * for the subtitle first and then the title, and throws a NullPointerException naming whichever is
 * absent first.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class TitleSingleChoiceAlertdialogBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertSubtitle;

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public static TitleSingleChoiceAlertdialogBinding inflate( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static TitleSingleChoiceAlertdialogBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // The inflated view, not parent, goes to bind because attachToRoot is false; parent only
        // supplies layout params, and must be non-null if attachToParent is true since addView is
        // then called on it.
        View root = inflater.inflate( R.layout.title_single_choice_alertdialog, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return this.rootView;
    }

    private TitleSingleChoiceAlertdialogBinding( @NonNull LinearLayout rootView,
            @NonNull TextView alertSubtitle, @NonNull TextView alertTitle )
    {
        this.rootView = rootView;
        this.alertSubtitle = alertSubtitle;
        this.alertTitle = alertTitle;
    }

    @NonNull
    public static TitleSingleChoiceAlertdialogBinding bind( @NonNull android.view.View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The subtitle is checked before the title, so if both are missing only alert_subtitle
            // is reported; the two ids are spelled in different styles, and each must match the
            // generated R.id name exactly.
            id = R.id.alert_subtitle;
            TextView alertSubtitle = (TextView) ViewBindings.findChildViewById( rootView, R.id.alert_subtitle );
            if ( alertSubtitle != null )
            {
                id = R.id.alertTitle;
                TextView alertTitle = (TextView) ViewBindings.findChildViewById( rootView, R.id.alertTitle );
                if ( alertTitle != null )
                {
                    // The cast requires a LinearLayout root; any other type fails with
                    // ClassCastException instead of the missing-view message.
                    return new TitleSingleChoiceAlertdialogBinding( (LinearLayout) rootView, alertSubtitle, alertTitle );
                }
            }
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/alertTitle".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
