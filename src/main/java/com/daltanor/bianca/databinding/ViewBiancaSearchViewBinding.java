/*
 * Binds the view_bianca_search_view layout, a ConstraintLayout holding a Button btClear, an
 * EditText etSearch and two ImageViews, icCancel and icMagnifyingGlass. inflate creates the tree,
 * optionally adds it to a parent, and passes the new root to bind. bind looks up the four children
 * in order and builds the instance only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ViewBiancaSearchViewBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btClear;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView icCancel;

    @NonNull
    public final ImageView icMagnifyingGlass;

    @NonNull
    public static ViewBiancaSearchViewBinding inflate( @NonNull LayoutInflater inflater )
    {
        // No parent is passed, so the returned root is unattached and gets no parent-derived
        // layout params.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ViewBiancaSearchViewBinding inflate( @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent )
    {
        // With attachToRoot false, inflate returns the layout's own root for bind; attaching, when
        // asked, is done by addView, which needs a non-null parent.
        View root = inflater.inflate( R.layout.view_bianca_search_view, parent, false );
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

    private ViewBiancaSearchViewBinding( @NonNull ConstraintLayout rootView, @NonNull Button btClear,
            @NonNull EditText etSearch, @NonNull ImageView icCancel,
            @NonNull ImageView icMagnifyingGlass )
    {
        this.rootView = rootView;
        this.btClear = btClear;
        this.etSearch = etSearch;
        this.icCancel = icCancel;
        this.icMagnifyingGlass = icMagnifyingGlass;
    }

    @NonNull
    public static ViewBiancaSearchViewBinding bind( @NonNull android.view.View rootView )
    {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId: {
            // The order is bt_clear, et_search, ic_cancel, ic_magnifying_glass, and no further
            // lookup runs once an earlier one returns null.
            id = R.id.bt_clear;
            Button btClear = (Button) ViewBindings.findChildViewById( rootView, R.id.bt_clear );
            if ( btClear != null )
            {
                id = R.id.et_search;
                EditText etSearch = (EditText) ViewBindings.findChildViewById( rootView, R.id.et_search );
                if ( etSearch != null )
                {
                    id = R.id.ic_cancel;
                    ImageView icCancel = (ImageView) ViewBindings.findChildViewById( rootView, R.id.ic_cancel );
                    if ( icCancel != null )
                    {
                        id = R.id.ic_magnifying_glass;
                        ImageView icMagnifyingGlass = (ImageView) ViewBindings.findChildViewById( rootView, R.id.ic_magnifying_glass );
                        if ( icMagnifyingGlass != null )
                        {
                            // A root that is not a ConstraintLayout throws ClassCastException
                            // here, and only after all four children were found.
                            return new ViewBiancaSearchViewBinding( (ConstraintLayout) rootView, btClear, etSearch, icCancel, icMagnifyingGlass );
                        }
                    }
                }
            }
            break missingId;
        }
        // For example: "Missing required view with ID: com.daltanor.bianca:id/et_search".
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: ".concat( missingId ) );
    }
}
