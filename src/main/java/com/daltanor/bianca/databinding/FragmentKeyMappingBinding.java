/*
 * Holds typed references to the views of the key-mapping layout, so callers reach them without
 * looking each one up again. The inflate methods build the view tree from the layout and pass its
 * root to bind. bind looks up each child id in a fixed order and either returns a binding holding
 * all of them or throws, naming the first id it could not find. The root is kept privately and
 * handed back through getRoot.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

/**
 * View references for fragment_key_mapping. Every field is required, so a built instance
 * never holds null.
 */
public final class FragmentKeyMappingBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final AppCompatImageView controllerImage;

   public final Guideline guidelineTitle;

   public final FrameLayout m1;

   public final AppCompatImageView m1Icon;

   public final FrameLayout m2;

   public final AppCompatImageView m2Icon;

   public final FrameLayout nexusButton;

   public final AppCompatImageView nexusIcon;

   public final FrameLayout shareButton;

   public final AppCompatImageView shareIcon;

   public final AppCompatTextView title;

   /**
    * Private, so an instance is made only by bind, after every lookup has succeeded.
    */
   private FragmentKeyMappingBinding(ConstraintLayout rootView, AppCompatImageView controllerImage,
       Guideline guidelineTitle, FrameLayout m1, AppCompatImageView m1Icon, FrameLayout m2,
       AppCompatImageView m2Icon, FrameLayout nexusButton, AppCompatImageView nexusIcon,
       FrameLayout shareButton, AppCompatImageView shareIcon, AppCompatTextView title) {
      this.rootView = rootView;
      this.controllerImage = controllerImage;
      this.guidelineTitle = guidelineTitle;
      this.m1 = m1;
      this.m1Icon = m1Icon;
      this.m2 = m2;
      this.m2Icon = m2Icon;
      this.nexusButton = nexusButton;
      this.nexusIcon = nexusIcon;
      this.shareButton = shareButton;
      this.shareIcon = shareIcon;
      this.title = title;
   }

   public static FragmentKeyMappingBinding inflate(LayoutInflater inflater) {
      // With a null parent the inflater has no parent from which to build layout params for the
      // root.
      return inflate(inflater, null, false);
   }

   public static FragmentKeyMappingBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The view is always inflated unattached and added by hand, so bind gets the layout's own
      // root rather than the parent that an attached inflate would return; parent must be non-null
      // whenever attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_key_mapping, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static FragmentKeyMappingBinding bind(View rootView) {
      // Holds the id being searched so that, after a break, the error names it: if m2 is absent,
      // id is still R.id.m2 when the throw runs.
      int id;
      // Any failed lookup breaks out of this labelled block to the throw below, skipping the
      // constructor.
      missingId: {
        id = R.id.controller_image;
        // A view found under this id but of another type fails the cast with ClassCastException
        // rather than taking the missing-view path.
        AppCompatImageView controllerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (controllerImage == null) {
          break missingId;
        }

        id = R.id.guideline_title;
        Guideline guidelineTitle = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guidelineTitle == null) {
          break missingId;
        }

        id = R.id.m1;
        FrameLayout m1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (m1 == null) {
          break missingId;
        }

        id = R.id.m1Icon;
        AppCompatImageView m1Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (m1Icon == null) {
          break missingId;
        }

        id = R.id.m2;
        FrameLayout m2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (m2 == null) {
          break missingId;
        }

        id = R.id.m2Icon;
        AppCompatImageView m2Icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (m2Icon == null) {
          break missingId;
        }

        id = R.id.nexusButton;
        FrameLayout nexusButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (nexusButton == null) {
          break missingId;
        }

        id = R.id.nexusIcon;
        AppCompatImageView nexusIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (nexusIcon == null) {
          break missingId;
        }

        id = R.id.shareButton;
        FrameLayout shareButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
          break missingId;
        }

        id = R.id.shareIcon;
        AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareIcon == null) {
          break missingId;
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        // The root is cast without a check, so a layout whose root is not a ConstraintLayout
        // throws ClassCastException here.
        return new FragmentKeyMappingBinding((ConstraintLayout) rootView, controllerImage,
            guidelineTitle, m1, m1Icon, m2, m2Icon, nexusButton, nexusIcon, shareButton, shareIcon,
            title);
      }
      // getResourceName gives the full package:type/entry name of the id that failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      // The same view that bind was given, whether inflated here or supplied by the caller.
      return rootView;
   }
}
