/*
 * Ties the dynamic lighting config cell's views to typed fields. Inflate builds the view tree and
 * passes its root to bind. Bind looks up each required child by id and either returns a binding or
 * throws an exception that names the first id it could not find. getRoot hands back the root as
 * the ConstraintLayout it was cast to in bind.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

/**
 * Holds the views of R.layout.cell_dynamic_lighting_config.
 */
public final class CellDynamicLightingConfigBinding implements ViewBinding {
   /**
    * The root is reached through getRoot; every other field is public and final, set once in the
    * constructor.
    */
   private final ConstraintLayout rootView;
   public final FrameLayout dynamicLightingConfigCellBackground;
   public final Guideline guidelineBottom;
   public final Guideline guidelineTop;
   public final SwitchCompat onOffSwitch;
   public final TextView titleTextView;

   /**
    * Private, so instances come only from bind, after every lookup has returned a non-null view.
    */
   private CellDynamicLightingConfigBinding(ConstraintLayout rootView, FrameLayout dynamicLightingConfigCellBackground, Guideline guidelineBottom, Guideline guidelineTop, SwitchCompat onOffSwitch, TextView titleTextView) {
      this.rootView = rootView;
      this.dynamicLightingConfigCellBackground = dynamicLightingConfigCellBackground;
      this.guidelineBottom = guidelineBottom;
      this.guidelineTop = guidelineTop;
      this.onOffSwitch = onOffSwitch;
      this.titleTextView = titleTextView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Inflates with no parent and leaves the view detached; the caller must add it to a hierarchy.
    */
   public static CellDynamicLightingConfigBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static CellDynamicLightingConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing false here and calling addView afterwards means inflate returns the layout root
      // itself, which is what bind expects. A true attachToParent needs a non-null parent.
      View root = inflater.inflate(R.layout.cell_dynamic_lighting_config, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static CellDynamicLightingConfigBinding bind(View rootView) {
      // id is updated before each lookup, so when a lookup returns null it still holds that view's
      // id for the message. Checks run in a fixed order and stop at the first miss.
      int id = R.id.dynamicLightingConfigCellBackground;
      FrameLayout dynamicLightingConfigCellBackground = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLightingConfigCellBackground != null) {
         id = R.id.guidelineBottom;
         Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
         if (guidelineBottom != null) {
            id = R.id.guidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop != null) {
               id = R.id.onOffSwitch;
               SwitchCompat onOffSwitch = ViewBindings.findChildViewById(rootView, id);
               if (onOffSwitch != null) {
                  id = R.id.titleTextView;
                  TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
                  if (titleTextView != null) {
                     // The root is cast, not looked up, so a layout whose root is not a
                     // ConstraintLayout throws ClassCastException here.
                     return new CellDynamicLightingConfigBinding((ConstraintLayout)rootView, dynamicLightingConfigCellBackground, guidelineBottom, guidelineTop, onOffSwitch, titleTextView);
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into package:type/name text for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
