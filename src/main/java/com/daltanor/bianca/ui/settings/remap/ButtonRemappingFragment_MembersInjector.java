/*
 * Fills a ButtonRemappingFragment with an analytics manager, an IO coroutine dispatcher and a
 * controller manager, each pulled from its own Provider when injectMembers runs. The analytics
 * field belongs to the base fragment, so it is set through BaseFragment_MembersInjector rather
 * than a local setter.
 */
package com.daltanor.bianca.ui.settings.remap;

import com.daltanor.bianca.common.ui.BaseFragment_MembersInjector;
import com.daltanor.bianca.di.IoDispatcher;
import com.daltanor.bianca.manager.IAnalyticsManager;
import com.daltanor.bianca.model.IControllerManager;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ButtonRemappingFragment_MembersInjector implements MembersInjector {
   private final Provider analyticsManagerProvider;
   private final Provider controllerManagerProvider;
   private final Provider ioDispatcherProvider;

   /**
    * Arguments arrive as analytics, IO dispatcher, controller, unlike the field order; swapping
    * two providers still compiles but fails with ClassCastException on injection.
    */
   public ButtonRemappingFragment_MembersInjector(Provider analyticsManagerProvider, Provider ioDispatcherProvider, Provider controllerManagerProvider) {
      this.analyticsManagerProvider = analyticsManagerProvider;
      this.ioDispatcherProvider = ioDispatcherProvider;
      this.controllerManagerProvider = controllerManagerProvider;
   }

   public static MembersInjector create(Provider analyticsManagerProvider, Provider ioDispatcherProvider, Provider controllerManagerProvider) {
      return new ButtonRemappingFragment_MembersInjector(analyticsManagerProvider, ioDispatcherProvider, controllerManagerProvider);
   }

   public static void injectControllerManager(ButtonRemappingFragment fragment, IControllerManager controllerManager) {
      fragment.controllerManager = controllerManager;
   }

   /**
    * The qualifier ties this setter to the dispatcher bound under IoDispatcher rather than any
    * other CoroutineDispatcher.
    */
   @IoDispatcher
   public static void injectIoDispatcher(ButtonRemappingFragment fragment, CoroutineDispatcher ioDispatcher) {
      fragment.ioDispatcher = ioDispatcher;
   }

   public void injectMembers(Object instance) {
      injectMembers((ButtonRemappingFragment)instance);
   }

   public void injectMembers(ButtonRemappingFragment fragment) {
      // The base-class member is assigned first, then the subclass's own fields, so superclass
      // state is set before subclass state.
      BaseFragment_MembersInjector.injectAnalyticsManager(fragment, (IAnalyticsManager)this.analyticsManagerProvider.get());
      injectIoDispatcher(fragment, (CoroutineDispatcher)this.ioDispatcherProvider.get());
      injectControllerManager(fragment, (IControllerManager)this.controllerManagerProvider.get());
   }
}
