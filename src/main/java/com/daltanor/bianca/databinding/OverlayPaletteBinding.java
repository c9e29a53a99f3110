/*
 * Binds the palette overlay layout to typed fields. The layout is a panel with a title, a close
 * button, a divider, a list and five add entries: dpad, key, left joystick, right joystick and
 * smart cast. Both inflate overloads create the tree and pass it to bind. bind looks up the nine
 * required children by id in field order, casts each and builds the binding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class OverlayPaletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addDpad;

  @NonNull
  public final ConstraintLayout addKey;

  @NonNull
  public final ConstraintLayout addLeftJoystick;

  @NonNull
  public final ConstraintLayout addRightJoystick;

  @NonNull
  public final ConstraintLayout addSmartCast;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat list;

  @NonNull
  public final AppCompatTextView title;

  private OverlayPaletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addDpad, @NonNull ConstraintLayout addKey,
      @NonNull ConstraintLayout addLeftJoystick, @NonNull ConstraintLayout addRightJoystick,
      @NonNull ConstraintLayout addSmartCast, @NonNull AppCompatImageView close,
      @NonNull View divider, @NonNull LinearLayoutCompat list, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.addDpad = addDpad;
    this.addKey = addKey;
    this.addLeftJoystick = addLeftJoystick;
    this.addRightJoystick = addRightJoystick;
    this.addSmartCast = addSmartCast;
    this.close = close;
    this.divider = divider;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed to the inflater; when it is true, the root is added to the parent by
    // hand, so the parent must be non-null.
    View root = inflater.inflate(R.layout.overlay_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayPaletteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addDpad;
      // The five add entries are looked up one after another, so if the layout renames several,
      // only the first renamed id in this order is reported.
      ConstraintLayout addDpad = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addDpad == null) {
        break missingId;
      }

      id = R.id.addKey;
      ConstraintLayout addKey = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addKey == null) {
        break missingId;
      }

      id = R.id.addLeftJoystick;
      ConstraintLayout addLeftJoystick = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addLeftJoystick == null) {
        break missingId;
      }

      id = R.id.addRightJoystick;
      ConstraintLayout addRightJoystick = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addRightJoystick == null) {
        break missingId;
      }

      id = R.id.addSmartCast;
      ConstraintLayout addSmartCast = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (addSmartCast == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is kept as a plain View, so any view type satisfies it; every other lookup here
      // casts and throws ClassCastException on a type mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      LinearLayoutCompat list = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup has passed, so a wrong
      // root type is detected last.
      return new OverlayPaletteBinding((ConstraintLayout) rootView, addDpad, addKey,
          addLeftJoystick, addRightJoystick, addSmartCast, close, divider, list, title);
    }
    // The message names only the first missing view, for example "com.daltanor.bianca:id/addDpad"
    // when addDpad is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
