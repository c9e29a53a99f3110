/*
 * Binds the deadzone screen's layout. Inflate builds the view tree and hands its root to bind.
 * Bind checks five child ids but stores only the root and the button. The description, both
 * guidelines and the title must therefore be present, yet they cannot be reached through the
 * binding.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalveza.custom.RazerButton;
import com.daltanor.bianca.R;

/**
 * Holds the views of R.layout.fragment_deadzone. The constructor is public because
 * DeadzoneFragment runs the lookups itself and builds the binding from their results.
 */
public final class FragmentDeadzoneBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   public final RazerButton button;

   /**
    * Stores the two views as given, with no lookup or null check.
    */
   public FragmentDeadzoneBinding(ConstraintLayout rootView, RazerButton button) {
      this.rootView = rootView;
      this.button = button;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static FragmentDeadzoneBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflated with attachToParent false, so the returned view is the layout root; it is then added
    * by hand when asked. A true flag needs a non-null parent.
    */
   public static FragmentDeadzoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_deadzone, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /** The lookups DeadzoneFragment makes, in its order; the first missing view is reported. */
   public static FragmentDeadzoneBinding bind(View rootView) {
      // Only this result is kept for the constructor; the later lookups just test for null.
      int id = R.id.button;
      RazerButton button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
         id = R.id.description;
         // The view found here is discarded; only its presence is required.
         if (ViewBindings.<AppCompatTextView>findChildViewById(rootView, id) != null) {
            id = R.id.guideline_begin;
            if (ViewBindings.<Guideline>findChildViewById(rootView, id) != null) {
               id = R.id.guideline_end;
               if (ViewBindings.<Guideline>findChildViewById(rootView, id) != null) {
                  id = R.id.title;
                  if (ViewBindings.<AppCompatTextView>findChildViewById(rootView, id) != null) {
                     // A root that is not a ConstraintLayout makes this cast throw
                     // ClassCastException.
                     return new FragmentDeadzoneBinding((ConstraintLayout)rootView, button);
                  }
               }
            }
         }
      }

      // id still holds the lookup that returned null. For example, it is R.id.guideline_end when
      // only that guideline is absent, and its resource name goes into the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
