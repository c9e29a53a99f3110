/*
 * Assigns a KeyMappingActivity's controllerManager from a raw Provider and casts the provided
 * object to IControllerManager at injection time. The static setter lets a component assign the
 * field without an injector instance.
 */
package com.daltanor.bianca.ui.remap;

import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class KeyMappingActivity_MembersInjector implements MembersInjector {
   private final Provider controllerManagerProvider;

   public KeyMappingActivity_MembersInjector(Provider controllerManagerProvider) {
      this.controllerManagerProvider = controllerManagerProvider;
   }

   public static MembersInjector create(Provider controllerManagerProvider) {
      return new KeyMappingActivity_MembersInjector(controllerManagerProvider);
   }

   public static void injectControllerManager(KeyMappingActivity activity, IControllerManager controllerManager) {
      activity.controllerManager = controllerManager;
   }

   public void injectMembers(Object instance) {
      injectMembers((KeyMappingActivity)instance);
   }

   public void injectMembers(KeyMappingActivity activity) {
      // get() runs on every injection, so whether instances are shared depends on how the provider
      // is bound.
      injectControllerManager(activity, (IControllerManager)this.controllerManagerProvider.get());
   }
}
