/*
 * Fills a ColorPickerActivity's controllerManager field from a single Dagger provider.
 * injectMembers fetches a value and assigns it through the static setter, which can also be called
 * directly with a ready-made manager.
 */
package com.daltanor.bianca.ui.settings.chroma;

import com.daltanor.bianca.model.IControllerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ColorPickerActivity_MembersInjector implements MembersInjector<ColorPickerActivity> {
    private final Provider controllerManagerProvider;

    public ColorPickerActivity_MembersInjector(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    // Returns a raw MembersInjector; because the provider is untyped, a value of the wrong type
    // only surfaces as a ClassCastException inside injectMembers.
    public static MembersInjector create(Provider controllerManagerProvider) {
        return new ColorPickerActivity_MembersInjector(controllerManagerProvider);
    }

    public static void injectControllerManager(ColorPickerActivity instance,
            IControllerManager controllerManager) {
        instance.controllerManager = controllerManager;
    }

    @Override
    public void injectMembers(ColorPickerActivity instance) {
        injectControllerManager(instance, (IControllerManager) controllerManagerProvider.get());
    }
}
