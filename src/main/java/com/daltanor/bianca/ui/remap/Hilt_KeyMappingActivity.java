/*
 * Connects the key-mapping activity to Hilt. The constructor registers a context-available
 * listener that calls inject. inject lazily creates one ActivityComponentManager under a lock and
 * casts its component to KeyMappingActivity_GeneratedInjector to fill the subclass's fields.
 * onCreate then fetches the saved-state holder from that same manager and onDestroy clears it,
 * while ViewModels are created through Hilt's activity factory.
 */
package com.daltanor.bianca.ui.remap;

import android.content.Context;
import android.os.Bundle;

import com.daltanor.bianca.common.ui.BaseActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_KeyMappingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   private final Object componentManagerLock = new Object();
   private boolean injected = false;
   /**
    * Volatile so the unlocked first check in getComponentManager sees a fully constructed manager
    * written by another thread.
    */
   private volatile ActivityComponentManager componentManager;
   private SavedStateHandleHolder savedStateHandleHolder;

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            // Rechecked under the lock so two racing threads create only one manager; once it is
            // set, later calls skip the lock entirely.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public GeneratedComponentManager<?> componentManager() {
      return this.getComponentManager();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is passed in as the delegate that Hilt's factory wraps.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // The flag is set before injecting, so neither a second listener call nor a retry after a
      // throw injects again; the cast means only a KeyMappingActivity instance can be injected
      // here.
      if (!this.injected) {
         this.injected = true;
         ((KeyMappingActivity_GeneratedInjector)this.generatedComponent()).injectKeyMappingActivity((KeyMappingActivity)this);
      }
   }

   public Hilt_KeyMappingActivity() {
      // Listeners added in the constructor run when the activity receives its context, before
      // onCreate, so injected fields are already set there.
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_KeyMappingActivity.this.inject();
         }
      });
   }

   private void initSavedStateHandleHolder() {
      // If the application does not implement GeneratedComponentManager, the holder stays null.
      // onDestroy checks for that.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         // The creation extras are stored only when holder.isInvalid() returns true.
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.initSavedStateHandleHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }
   }
}
