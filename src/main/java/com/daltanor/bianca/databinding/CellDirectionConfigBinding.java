/*
 * Holds typed references to the cell_direction_config layout: four RelativeLayout containers
 * (direction3, direction4, directionLeftToRight and directionRightToLeft) and four ImageViews, all
 * under a root ConstraintLayout. inflate builds the layout and passes its root to bind. bind looks
 * up the eight views in a fixed order and builds the holder only if all are found; otherwise it
 * throws with the name of the first missing one.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


/**
 * Built only by bind through the private constructor, so each field refers to a view that was
 * found under the root.
 */
public final class CellDirectionConfigBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   /**
    * Each ImageView is found by its own id under the root, not through the RelativeLayout fields,
    * so containers and images are separate lookups.
    */
   public final RelativeLayout direction3;
   public final ImageView direction3ImageView;
   public final RelativeLayout direction4;
   public final ImageView direction4ImageView;
   /**
    * These containers carry a direction prefix, but their image views are named
    * leftToRightImageView and rightToLeftImageView without it.
    */
   public final RelativeLayout directionLeftToRight;
   public final RelativeLayout directionRightToLeft;
   public final ImageView leftToRightImageView;
   public final ImageView rightToLeftImageView;

   /**
    * Argument order matches the order in which bind finds the views.
    */
   private CellDirectionConfigBinding(ConstraintLayout rootView, RelativeLayout direction3, ImageView direction3ImageView, RelativeLayout direction4, ImageView direction4ImageView, RelativeLayout directionLeftToRight, RelativeLayout directionRightToLeft, ImageView leftToRightImageView, ImageView rightToLeftImageView) {
      this.rootView = rootView;
      this.direction3 = direction3;
      this.direction3ImageView = direction3ImageView;
      this.direction4 = direction4;
      this.direction4ImageView = direction4ImageView;
      this.directionLeftToRight = directionLeftToRight;
      this.directionRightToLeft = directionRightToLeft;
      this.leftToRightImageView = leftToRightImageView;
      this.rightToLeftImageView = rightToLeftImageView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static CellDirectionConfigBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static CellDirectionConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so bind receives the layout root; attachToParent true with a null
      // parent makes addView throw.
      View root = inflater.inflate(R.layout.cell_direction_config, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Lookups run direction3, direction3ImageView, direction4 and direction4ImageView, then the
    * left-to-right and right-to-left containers, then their two images.
    */
   public static CellDirectionConfigBinding bind(View rootView) {
      // Example: if every view through directionRightToLeft is found but leftToRightImageView is
      // not, id holds R.id.leftToRightImageView and the exception names it; rightToLeftImageView
      // is not looked up.
      int id = R.id.direction3;
      RelativeLayout direction3 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.direction3);
      if (direction3 != null) {
         id = R.id.direction3ImageView;
         ImageView direction3ImageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.direction3ImageView);
         if (direction3ImageView != null) {
            id = R.id.direction4;
            RelativeLayout direction4 = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.direction4);
            if (direction4 != null) {
               id = R.id.direction4ImageView;
               ImageView direction4ImageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.direction4ImageView);
               if (direction4ImageView != null) {
                  id = R.id.directionLeftToRight;
                  RelativeLayout directionLeftToRight = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.directionLeftToRight);
                  if (directionLeftToRight != null) {
                     id = R.id.directionRightToLeft;
                     RelativeLayout directionRightToLeft = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.directionRightToLeft);
                     if (directionRightToLeft != null) {
                        id = R.id.leftToRightImageView;
                        ImageView leftToRightImageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.leftToRightImageView);
                        if (leftToRightImageView != null) {
                           id = R.id.rightToLeftImageView;
                           ImageView rightToLeftImageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.rightToLeftImageView);
                           if (rightToLeftImageView != null) {
                              // The root cast comes after all eight lookups, so a root that is not
                              // a ConstraintLayout fails here with ClassCastException.
                              return new CellDirectionConfigBinding((ConstraintLayout)rootView, direction3, direction3ImageView, direction4, direction4ImageView, directionLeftToRight, directionRightToLeft, leftToRightImageView, rightToLeftImageView);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Converts the recorded id into its resource name for the missing-view message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
