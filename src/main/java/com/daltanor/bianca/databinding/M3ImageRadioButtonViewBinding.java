/*
 * Holds typed references to the five views of the m3_image_radio_button_view layout. inflate
 * places the layout's views straight into a caller's parent and passes that parent to bind. bind
 * finds each view by ID and either builds the immutable binding or throws, naming the first ID it
 * could not find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.daltanor.bianca.R;


public final class M3ImageRadioButtonViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clClickableLayout;

  @NonNull
  public final ImageView irbIvIcon;

  @NonNull
  public final MaterialRadioButton irbRadioBtn;

  @NonNull
  public final TextView irbTvSubtitle;

  @NonNull
  public final TextView irbTvTitle;

  private M3ImageRadioButtonViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clClickableLayout, @NonNull ImageView irbIvIcon,
      @NonNull MaterialRadioButton irbRadioBtn, @NonNull TextView irbTvSubtitle,
      @NonNull TextView irbTvTitle) {
    this.rootView = rootView;
    this.clClickableLayout = clClickableLayout;
    this.irbIvIcon = irbIvIcon;
    this.irbRadioBtn = irbRadioBtn;
    this.irbTvSubtitle = irbTvSubtitle;
    this.irbTvTitle = irbTvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ImageRadioButtonViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below with id still set to the
    // missing view's ID, so only the first absent view is reported; for example, a hierarchy
    // without irb_iv_icon yields a message ending in id/irb_iv_icon.
    missingId: {
      id = R.id.cl_clickable_layout;
      ConstraintLayout clClickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clClickableLayout == null) {
        break missingId;
      }

      id = R.id.irb_iv_icon;
      ImageView irbIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (irbIvIcon == null) {
        break missingId;
      }

      id = R.id.irb_radio_btn;
      MaterialRadioButton irbRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (irbRadioBtn == null) {
        break missingId;
      }

      id = R.id.irb_tv_subtitle;
      TextView irbTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (irbTvSubtitle == null) {
        break missingId;
      }

      id = R.id.irb_tv_title;
      TextView irbTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (irbTvTitle == null) {
        break missingId;
      }

      return new M3ImageRadioButtonViewBinding(rootView, clClickableLayout, irbIvIcon, irbRadioBtn,
          irbTvSubtitle, irbTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3ImageRadioButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so parent becomes the binding's root
    // and every lookup in bind searches parent's hierarchy, including any views already in it.
    inflater.inflate(R.layout.m3_image_radio_button_view, parent);
    return bind(parent);
  }
}
