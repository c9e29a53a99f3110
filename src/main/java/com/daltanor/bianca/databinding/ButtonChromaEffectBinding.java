/*
 * Holds typed references to the button_chroma_effect layout: an ImageView named img and a TextView
 * named text under a root ConstraintLayout. inflate creates the layout and calls bind, which finds
 * img before text and throws naming the first one absent.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ButtonChromaEffectBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final ImageView img;
   public final TextView text;

   private ButtonChromaEffectBinding(ConstraintLayout rootView, ImageView img, TextView text) {
      this.rootView = rootView;
      this.img = img;
      this.text = text;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ButtonChromaEffectBinding inflate(LayoutInflater inflater) {
      // Uses no parent, so the root is neither attached nor given container layout parameters.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ButtonChromaEffectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.button_chroma_effect, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ButtonChromaEffectBinding bind(View rootView) {
      int id = R.id.img;
      // A view with this id that is not an ImageView throws ClassCastException rather than the
      // missing-view error.
      ImageView img = (ImageView)ViewBindings.findChildViewById(rootView, R.id.img);
      if (img != null) {
         id = R.id.text;
         TextView text = (TextView)ViewBindings.findChildViewById(rootView, R.id.text);
         if (text != null) {
            return new ButtonChromaEffectBinding((ConstraintLayout)rootView, img, text);
         }
      }

      // Resolves the recorded id to its full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
