/*
 * Wraps the button_chroma_dev_color_add layout, whose binding exposes only its root
 * ConstraintLayout; inflate creates the layout and bind just checks and casts the root.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.daltanor.bianca.R;

public final class ButtonChromaDevColorAddBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   private ButtonChromaDevColorAddBinding(ConstraintLayout rootView) {
      this.rootView = rootView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ButtonChromaDevColorAddBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * A null parent is allowed when attachToParent is false; with true, parent must be non-null.
    */
   public static ButtonChromaDevColorAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.button_chroma_dev_color_add, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ButtonChromaDevColorAddBinding bind(View rootView) {
      // With no child views to find, a null root is the only failure checked here; a root that is
      // not a ConstraintLayout fails at the cast instead.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         return new ButtonChromaDevColorAddBinding((ConstraintLayout)rootView);
      }
   }
}
