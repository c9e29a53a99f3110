/*
 * Binds a loading overlay made of a FrameLayout container, two ProgressBars, and title and
 * subtitle text views. The layout is inflated straight into a required parent, which then acts as
 * the root, so getRoot returns the caller's own ViewGroup rather than a new view. bind checks the
 * five ids in field order and throws, naming the first one it cannot find under the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class LayoutLoadingBinding implements ViewBinding {
  /**
   * This is typed as a plain View because the root is whatever parent was passed in, and bind does
   * no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressbarDeterminate;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final TextView tvLoadingSubtitle;

  @NonNull
  public final TextView tvLoadingTitle;

  private LayoutLoadingBinding(@NonNull View rootView,
      @NonNull FrameLayout progressBarContainer, @NonNull ProgressBar progressbarDeterminate,
      @NonNull ProgressBar progressbarLoading, @NonNull TextView tvLoadingSubtitle,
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
  public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since there would be nothing to attach the views
    // to or to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent. The returned view is not needed because
    // parent is bound next.
    inflater.inflate(R.layout.layout_loading, parent);
    return bind(parent);
  }

  /**
   * The search covers only views beneath rootView, so passing the parent after inflation finds the
   * children just attached to it.
   */
  @NonNull
  public static LayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar_container;
      FrameLayout progressBarContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progressbar_determinate;
      ProgressBar progressbarDeterminate = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbarDeterminate == null) {
        break missingId;
      }

      id = R.id.progressbar_loading;
      ProgressBar progressbarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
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

      return new LayoutLoadingBinding(rootView, progressBarContainer, progressbarDeterminate,
          progressbarLoading, tvLoadingSubtitle, tvLoadingTitle);
    }
    // For example, if progressbar_loading is absent, id still holds that id here and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
