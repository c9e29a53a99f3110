/*
 * Binds a loading layout made of a progress container, two circular progress indicators and two
 * text views. Its only inflate method needs a parent. The layout's views go straight into that
 * parent, and the parent itself is then handed to bind as the binding root. bind looks each child
 * up in a fixed order and throws a NullPointerException naming the first one it cannot find.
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


public final class M3LayoutLoadingDynamicColorBinding implements ViewBinding {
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

  private M3LayoutLoadingDynamicColorBinding(@NonNull View rootView,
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
  public static M3LayoutLoadingDynamicColorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the inflated views to
    // parent. Its return value is ignored because bind searches parent itself.
    inflater.inflate(R.layout.m3_layout_loading_dynamic_color, parent);
    return bind(parent);
  }

  @NonNull
  public static M3LayoutLoadingDynamicColorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so it can be reported below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a lookup fails, id still names that view. If
      // both text views were missing, only tv_loading_subtitle would be reported, since it is
      // checked first.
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

      // The root is passed as is, so getRoot later returns the caller's parent rather than a view
      // created by this layout.
      return new M3LayoutLoadingDynamicColorBinding(rootView, progressBarContainer,
          progressbarDeterminate, progressbarLoading, tvLoadingSubtitle, tvLoadingTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends in something like
    // id/tv_loading_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
