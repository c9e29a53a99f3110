/*
 * Binds the second button-remapping fragment layout. There are two parallel groups, one for
 * Android and one for PC, and each has an arrow, a title, a description and a container. inflate
 * builds the tree, and bind resolves the eight children by id in a fixed order, leaving a labelled
 * block on the first null. The id variable then names the missing view in the thrown message. The
 * root is cast, not looked up, so it must be a ConstraintLayout.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class FragmentButtonRemappingV2Binding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ImageView arrowRemapForAndroid;

   public final ImageView arrowRemapForPc;

   public final AppCompatTextView descriptionRemapForAndroid;

   public final AppCompatTextView descriptionRemapForPc;

   public final ConstraintLayout groupRemapForAndroid;

   public final ConstraintLayout groupRemapForPc;

   public final AppCompatTextView titleRemapForAndroid;

   public final AppCompatTextView titleRemapForPc;

   private FragmentButtonRemappingV2Binding(ConstraintLayout rootView,
       ImageView arrowRemapForAndroid, ImageView arrowRemapForPc,
       AppCompatTextView descriptionRemapForAndroid, AppCompatTextView descriptionRemapForPc,
       ConstraintLayout groupRemapForAndroid, ConstraintLayout groupRemapForPc,
       AppCompatTextView titleRemapForAndroid, AppCompatTextView titleRemapForPc) {
      this.rootView = rootView;
      this.arrowRemapForAndroid = arrowRemapForAndroid;
      this.arrowRemapForPc = arrowRemapForPc;
      this.descriptionRemapForAndroid = descriptionRemapForAndroid;
      this.descriptionRemapForPc = descriptionRemapForPc;
      this.groupRemapForAndroid = groupRemapForAndroid;
      this.groupRemapForPc = groupRemapForPc;
      this.titleRemapForAndroid = titleRemapForAndroid;
      this.titleRemapForPc = titleRemapForPc;
   }

   public static FragmentButtonRemappingV2Binding inflate(LayoutInflater inflater) {
      // With no parent, the root element's layout_ attributes are not resolved against any
      // container.
      return inflate(inflater, null, false);
   }

   public static FragmentButtonRemappingV2Binding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflating unattached and then adding by hand keeps bind working on the layout root. parent
      // must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_button_remapping_v2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static FragmentButtonRemappingV2Binding bind(View rootView) {
      int id;
      // Breaking out of this block skips the constructor and lands on the shared throw, with id
      // still set to the lookup that failed.
      missingId: {
        id = R.id.arrow_remap_for_android;
        // A view that exists under this id but is not the cast type throws ClassCastException, not
        // the missing-view error.
        ImageView arrowRemapForAndroid = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrowRemapForAndroid == null) {
          break missingId;
        }

        id = R.id.arrow_remap_for_pc;
        ImageView arrowRemapForPc = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrowRemapForPc == null) {
          break missingId;
        }

        id = R.id.description_remap_for_android;
        AppCompatTextView descriptionRemapForAndroid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (descriptionRemapForAndroid == null) {
          break missingId;
        }

        id = R.id.description_remap_for_pc;
        AppCompatTextView descriptionRemapForPc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (descriptionRemapForPc == null) {
          break missingId;
        }

        id = R.id.group_remap_for_android;
        ConstraintLayout groupRemapForAndroid = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (groupRemapForAndroid == null) {
          break missingId;
        }

        id = R.id.group_remap_for_pc;
        ConstraintLayout groupRemapForPc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (groupRemapForPc == null) {
          break missingId;
        }

        id = R.id.title_remap_for_android;
        AppCompatTextView titleRemapForAndroid = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleRemapForAndroid == null) {
          break missingId;
        }

        // This is the final lookup. If only this view is absent, id holds R.id.title_remap_for_pc
        // when the block exits.
        id = R.id.title_remap_for_pc;
        AppCompatTextView titleRemapForPc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (titleRemapForPc == null) {
          break missingId;
        }

        // Reached only after all eight lookups succeed, so each field is non-null.
        return new FragmentButtonRemappingV2Binding((ConstraintLayout) rootView,
            arrowRemapForAndroid, arrowRemapForPc, descriptionRemapForAndroid, descriptionRemapForPc,
            groupRemapForAndroid, groupRemapForPc, titleRemapForAndroid, titleRemapForPc);
      }
      // getResourceName gives the package:type/name form of the id. An id unknown to the resources
      // would throw Resources.NotFoundException first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
