/*
 * Binds a second loading layout whose child ids and view types match those of
 * M3LayoutLoadingDynamicColorBinding: a progress container, two circular indicators and two texts.
 * inflate requires a parent, inflates the layout's views directly into it, and binds that parent
 * as the root. bind fetches the five children in a fixed order and reports the first missing one
 * by resource name in a NullPointerException.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.daltanor.bianca.R;


public final class M3LayoutLoadingRazerColorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final CircularProgressIndicator progressbarDeterminate;

  @NonNull
  public final CircularProgressIndicator progressbarLoading;

  @NonNull
  public final TextView tvLoadingSubtitle;

  @NonNull
  public final TextView tvLoadingTitle;

  private M3LayoutLoadingRazerColorBinding(@NonNull View rootView,
      @NonNull FrameLayout progressBarContainer,
      @NonNull CircularProgressIndicator progressbarDeterminate,
      @NonNull CircularProgressIndicator progressbarLoading, @NonNull TextView tvLoadingSubtitle,
      @NonNull TextView tvLoadingTitle) {
    this.rootView = rootView;
    this.progressBarContainer = progressBarContainer;
    this.progressbarDeterminate = progressbarDeterminate;
    this.progressbarLoading = progressbarLoading;
    this.tvLoadingSubtitle = tvLoadingSubtitle;
    this.tvLoadingTitle = tvLoadingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3LayoutLoadingRazerColorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null argument at runtime, so this explicit check throws a
    // NullPointerException with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent and no flag attaches the views to parent. Only parent is
    // kept, because all lookups run against it.
    inflater.inflate(R.layout.m3_layout_loading_razer_color, parent);
    return bind(parent);
  }

  @NonNull
  public static M3LayoutLoadingRazerColorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break. Example:
      // with progressbar_loading absent, the exception names that id even if later views are also
      // missing.
      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progressbar_determinate;
      CircularProgressIndicator progressbarDeterminate = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressbarDeterminate == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      CircularProgressIndicator progressbarLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_subtitle;
      TextView tvLoadingSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_loading_title;
      TextView tvLoadingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded, so no constructor argument is null here.
      return new M3LayoutLoadingRazerColorBinding(rootView, progressBarContainer,
          progressbarDeterminate, progressbarLoading, tvLoadingSubtitle, tvLoadingTitle);
    }
    // The id is turned into its full resource name, which ends in the type and entry, such as
    // id/progress_bar_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
