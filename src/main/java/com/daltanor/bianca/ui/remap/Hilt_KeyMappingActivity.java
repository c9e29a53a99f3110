package com.daltanor.bianca.ui.remap;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.l1;

import com.fasterxml.jackson.annotation.s0;
import com.daltanor.bianca.common.ui.BaseActivity;

import dagger.hilt.android.internal.managers.k;

/**
 * Base for KeyMappingActivity. It injects the activity's fields once the context is available and
 * keeps one component manager for the activity's lifetime.
 */
public abstract class Hilt_KeyMappingActivity extends BaseActivity implements dagger.hilt.internal.b {
   private final Object componentManagerLock = new Object();
   private boolean injected = false;
   private volatile dagger.hilt.android.internal.managers.b componentManager;
   private k savedStateHandleHolder;

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * The volatile field and the lock ensure only one component manager is ever created, even when
    * two threads make the first call at once.
    */
   public final dagger.hilt.android.internal.managers.b getComponentManager() {
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public dagger.hilt.android.internal.managers.b createComponentManager() {
      return new dagger.hilt.android.internal.managers.b(this);
   }

   public dagger.hilt.internal.b componentManager() {
      return this.getComponentManager();
   }

   @Override
   public l1 getDefaultViewModelProviderFactory() {
      return s0.u(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * The flag is set before injecting, so repeated calls inject at most once.
    */
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ((KeyMappingActivity_GeneratedInjector)this.generatedComponent()).injectKeyMappingActivity((KeyMappingActivity)this);
      }
   }

   public Hilt_KeyMappingActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      // Registered in the constructor, so injection runs when the context becomes available rather
      // than on a later lifecycle call.
      this.addOnContextAvailableListener(new androidx.activity.contextaware.b() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_KeyMappingActivity.this.inject();
         }
      });
   }

   private void initSavedStateHandleHolder() {
      // If the application does not implement dagger.hilt.internal.b, the holder stays null.
      // onDestroy checks for that.
      if (this.getApplication() instanceof dagger.hilt.internal.b) {
         k holder = this.getComponentManager().b();
         this.savedStateHandleHolder = holder;
         // The creation extras are stored only when holder.a() returns true.
         if (holder.a()) {
            this.savedStateHandleHolder.a = this.getDefaultViewModelCreationExtras();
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
      k holder = this.savedStateHandleHolder;
      if (holder != null) {
         // Clears the stored extras so the holder does not keep them after destruction.
         holder.a = null;
      }
   }
}
