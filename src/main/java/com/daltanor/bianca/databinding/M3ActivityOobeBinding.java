/*
 * Binds the m3_activity_oobe layout, whose ConstraintLayout root must contain a
 * FragmentContainerView with ID fragment_container_view. inflate produces the root view and passes
 * it to bind, which performs that single lookup and either returns the binding or throws
 * NullPointerException naming the missing ID.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ActivityOobeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainerView;

    public static M3ActivityOobeBinding bind(View view) {
        FragmentContainerView fragmentContainerView = (FragmentContainerView)ViewBindings.findChildViewById(view, R.id.fragment_container_view);
        if(fragmentContainerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.fragment_container_view);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new M3ActivityOobeBinding((ConstraintLayout)view, fragmentContainerView);
        }
    }

    public static M3ActivityOobeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static M3ActivityOobeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater with attach set to false, so layout parameters can
        // come from it without attaching; attaching then happens through addView only when
        // attachToParent is true, which needs a non-null parent.
        View view = inflater.inflate(R.layout.m3_activity_oobe, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private M3ActivityOobeBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }
}
