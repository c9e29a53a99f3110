/*
 * Holds typed references to the views of the activity_web_view layout: the root ConstraintLayout,
 * a nested toolbar binding, a ProgressBar and a WebView. Both inflate overloads create the layout
 * and hand its root to bind. bind looks up each required child in turn, then either builds the
 * holder or throws naming the first view it could not find.
 */
package com.daltanor.bianca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltanor.bianca.R;


public final class ActivityWebViewBinding implements ViewBinding {
   private final ConstraintLayout rootView;
   /**
    * Same object as rootView: bind casts the root view itself into this field rather than looking
    * it up.
    */
   public final ConstraintLayout parentWebView;
   /**
    * Wraps the toolbar child in its own binding, built by LayoutSimpleToolbarBinding.bind on the
    * found view.
    */
   public final LayoutSimpleToolbarBinding toolbar;
   public final ProgressBar webProgress;
   public final WebView webView;

   private ActivityWebViewBinding(ConstraintLayout rootView, ConstraintLayout parentWebView, LayoutSimpleToolbarBinding toolbar, ProgressBar webProgress, WebView webView) {
      this.rootView = rootView;
      this.parentWebView = parentWebView;
      this.toolbar = toolbar;
      this.webProgress = webProgress;
      this.webView = webView;
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
      // Passes a null parent, so the inflated root gets no layout parameters from a container and
      // stays unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToParent false even when attaching, so the layout root is returned
      // instead of the parent; parent still supplies layout parameters. With attachToParent true
      // the parent must be non-null, or addView throws.
      View root = inflater.inflate(R.layout.activity_web_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ActivityWebViewBinding bind(View rootView) {
      // Throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parentWebView = (ConstraintLayout)rootView;
      // id records the lookup in progress, so after a failed check it names the first missing
      // view.
      int id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar != null) {
         LayoutSimpleToolbarBinding toolbarBinding = LayoutSimpleToolbarBinding.bind(toolbar);
         id = R.id.web_progress;
         ProgressBar webProgress = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.web_progress);
         if (webProgress != null) {
            id = R.id.web_view;
            WebView webView = (WebView)ViewBindings.findChildViewById(rootView, R.id.web_view);
            if (webView != null) {
               return new ActivityWebViewBinding((ConstraintLayout)rootView, parentWebView, toolbarBinding, webProgress, webView);
            }
         }
      }

      // Example: toolbar found but web_progress absent leaves id at R.id.web_progress, and the
      // message ends with that view's full resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
