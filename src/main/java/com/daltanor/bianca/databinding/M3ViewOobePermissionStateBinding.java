/*
 * Binds a layout that holds a custom allow button, a constraint Barrier, two ImageViews and two
 * TextViews under a ConstraintLayout root, and gives each a typed field. Callers use inflate,
 * which builds the layout and forwards it, or bind on a view that already exists. bind finds six
 * children in a fixed order and reuses the root itself as a seventh field. It throws a named error
 * on the first child it cannot find, so a built instance never holds a null view.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;


public final class M3ViewOobePermissionStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RazerButton btnAllow;

  /**
   * A Barrier is a ConstraintLayout helper that takes its position from the edge of the views it
   * references. It is bound like any other child, so it must be present.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final ImageView imageOobePermissionViewCheckState;

  @NonNull
  public final ImageView imageOobePermissionViewIcon;

  /**
   * This is not a child. bind stores rootView here, so this field and getRoot() refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutOobePermissionStateContent;

  @NonNull
  public final TextView tvOobePermissionViewSubtitle;

  @NonNull
  public final TextView tvOobePermissionViewTitle;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private M3ViewOobePermissionStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RazerButton btnAllow, @NonNull Barrier buttonBarrier,
      @NonNull ImageView imageOobePermissionViewCheckState,
      @NonNull ImageView imageOobePermissionViewIcon,
      @NonNull ConstraintLayout layoutOobePermissionStateContent,
      @NonNull TextView tvOobePermissionViewSubtitle,
      @NonNull TextView tvOobePermissionViewTitle) {
    this.rootView = rootView;
    this.btnAllow = btnAllow;
    this.buttonBarrier = buttonBarrier;
    this.imageOobePermissionViewCheckState = imageOobePermissionViewCheckState;
    this.imageOobePermissionViewIcon = imageOobePermissionViewIcon;
    this.layoutOobePermissionStateContent = layoutOobePermissionStateContent;
    this.tvOobePermissionViewSubtitle = tvOobePermissionViewSubtitle;
    this.tvOobePermissionViewTitle = tvOobePermissionViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static M3ViewOobePermissionStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ViewOobePermissionStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated layout, which is what
    // bind needs. Attaching happens separately below.
    View root = inflater.inflate(R.layout.m3_view_oobe_permission_state, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static M3ViewOobePermissionStateBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be reported by name.
    int id;
    // The lookup order is btn_allow, buttonBarrier, image_oobe_permission_view_check_state,
    // image_oobe_permission_view_icon, tvOobePermissionViewSubtitle, tvOobePermissionViewTitle.
    // For example, if the barrier is missing, the search stops at it and the error names
    // buttonBarrier even when later views are also absent.
    missingId: {
      id = R.id.btn_allow;
      // A view with this id that is of a different type throws ClassCastException here, before the
      // null check runs.
      RazerButton btnAllow = (RazerButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAllow == null) {
        break missingId;
      }

      id = R.id.buttonBarrier;
      Barrier buttonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.image_oobe_permission_view_check_state;
      ImageView imageOobePermissionViewCheckState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobePermissionViewCheckState == null) {
        break missingId;
      }

      id = R.id.image_oobe_permission_view_icon;
      ImageView imageOobePermissionViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOobePermissionViewIcon == null) {
        break missingId;
      }

      // This step does not change id and has no null check, because it only casts the root. The
      // next lookup overwrites id before any break can occur.
      ConstraintLayout layoutOobePermissionStateContent = (ConstraintLayout) rootView;

      id = R.id.tvOobePermissionViewSubtitle;
      TextView tvOobePermissionViewSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOobePermissionViewSubtitle == null) {
        break missingId;
      }

      id = R.id.tvOobePermissionViewTitle;
      TextView tvOobePermissionViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOobePermissionViewTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so a non-ConstraintLayout root would
      // already have failed at the earlier cast.
      return new M3ViewOobePermissionStateBinding((ConstraintLayout) rootView, btnAllow,
          buttonBarrier, imageOobePermissionViewCheckState, imageOobePermissionViewIcon,
          layoutOobePermissionStateContent, tvOobePermissionViewSubtitle, tvOobePermissionViewTitle);
    }
    // id holds the first missing lookup. getResourceName makes it readable for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
