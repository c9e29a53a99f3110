/*
 * Binds the seekbar_7_labels layout, a ConstraintLayout holding seven AppCompatTextView labels:
 * level1 through level6 and levelMax. inflate builds the tree, optionally adds it to a parent, and
 * passes the new root to bind. bind looks the labels up in ascending order and creates the
 * instance only when all seven exist. The root ConstraintLayout is exposed twice, through
 * getRoot() and through seekbarLabels. A missing label stops bind with a NullPointerException
 * naming that label's id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class Seekbar7LabelsBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView level1;

    @NonNull
    public final AppCompatTextView level2;

    @NonNull
    public final AppCompatTextView level3;

    @NonNull
    public final AppCompatTextView level4;

    @NonNull
    public final AppCompatTextView level5;

    @NonNull
    public final AppCompatTextView level6;

    @NonNull
    public final AppCompatTextView levelMax;

    /**
     * seekbarLabels is not looked up on its own: bind fills it with the root itself, so it is the
     * same object that getRoot() returns.
     */
    @NonNull
    public final ConstraintLayout seekbarLabels;

    @NonNull
    public static Seekbar7LabelsBinding inflate( @NonNull LayoutInflater inflater )
    {
        // With no parent, the root is returned unattached and gets no parent-derived layout
        // params; the caller adds getRoot() to a container itself.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static Seekbar7LabelsBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // With attachToRoot false, parent only supplies layout params and bind receives the
        // layout's own root; attaching happens through addView below.
        View root = inflater.inflate( R.layout.seekbar_7_labels, parent, false );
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
        return this.rootView;
    }

    private Seekbar7LabelsBinding( @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView level1, @NonNull AppCompatTextView level2,
            @NonNull AppCompatTextView level3, @NonNull AppCompatTextView level4,
            @NonNull AppCompatTextView level5, @NonNull AppCompatTextView level6,
            @NonNull AppCompatTextView levelMax, @NonNull ConstraintLayout seekbarLabels )
    {
        this.rootView = rootView;
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.level5 = level5;
        this.level6 = level6;
        this.levelMax = levelMax;
        this.seekbarLabels = seekbarLabels;
    }

    @NonNull
    public static Seekbar7LabelsBinding bind( @NonNull android.view.View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // Each lookup sets id before searching, so if level1 to level3 exist and level4 is
            // null, id is R.id.level4 at the throw, and level5, level6 and level_max are never
            // searched.
            id = R.id.level1;
            AppCompatTextView level1 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level1 );
            if ( level1 != null )
            {
                id = R.id.level2;
                AppCompatTextView level2 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level2 );
                if ( level2 != null )
                {
                    id = R.id.level3;
                    AppCompatTextView level3 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level3 );
                    if ( level3 != null )
                    {
                        id = R.id.level4;
                        AppCompatTextView level4 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level4 );
                        if ( level4 != null )
                        {
                            id = R.id.level5;
                            AppCompatTextView level5 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level5 );
                            if ( level5 != null )
                            {
                                id = R.id.level6;
                                AppCompatTextView level6 = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level6 );
                                if ( level6 != null )
                                {
                                    id = R.id.level_max;
                                    AppCompatTextView levelMax = (AppCompatTextView) ViewBindings.findChildViewById( rootView, R.id.level_max );
                                    if ( levelMax != null )
                                    {
                                        // rootView is cast to ConstraintLayout for both the root
                                        // and seekbarLabels; a root of another type throws
                                        // ClassCastException here, after all seven labels were
                                        // found.
                                        return new Seekbar7LabelsBinding( (ConstraintLayout) rootView, level1, level2, level3, level4, level5, level6, levelMax, (ConstraintLayout) rootView );
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed check falls through to this break, which carries id out of the labeled
            // block to the throw.
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/level4".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
