/*
 * Wraps one inflated layout: a root frame that holds a progress bar and a loading frame, each
 * exposed as a field. Callers either use an inflate overload, which always ends in bind, or pass
 * an existing view tree straight to bind. bind looks up each child by ID and builds the object
 * only if every child is found.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityRazerIdLoggedInItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final FrameLayout razerIdLoadingLayout;

  private ActivityRazerIdLoggedInItemsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressbarLoading, @NonNull FrameLayout razerIdLoadingLayout) {
    this.rootView = rootView;
    this.progressbarLoading = progressbarLoading;
    this.razerIdLoadingLayout = razerIdLoadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRazerIdLoggedInItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRazerIdLoggedInItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done by hand below, so attachToParent true with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_razer_id_logged_in_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRazerIdLoggedInItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view not found. If both views are absent, only progressbar_loading is
    // reported, because it is checked first.
    missingId: {
      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.razer_id_loading_layout;
      FrameLayout razerIdLoadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (razerIdLoadingLayout == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivityRazerIdLoggedInItemsBinding((FrameLayout) rootView, progressbarLoading,
          razerIdLoadingLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, such as one ending in
    // id/razer_id_loading_layout, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
