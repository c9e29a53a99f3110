/*
 * Binds the Nexus option row of the key-mapping list: a title, a description and a radio button
 * inside a ConstraintLayout root. inflate builds the row, and bind finds the three children by id
 * in order. The first null lookup leaves the labelled block and throws, naming that id.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class ItemKeymappingOptionNexusBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final AppCompatTextView description;

   public final AppCompatRadioButton nexusRadioButton;

   public final AppCompatTextView title;

   private ItemKeymappingOptionNexusBinding(ConstraintLayout rootView, AppCompatTextView description,
       AppCompatRadioButton nexusRadioButton, AppCompatTextView title) {
      this.rootView = rootView;
      this.description = description;
      this.nexusRadioButton = nexusRadioButton;
      this.title = title;
   }

   /**
    * With no parent, the root element's layout_ attributes have no container to resolve against.
    */
   public static ItemKeymappingOptionNexusBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemKeymappingOptionNexusBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The row is inflated unattached so that bind gets its own root. A null parent with
      // attachToParent true throws NullPointerException.
      View root = inflater.inflate(R.layout.item_keymapping_option_nexus, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ItemKeymappingOptionNexusBinding bind(View rootView) {
      int id;
      // Any failed lookup breaks here to the throw below, with id left at the child that was
      // missing.
      missingId: {
        id = R.id.description;
        AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.nexusRadioButton;
        // The cast needs the view under this id to be a radio button, or a ClassCastException is
        // thrown instead of the missing-view error.
        AppCompatRadioButton nexusRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
        if (nexusRadioButton == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // Reached only when all three lookups succeed. The root is cast, so it must be a
        // ConstraintLayout.
        return new ItemKeymappingOptionNexusBinding((ConstraintLayout) rootView, description,
            nexusRadioButton, title);
      }
      // For example, if only the radio button is absent, id is R.id.nexusRadioButton and the
      // message carries that id's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
