/*
 * Sets the controllerManager field of a MultiPermissionsActivity from a stored provider.
 * injectMembers asks the provider for a value at call time and writes it through the static
 * injectControllerManager. Callers that already hold an IControllerManager can call that setter
 * directly.
 */
package com.daltanor.bianca.ui.permissions;

import com.daltanor.bianca.model.IControllerManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MultiPermissionsActivity_MembersInjector implements MembersInjector {
    private final Provider controllerManagerProvider;

    public MultiPermissionsActivity_MembersInjector(Provider controllerManagerProvider) {
        this.controllerManagerProvider = controllerManagerProvider;
    }

    public static MembersInjector create(Provider controllerManagerProvider) {
        return new MultiPermissionsActivity_MembersInjector(controllerManagerProvider);
    }

    public static void injectControllerManager(MultiPermissionsActivity multiPermissionsActivity, IControllerManager iControllerManager) {
        multiPermissionsActivity.controllerManager = iControllerManager;
    }

    public void injectMembers(MultiPermissionsActivity multiPermissionsActivity) {
        // The provider is queried on every call, so injecting twice may store a different instance
        // if the provider is not scoped.
        injectControllerManager(multiPermissionsActivity, (IControllerManager) this.controllerManagerProvider.get());
    }

    /**
     * Untyped MembersInjector entry point; any argument that is not a MultiPermissionsActivity
     * throws ClassCastException at the cast.
     */
    public void injectMembers(Object obj) {
        injectMembers((MultiPermissionsActivity) obj);
    }
}
