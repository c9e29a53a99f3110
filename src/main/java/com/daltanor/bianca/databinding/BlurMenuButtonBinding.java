/*
 * Binds the blur_menu_button layout, which is inflated straight into a caller-given parent, so the
 * parent itself serves as the root and the binding exposes one ImageView found beneath it.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class BlurMenuButtonBinding implements ViewBinding {
   private final View rootView;
   public final ImageView blurMenuButton;

   private BlurMenuButtonBinding(View rootView, ImageView blurMenuButton) {
      this.rootView = rootView;
      this.blurMenuButton = blurMenuButton;
   }

   @Override
   public View getRoot() {
      return this.rootView;
   }

   /**
    * Requires a parent: a null one throws NullPointerException with message "parent" before
    * anything is inflated. The layout is attached to parent directly, and parent rather than a new
    * view is passed to bind.
    */
   public static BlurMenuButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(R.layout.blur_menu_button, parent);
         return bind(parent);
      }
   }

   public static BlurMenuButtonBinding bind(View rootView) {
      // If no view with this id exists under rootView, the message names blurMenuButton's
      // resource.
      int id = R.id.blurMenuButton;
      ImageView blurMenuButton = (ImageView)ViewBindings.findChildViewById(rootView, R.id.blurMenuButton);
      if (blurMenuButton != null) {
         return new BlurMenuButtonBinding(rootView, blurMenuButton);
      } else {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }
}
