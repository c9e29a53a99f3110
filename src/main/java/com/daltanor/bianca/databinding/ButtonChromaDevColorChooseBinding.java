/*
 * Holds typed references to the button_chroma_dev_color_choose layout: the root ConstraintLayout,
 * a TextView and a FrameLayout. inflate creates the layout, optionally attaches it, and hands it
 * to bind. bind finds colorTextView and then inUseIndicator, and throws naming whichever is
 * missing first.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ButtonChromaDevColorChooseBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final TextView colorTextView;
   public final FrameLayout inUseIndicator;

   private ButtonChromaDevColorChooseBinding(ConstraintLayout rootView, TextView colorTextView, FrameLayout inUseIndicator) {
      this.rootView = rootView;
      this.colorTextView = colorTextView;
      this.inUseIndicator = inUseIndicator;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ButtonChromaDevColorChooseBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ButtonChromaDevColorChooseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent here only gives the root its layout parameters; attaching is a separate
      // addView so that the new root, not parent, reaches bind.
      View root = inflater.inflate(R.layout.button_chroma_dev_color_choose, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ButtonChromaDevColorChooseBinding bind(View rootView) {
      // Tracks the lookup in progress: if colorTextView is found but inUseIndicator is not, the
      // message names inUseIndicator.
      int id = R.id.colorTextView;
      TextView colorTextView = (TextView)ViewBindings.findChildViewById(rootView, R.id.colorTextView);
      if (colorTextView != null) {
         id = R.id.inUseIndicator;
         FrameLayout inUseIndicator = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.inUseIndicator);
         if (inUseIndicator != null) {
            // The root cast comes last, so a missing child is reported before a wrong root type
            // would be.
            return new ButtonChromaDevColorChooseBinding((ConstraintLayout)rootView, colorTextView, inUseIndicator);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
