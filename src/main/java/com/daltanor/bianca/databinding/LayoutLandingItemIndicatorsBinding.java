/*
 * Holds typed references to a LinearLayout root and the four ImageViews inside it, so callers can
 * reach those views without repeated lookups. Either inflate overload reads the layout resource
 * and passes the resulting root to bind. bind looks up each child by id in a fixed order, stops at
 * the first one that is absent and throws with that id's resource name. Otherwise it builds a
 * holder whose fields are all non-null and never change.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLandingItemIndicatorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator0;

  @NonNull
  public final ImageView indicator1;

  @NonNull
  public final ImageView indicator2;

  @NonNull
  public final ImageView indicator3;

  private LayoutLandingItemIndicatorsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicator0, @NonNull ImageView indicator1, @NonNull ImageView indicator2,
      @NonNull ImageView indicator3) {
    this.rootView = rootView;
    this.indicator0 = indicator0;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandingItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching so that bind receives the layout's own root
   * and not the parent. When attachToParent is true the root is added afterwards, which requires a
   * non-null parent.
   */
  @NonNull
  public static LayoutLandingItemIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_landing_item_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandingItemIndicatorsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the id that failed.
    missingId: {
      id = R.id.indicator0;
      ImageView indicator0 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator3;
      ImageView indicator3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutLandingItemIndicatorsBinding((LinearLayout) rootView, indicator0, indicator1,
          indicator2, indicator3);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
