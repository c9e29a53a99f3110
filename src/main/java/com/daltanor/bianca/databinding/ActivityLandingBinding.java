package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityLandingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainerView;

  public final FrameLayout loadingLayoutContainer;

  public static ActivityLandingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLandingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, so bind always gets the layout root. Attaching is done below only
    // when requested, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityLandingBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainerView, FrameLayout loadingLayoutContainer) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
    this.loadingLayoutContainer = loadingLayoutContainer;
  }

  /**
   * id is updated before each lookup, so the error names the first missing view. For example, with
   * fragment_container_view absent, the loading container is not searched and the message names
   * fragment_container_view.
   */
  public static ActivityLandingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      FrameLayout loadingLayoutContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      return new ActivityLandingBinding((ConstraintLayout) rootView, fragmentContainerView,
          loadingLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
