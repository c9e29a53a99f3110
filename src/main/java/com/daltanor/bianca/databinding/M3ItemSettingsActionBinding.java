/*
 * Wraps the settings-row layout with its action, dropdown, switch, icon and text views in typed,
 * non-null fields. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated root to bind. bind looks up each of the fifteen child views by resource
 * id, in a fixed order. It then hands them all to the private constructor. Once built, an instance
 * only holds references, and getRoot returns the ConstraintLayout that the whole row hangs from.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.daltanor.bianca.R;
import com.daltanor.bianca.common.ui.M3DropdownButtonView;

public final class M3ItemSettingsActionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind found every public field below this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final M3DropdownButtonView ddbvDropdownMenu;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView ivActionEndIcon;

  @NonNull
  public final ImageView ivActionMiddleIcon;

  @NonNull
  public final ImageView ivActionStartIcon;

  @NonNull
  public final ImageView ivActionStartLargeImage;

  @NonNull
  public final FrameLayout layoutDropdownMenu;

  @NonNull
  public final MaterialButton mbButton;

  @NonNull
  public final ConstraintLayout startLayout;

  @NonNull
  public final MaterialSwitch switchAction;

  @NonNull
  public final FrameLayout switchLayout;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private M3ItemSettingsActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull M3DropdownButtonView ddbvDropdownMenu,
      @NonNull Barrier endBarrier, @NonNull ImageView ivActionEndIcon,
      @NonNull ImageView ivActionMiddleIcon, @NonNull ImageView ivActionStartIcon,
      @NonNull ImageView ivActionStartLargeImage, @NonNull FrameLayout layoutDropdownMenu,
      @NonNull MaterialButton mbButton, @NonNull ConstraintLayout startLayout,
      @NonNull MaterialSwitch switchAction, @NonNull FrameLayout switchLayout,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ddbvDropdownMenu = ddbvDropdownMenu;
    this.endBarrier = endBarrier;
    this.ivActionEndIcon = ivActionEndIcon;
    this.ivActionMiddleIcon = ivActionMiddleIcon;
    this.ivActionStartIcon = ivActionStartIcon;
    this.ivActionStartLargeImage = ivActionStartLargeImage;
    this.layoutDropdownMenu = layoutDropdownMenu;
    this.mbButton = mbButton;
    this.startLayout = startLayout;
    this.switchAction = switchAction;
    this.switchLayout = switchLayout;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive layout params from, so the root's
   * layout attributes take effect only after the caller adds it to a container.
   */
  @NonNull
  public static M3ItemSettingsActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static M3ItemSettingsActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent type without adding the view; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.m3_item_settings_action, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child throws only after the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. For example, if content_container is
   * found but ddbv_dropdown_menu is not, id still holds R.id.ddbv_dropdown_menu when the block is
   * left, and that is the name reported.
   */
  @NonNull
  public static M3ItemSettingsActionBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the first missing view.
    int id;
    // Locals declared in this block go out of scope at its end, so only id carries information to
    // the error path below.
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.ddbv_dropdown_menu;
      M3DropdownButtonView ddbvDropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (ddbvDropdownMenu == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.iv_action_end_icon;
      ImageView ivActionEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionEndIcon == null) {
        break missingId;
      }

      id = R.id.iv_action_middle_icon;
      ImageView ivActionMiddleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionMiddleIcon == null) {
        break missingId;
      }

      id = R.id.iv_action_start_icon;
      ImageView ivActionStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionStartIcon == null) {
        break missingId;
      }

      id = R.id.iv_action_start_large_image;
      ImageView ivActionStartLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivActionStartLargeImage == null) {
        break missingId;
      }

      id = R.id.layout_dropdown_menu;
      FrameLayout layoutDropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownMenu == null) {
        break missingId;
      }

      id = R.id.mb_button;
      MaterialButton mbButton = ViewBindings.findChildViewById(rootView, id);
      if (mbButton == null) {
        break missingId;
      }

      id = R.id.start_layout;
      ConstraintLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.switch_action;
      MaterialSwitch switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      FrameLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; rootView must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new M3ItemSettingsActionBinding((ConstraintLayout) rootView, contentContainer,
          ddbvDropdownMenu, endBarrier, ivActionEndIcon, ivActionMiddleIcon, ivActionStartIcon,
          ivActionStartLargeImage, layoutDropdownMenu, mbButton, startLayout, switchAction,
          switchLayout, tvSubtitle, tvTitle, tvValue);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of storing null, is what lets every public field be declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
