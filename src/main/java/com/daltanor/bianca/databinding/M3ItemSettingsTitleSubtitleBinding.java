/*
 * Binds a two-line header layout, a title TextView and a subtitle TextView under a
 * ConstraintLayout root. inflate builds the view tree, optionally adds it to a parent, and passes
 * the root to bind. bind finds both texts by id, or throws naming the first id it could not find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class M3ItemSettingsTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  private M3ItemSettingsTitleSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderSubtitle, @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemSettingsTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only shapes layout params; a true attachToParent
   * needs a non-null parent.
   */
  @NonNull
  public static M3ItemSettingsTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.m3_item_settings_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Subtitle is looked up before title, so when both are absent the error names
   * tv_header_subtitle.
   */
  @NonNull
  public static M3ItemSettingsTitleSubtitleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_header_subtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Casting here means bind accepts only a root whose class is ConstraintLayout or a subclass
      // of it.
      return new M3ItemSettingsTitleSubtitleBinding((ConstraintLayout) rootView, tvHeaderSubtitle,
          tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
