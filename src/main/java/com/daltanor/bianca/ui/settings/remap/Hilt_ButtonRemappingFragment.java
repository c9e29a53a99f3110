/*
 * Connects the button-remapping fragment to Hilt. Whichever onAttach overload runs first builds a
 * context wrapper, bound to a lazily created FragmentComponentManager, and injects through
 * ButtonRemappingFragment_GeneratedInjector. The wrapper is built only once. getContext and the
 * layout inflater hand out that wrapped context so lookups from the fragment reach its component,
 * and ViewModels come from Hilt's fragment factory.
 */
package com.daltanor.bianca.ui.settings.remap;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.daltanor.bianca.common.ui.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ButtonRemappingFragment extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Built on the first attach and kept for the fragment's life; onAttach(Activity) compares its
    * activity with any later host.
    */
   private ContextWrapper componentContext;
   private final Object componentManagerLock = new Object();
   /**
    * Read from FragmentGetContextFix when the wrapper is built; while false, getContext returns
    * null whenever the fragment is detached.
    */
   private boolean disableGetContextFix;
   private boolean injected = false;
   private volatile FragmentComponentManager componentManager;

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final FragmentComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public GeneratedComponentManager<?> componentManager() {
      return this.getComponentManager();
   }

   @Override
   public Context getContext() {
      // Example: after detach, super.getContext() is null, so with the flag false callers get null
      // instead of the stale wrapper from the old host.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initializeComponentContext();
      return this.componentContext;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public void inject() {
      // AndroidX Fragment.onAttach(Context) calls onAttach(Activity) when an activity hosts the
      // fragment, so inject runs twice per attach; this flag makes the second call a no-op.
      if (!this.injected) {
         this.injected = true;
         ((ButtonRemappingFragment_GeneratedInjector)this.generatedComponent()).injectButtonRemappingFragment((ButtonRemappingFragment)this);
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      boolean sameActivity;
      // A wrapper left from an earlier attach to another activity means the fragment moved across
      // hosts, which checkState rejects by throwing.
      if (this.componentContext != null && FragmentComponentManager.findActivity(this.componentContext) != activity) {
         sameActivity = false;
      } else {
         sameActivity = true;
      }

      Preconditions.checkState(
         sameActivity,
         "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views inflated by this fragment receive the component-aware wrapper as their context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}
