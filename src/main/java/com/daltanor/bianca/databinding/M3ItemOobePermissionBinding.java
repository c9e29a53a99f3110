/*
 * Holds typed references to the m3_item_oobe_permission layout's permission icon, tick image, name
 * and subtitle texts, and their LinearLayout. inflate puts the layout's views directly into the
 * given parent and binds that parent, so the binding's root is the caller's container; bind alone
 * can also wrap any view already holding these IDs. A missing view makes bind throw with that
 * view's resource name.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class M3ItemOobePermissionBinding implements ViewBinding {
  /**
   * A plain View rather than a layout type, since it is whatever container bind was handed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icPermissionIcon;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvPermissionName;

  @NonNull
  public final TextView tvPermissionSubtitle;

  @NonNull
  public final LinearLayout tvTextLayout;

  private M3ItemOobePermissionBinding(@NonNull View rootView,
      @NonNull ImageView icPermissionIcon, @NonNull ImageView ivTick,
      @NonNull TextView tvPermissionName, @NonNull TextView tvPermissionSubtitle,
      @NonNull LinearLayout tvTextLayout) {
    this.rootView = rootView;
    this.icPermissionIcon = icPermissionIcon;
    this.ivTick = ivTick;
    this.tvPermissionName = tvPermissionName;
    this.tvPermissionSubtitle = tvPermissionSubtitle;
    this.tvTextLayout = tvTextLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ItemOobePermissionBinding bind(@NonNull View rootView) {
    int id;
    // The same id variable tracks each lookup, so the throw below reports exactly which of the
    // five views was absent, e.g. id/iv_tick when only the tick image is missing.
    missingId: {
      id = R.id.ic_permission_icon;
      ImageView icPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (icPermissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_tick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_permission_subtitle;
      TextView tvPermissionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_text_layout;
      LinearLayout tvTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLayout == null) {
        break missingId;
      }

      return new M3ItemOobePermissionBinding(rootView, icPermissionIcon, ivTick, tvPermissionName,
          tvPermissionSubtitle, tvTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static M3ItemOobePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the views are inflated straight into it, and it becomes the root passed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.m3_item_oobe_permission, parent);
    return bind(parent);
  }
}
