/*
 * Holds typed references to the button_chroma_color layout: the root ConstraintLayout and its
 * addFill, addIcon and colorFill children. inflate creates the layout and passes its root to bind.
 * bind checks the three children in that order and throws naming the first missing one. The root
 * itself is stored twice, as rootView and as chromaColorButtonRootView.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ButtonChromaColorBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final FrameLayout addFill;
   public final ImageView addIcon;
   /**
    * Not looked up: bind fills it by casting the root, so it is the same object getRoot returns.
    */
   public final ConstraintLayout chromaColorButtonRootView;
   public final FrameLayout colorFill;

   private ButtonChromaColorBinding(ConstraintLayout rootView, FrameLayout addFill, ImageView addIcon, ConstraintLayout chromaColorButtonRootView, FrameLayout colorFill) {
      this.rootView = rootView;
      this.addFill = addFill;
      this.addIcon = addIcon;
      this.chromaColorButtonRootView = chromaColorButtonRootView;
      this.colorFill = colorFill;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ButtonChromaColorBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ButtonChromaColorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The root is inflated unattached and added with addView only when asked; attachToParent
      // true with a null parent makes addView throw.
      View root = inflater.inflate(R.layout.button_chroma_color, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ButtonChromaColorBinding bind(View rootView) {
      // Example: addFill and addIcon found but colorFill missing leaves id at R.id.colorFill, and
      // that name goes into the exception message.
      int id = R.id.addFill;
      FrameLayout addFill = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.addFill);
      if (addFill != null) {
         id = R.id.addIcon;
         ImageView addIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.addIcon);
         if (addIcon != null) {
            // This cast runs only after two lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            ConstraintLayout chromaColorButtonRootView = (ConstraintLayout)rootView;
            id = R.id.colorFill;
            FrameLayout colorFill = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.colorFill);
            if (colorFill != null) {
               return new ButtonChromaColorBinding((ConstraintLayout)rootView, addFill, addIcon, chromaColorButtonRootView, colorFill);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
