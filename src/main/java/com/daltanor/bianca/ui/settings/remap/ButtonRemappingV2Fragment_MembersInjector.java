/*
 * Fills a ButtonRemappingV2Fragment with an analytics manager and a controller manager; unlike the
 * first remapping fragment's injector, it takes no IO dispatcher. Each Provider's get() runs per
 * injection and the result is cast to the expected interface, so a provider yielding another type
 * fails with ClassCastException.
 */
package com.daltanor.bianca.ui.settings.remap;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ButtonRemappingV2Fragment_MembersInjector implements MembersInjector {
   private final Provider analyticsManagerProvider;
   private final Provider controllerManagerProvider;

   public ButtonRemappingV2Fragment_MembersInjector(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
      this.analyticsManagerProvider = analyticsManagerProvider;
      this.controllerManagerProvider = controllerManagerProvider;
   }

   public static MembersInjector create(Provider analyticsManagerProvider, Provider controllerManagerProvider) {
      return new ButtonRemappingV2Fragment_MembersInjector(analyticsManagerProvider, controllerManagerProvider);
   }

   public static void injectControllerManager(ButtonRemappingV2Fragment fragment, IControllerManager controllerManager) {
      fragment.controllerManager = controllerManager;
   }

   public void injectMembers(Object instance) {
      injectMembers((ButtonRemappingV2Fragment)instance);
   }

   public void injectMembers(ButtonRemappingV2Fragment fragment) {
      // The analytics field lives on the base fragment, so that injector's static setter assigns
      // it before the subclass's controller manager is set.
      BaseFragment_MembersInjector.injectAnalyticsManager(fragment, (IAnalyticsManager)this.analyticsManagerProvider.get());
      injectControllerManager(fragment, (IControllerManager)this.controllerManagerProvider.get());
   }
}
