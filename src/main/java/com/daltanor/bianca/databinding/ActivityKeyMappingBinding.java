/*
 * Binds the key-mapping activity layout. inflate turns the layout into a view tree, and bind finds
 * each required child by id and holds them all in one object. The root itself serves as the
 * profiles container, two children are wrapped in their own nested bindings, and two are ViewStubs
 * left uninflated. If any child is missing, bind throws an exception naming the id it could not
 * find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;

public final class ActivityKeyMappingBinding implements ViewBinding {
   private final ConstraintLayout rootView;

   public final ConstraintLayout clProfilesContainer;

   public final LayoutControllerMapBinding controllerMap;

   public final ViewStub layoutKeyboard;

   public final ViewStub layoutOptions;

   public final LayoutSimpleToolbarBinding toolbar;

   private ActivityKeyMappingBinding(ConstraintLayout rootView, ConstraintLayout clProfilesContainer, LayoutControllerMapBinding controllerMap, ViewStub layoutKeyboard, ViewStub layoutOptions, LayoutSimpleToolbarBinding toolbar) {
      this.rootView = rootView;
      this.clProfilesContainer = clProfilesContainer;
      this.controllerMap = controllerMap;
      this.layoutKeyboard = layoutKeyboard;
      this.layoutOptions = layoutOptions;
      this.toolbar = toolbar;
   }

   public static ActivityKeyMappingBinding inflate(LayoutInflater inflater) {
      // With no parent, the root element's layout_ attributes have no container to resolve against
      // when the view is inflated.
      return inflate(inflater, null, false);
   }

   public static ActivityKeyMappingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated unattached and added by hand, so bind always gets the layout's own
      // root and not the parent. parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.activity_key_mapping, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityKeyMappingBinding bind(View rootView) {
      int id;
      // The root is cast rather than looked up, so rootView must be a ConstraintLayout or a
      // ClassCastException follows.
      ConstraintLayout clProfilesContainer = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so on failure it still holds the id that was not
      // found. For example, if only the toolbar is absent, id is R.id.toolbar when the nested
      // checks fall through.
      id = R.id.controller_map;
      View controllerMap = ViewBindings.findChildViewById(rootView, id);
      if (controllerMap != null) {
        // The child view is bound into its own nested binding, which checks its own children in
        // turn.
        LayoutControllerMapBinding binding_controllerMap = LayoutControllerMapBinding.bind(controllerMap);

        id = R.id.layoutKeyboard;
        ViewStub layoutKeyboard = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (layoutKeyboard != null) {
          id = R.id.layoutOptions;
          ViewStub layoutOptions = (ViewStub) ViewBindings.findChildViewById(rootView, id);
          if (layoutOptions != null) {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
              LayoutSimpleToolbarBinding binding_toolbar = LayoutSimpleToolbarBinding.bind(toolbar);

              return new ActivityKeyMappingBinding((ConstraintLayout) rootView, clProfilesContainer,
                  binding_controllerMap, layoutKeyboard, layoutOptions, binding_toolbar);
            }
          }
        }
      }
      // Reached only when a lookup returns null. getResourceName turns the int id into its full
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public ConstraintLayout getRoot() {
      return rootView;
   }
}
