/*
 * Fills an AboutActivity's controllerManager and localConfig fields from two Dagger providers.
 * injectMembers asks each provider for a value and assigns it through the static setters, which
 * other code can also call directly with objects it already holds. The providers are raw-typed, so
 * a provider yielding the wrong type fails only at the casts inside injectMembers, with a
 * ClassCastException.
 */
package com.daltanor.bianca.ui.settings.about;

import com.daltanor.bianca.manager.inter.ILocalConfigManager;
import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
    private final Provider controllerManagerProvider;

    private final Provider localConfigProvider;

    public AboutActivity_MembersInjector(Provider controllerManagerProvider, Provider localConfigProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
        this.localConfigProvider = localConfigProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider,
            Provider localConfigProvider) {
        return new AboutActivity_MembersInjector(controllerManagerProvider, localConfigProvider);
    }

    public static void injectControllerManager(AboutActivity instance,
            IControllerManager controllerManager) {
        // Assigns the field directly, so AboutActivity must keep it visible to this package rather
        // than private.
        instance.controllerManager = controllerManager;
    }

    public static void injectLocalConfig(AboutActivity instance, ILocalConfigManager localConfig) {
        instance.localConfig = localConfig;
    }

    @Override
    public void injectMembers(AboutActivity instance) {
        // Each provider is asked once per injectMembers call, controller manager first, then local
        // config.
        injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
        injectLocalConfig(instance, (ILocalConfigManager) localConfigProvider.get());
    }
}
