/*
 * Binds the activity_dev_neuron_settings layout, whose root is a CoordinatorLayout, to typed final
 * fields for its app bar, collapsing toolbar, image, fragment container and loading container.
 * inflate turns the layout into a view tree and passes its root to bind. bind looks up each of the
 * six child ids in turn and either builds the binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.daltanor.bianca.R;


public final class ActivityDevNeuronSettingsBinding implements ViewBinding {
  public final AppBarLayout appBar;

  public final ImageView expandedImage;

  public final FragmentContainerView fragmentContainerView;

  public final ConstraintLayout loadingLayoutContainer;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Exposed through getRoot as a CoordinatorLayout; bind casts the given root to that type.
   */
  private final CoordinatorLayout rootView;

  private ActivityDevNeuronSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView expandedImage,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ConstraintLayout loadingLayoutContainer, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.expandedImage = expandedImage;
    this.fragmentContainerView = fragmentContainerView;
    this.loadingLayoutContainer = loadingLayoutContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevNeuronSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevNeuronSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the layout root, which bind
    // needs; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_dev_neuron_settings, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevNeuronSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup breaks out of this block on a null result, leaving id set to the absent view's
    // id for the message that follows the block.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.expandedImage;
      ImageView expandedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.loading_layout_container;
      ConstraintLayout loadingLayoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutContainer == null) {
        break missingId;
      }

      // Looked up as a plain Toolbar and stored directly, with no nested binding around it.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityDevNeuronSettingsBinding((CoordinatorLayout) rootView, appBar, expandedImage,
          fragmentContainerView, loadingLayoutContainer, toolbar, toolbarLayout);
    }
    // getResourceName turns the int id into its full resource name, so the NullPointerException
    // message names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
