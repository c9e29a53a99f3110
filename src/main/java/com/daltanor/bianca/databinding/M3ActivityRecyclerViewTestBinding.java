/*
 * Binds the m3_activity_recycler_view_test layout, a ConstraintLayout root with one required
 * RecyclerView under ID rv. inflate creates the root and passes it to bind, which either finds rv
 * and returns the binding or throws NullPointerException naming the missing ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ActivityRecyclerViewTestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView rv;

    /**
     * Only descendants of view are searched for rv; once rv is found, the root is cast to
     * ConstraintLayout, which throws ClassCastException if the layout root has another type.
     */
    public static M3ActivityRecyclerViewTestBinding bind(View view) {
        RecyclerView rv = (RecyclerView)ViewBindings.findChildViewById(view, R.id.rv);
        if(rv == null) {
            String resourceName = view.getResources().getResourceName(R.id.rv);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new M3ActivityRecyclerViewTestBinding((ConstraintLayout)view, rv);
        }
    }

    public static M3ActivityRecyclerViewTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivityRecyclerViewTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.m3_activity_recycler_view_test, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3ActivityRecyclerViewTestBinding(ConstraintLayout rootView, RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }
}
