/*
 * Holds typed references to the cell_brightness_config layout: a seek bar and two text views under
 * a root ConstraintLayout, which is also exposed as brightnessConfigCellContentView. inflate
 * builds the layout and passes the root to bind. bind finds brightnessSeekBar, titleTextView and
 * valueTextView in that order and throws naming the first one missing.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class CellBrightnessConfigBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   /**
    * Same object as rootView, set by casting the root in bind rather than by lookup.
    */
   public final ConstraintLayout brightnessConfigCellContentView;
   /**
    * The view found under this id must be an AppCompatSeekBar or a subclass, or bind fails at the
    * cast.
    */
   public final AppCompatSeekBar brightnessSeekBar;
   public final TextView titleTextView;
   public final TextView valueTextView;

   private CellBrightnessConfigBinding(ConstraintLayout rootView, ConstraintLayout brightnessConfigCellContentView, AppCompatSeekBar brightnessSeekBar, TextView titleTextView, TextView valueTextView) {
      this.rootView = rootView;
      this.brightnessConfigCellContentView = brightnessConfigCellContentView;
      this.brightnessSeekBar = brightnessSeekBar;
      this.titleTextView = titleTextView;
      this.valueTextView = valueTextView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static CellBrightnessConfigBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static CellBrightnessConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached; addView follows only when attachToParent is true, which needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.cell_brightness_config, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static CellBrightnessConfigBinding bind(View rootView) {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when all children exist.
      ConstraintLayout brightnessConfigCellContentView = (ConstraintLayout)rootView;
      // Example: seek bar and title found but value text missing leaves id at R.id.valueTextView,
      // and the exception message names that view.
      int id = R.id.brightnessSeekBar;
      AppCompatSeekBar brightnessSeekBar = (AppCompatSeekBar)ViewBindings.findChildViewById(rootView, R.id.brightnessSeekBar);
      if (brightnessSeekBar != null) {
         id = R.id.titleTextView;
         TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.titleTextView);
         if (titleTextView != null) {
            id = R.id.valueTextView;
            TextView valueTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.valueTextView);
            if (valueTextView != null) {
               return new CellBrightnessConfigBinding((ConstraintLayout)rootView, brightnessConfigCellContentView, brightnessSeekBar, titleTextView, valueTextView);
            }
         }
      }

      // getResourceName turns the numeric id into its package-qualified name, so the message
      // identifies the view by name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
